/*
 * Tests loading a recommendation and the layers GameActivity shows after a game ends. A
 * RecommendationServer serves files from a temporary folder through a proxy; serve writes one line
 * for a file index, load runs a Recommendation with set draws and waits for its loader thread, and
 * gameOver plays a game out at a chosen stage. Results are read from Recommendation's static
 * fields, the result and ready layouts, the stored stage and the started screen or address.
 */
package com.EvreBex.game.pigjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.pigjump.shop.GameShopActivity;

import example.games.RecommendationServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class RecommendationTest extends AppTestBase {
	/**
	 * The served site root, a new temporary folder for each test.
	 */
	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	private RecommendationServer server;

	@Before
	public void startServer() throws Exception {
		// The served icon.png is a copy of the PNG under stubs, so Recommendation.icon can be
		// decoded from it.
		site.newFolder("Recommendation");
		Files.copy(new File("stubs/games.example/Recommendation/pigrun.png").toPath(),
				new File(site.getRoot(), "Recommendation/icon.png").toPath());
		server = RecommendationServer.startAsProxy(site.getRoot());
		// The static extra and icon are cleared, so a test sees only what its own load set.
		Recommendation.recommendExtra = null;
		Recommendation.icon = null;
	}

	@After
	public void stopServer() {
		server.stop();
		// Clearing the proxy system properties keeps them from reaching later tests.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void serve(int index, String line) throws Exception {
		// One line per file, at Recommendation/<index>.txt; an index with no file makes the load
		// find nothing.
		Files.write(new File(site.getRoot(), "Recommendation/" + index + ".txt").toPath(), line.getBytes("UTF-8"));
	}

	/** Loads as the cover does, with the random draws fixed: load, and take file index. */
	private static void load(int index) throws Exception {
		// Turned on before each load, since a failed load turns it off.
		Recommendation.showRecommendation = true;
		Recommendation recommendation = new Recommendation();
		setField(recommendation, "random", new Random() {
			public int nextInt(int bound) {
				// Draws with bound 3 return 0, which lets the load go on; every other draw returns
				// the index, which picks the file.
				return bound == 3 ? 0 : index;
			}
		});
		recommendation.loadRecommendation();
		// loader is the thread loadRecommendation starts; joining waits for the download before
		// the asserts.
		recommendation.loader.join();
	}

	/** Plays a game to its end, with GameHandler's draw fixed. */
	private static GameActivity gameOver(int stage, Random draw) throws Exception {
		// getRecommend is called with the context first; setRecommend, given no context, follows
		// it.
		new Preferences().getRecommend(RuntimeEnvironment.getApplication());
		new Preferences().setRecommend(stage);
		GameActivity game = GameActivityTest.openGame();
		game.random = draw;
		// Three effect-0 calls use up all three lives, so the draw ends the game, and idling runs
		// what it posted.
		for (int i = 0; i < 3; i++) {
			game.gameEngine.applyEffect(0);
		}
		game.gameEngine.draw(new android.graphics.Canvas());
		ShadowLooper.idleMainLooper();
		return game;
	}

	@Test
	public void loaderFillsTheRecommendationFromTheServer() throws Exception {
		// Fields are split on '+': title, package, icon address, url, text and extra, six in all.
		serve(7, "Pig Run+com.example.pigrun+http://games.example/Recommendation/icon.png"
				+ "+games.example/pigrun+http://games.example/pigrun+1\n");

		load(7);

		assertTrue(Recommendation.showRecommendation);
		assertEquals("Pig Run", Recommendation.recommendTitle);
		assertEquals("com.example.pigrun", Recommendation.recommendPackage);
		assertEquals("games.example/pigrun", Recommendation.recommendUrl);
		assertEquals("http://games.example/pigrun", Recommendation.recommendText);
		assertEquals("1", Recommendation.recommendExtra);
		assertNotNull(Recommendation.icon);
	}

	@Test
	public void missingFileShortLineOwnPackageOrSkippedDrawTurnItOff() throws Exception {
		// Index 3 has no file.
		load(3);
		assertFalse(Recommendation.showRecommendation);

		// Only three fields.
		serve(4, "Pig Run+com.example.pigrun+http://games.example/Recommendation/icon.png");
		load(4);
		assertFalse(Recommendation.showRecommendation);

		// Six fields, but the package is this app's own.
		serve(5, "Pig Jump+com.EvreBex.game.pigjump+http://games.example/Recommendation/icon.png+a+b+1");
		load(5);
		assertFalse(Recommendation.showRecommendation);

		Recommendation.showRecommendation = true;
		Recommendation skipped = new Recommendation();
		// draws(1) makes the bound-3 draw 1, so loadRecommendation turns the recommendation off
		// and no loader is left running.
		setField(skipped, "random", draws(1));
		skipped.loadRecommendation();
		assertFalse(Recommendation.showRecommendation);
		assertFalse(skipped.loader.isAlive());
	}

	@Test
	public void resultLayerShowsTheRecommendationAndItsButtonsWork() throws Exception {
		serve(2, "Coin Rain+com.example.coinrain+http://games.example/Recommendation/icon.png"
				+ "+games.example/coinrain+http://games.example/coinrain+1");
		load(2);

		// Stage 2 with draws of 0 shows the result layer; the stage stored afterwards is 3.
		GameActivity game = gameOver(2, draws(0));

		assertEquals(View.VISIBLE, game.findViewById(R.id.result_layout).getVisibility());
		// The result layer's views carry the recommendation: score_text holds the title, rank_text
		// the url, result_image the icon.
		assertEquals("Coin Rain", ((TextView) game.findViewById(R.id.score_text)).getText().toString());
		assertEquals("games.example/coinrain", ((TextView) game.findViewById(R.id.rank_text)).getText().toString());
		assertSame(Recommendation.icon, game.findViewById(R.id.result_image).getBackground());
		assertEquals(3, new Preferences().getRecommend(game));

		// Both the close button and the image open recommendText as an address.
		game.findViewById(R.id.close_button).performClick();
		assertEquals("http://games.example/coinrain", started(game));
		game.findViewById(R.id.result_image).performClick();
		assertEquals("http://games.example/coinrain", started(game));
		// Share hides the layer, and the cover starts one second later.
		game.findViewById(R.id.result_share).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.result_layout).getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(CoverActivity.class.getName(), started(game));
	}

	@Test
	public void withoutARecommendationTheGameReturnsToCover() throws Exception {
		// Index 9 has no file, so showRecommendation is off.
		load(9);

		GameActivity game = gameOver(2, draws(0));

		// The result layer stays hidden, and the cover follows within three seconds.
		assertEquals(View.GONE, game.findViewById(R.id.result_layout).getVisibility());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(CoverActivity.class.getName(), started(game));
	}

	@Test
	public void readyLayerRatesReplaysAndOpensTheShop() throws Exception {
		// Stage 4 shows the ready layer instead and stores 5.
		GameActivity game = gameOver(4, draws(0));

		assertEquals(View.VISIBLE, game.findViewById(R.id.ready_layout).getVisibility());
		assertEquals(5, new Preferences().getRecommend(game));
		game.findViewById(R.id.popup_ready).performClick();
		// popup_ready opens the store page for this app's package.
		assertEquals("market://details?id=com.EvreBex.game.pigjump", started(game));
		game.findViewById(R.id.buy_button).performClick();
		assertEquals(GameShopActivity.class.getName(), started(game));
		// Replay hides the layer, and one second later the cover is started.
		game.findViewById(R.id.replay_button).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.ready_layout).getVisibility());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(CoverActivity.class.getName(), started(game));
	}
}
