/*
 * Runs with no assertions; its output is the printed view list and the PNG. The server must be up
 * before the cover is built, since the cover starts its recommendation loader when created, and it
 * is stopped only after that loader has been joined.
 */
package com.EvreBex.game.pigjump;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.games.RecommendationServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start under Robolectric, its host here (see README): starts the recommendation
 * stand-in on stubs/games.example, opens CoverActivity, lists what its screen shows and saves
 * the screen as target/cover.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCover {

	@Test
	public void start() throws Exception {
		// The same one-second media length AppTestBase sets, repeated because this class does not
		// extend it.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RecommendationServer server = RecommendationServer.startAsProxy(new File("stubs/games.example"));
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		View screen = cover.getWindow().getDecorView();
		print(screen);
		// Sized to the laid-out decor view; NATIVE graphics mode makes the drawing produce real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/cover.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/cover.png");
		((Recommendation) AppTestBase.getField(cover, "config")).loader.join(10000);
		// Stopped only after the loader, read from the cover's private config field, was joined
		// for up to 10 s.
		server.stop();
	}

	private static void print(View view) {
		// Groups are only descended into; their own ids are not printed.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		} else if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
			String name = view.getResources().getResourceEntryName(view.getId());
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			// Each line holds the resource entry name, the text in quotes for a TextView, and
			// "(clickable)" when a click listener is set.
			System.out.println(name + text + (view.hasOnClickListeners() ? " (clickable)" : ""));
		}
	}
}
