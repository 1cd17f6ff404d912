/*
 * Base for the app's Robolectric tests: before each test it resets the static state listed in
 * freshProcess and gives every sound file a one-second length, and after each test it restores the
 * default crash handler. Its static helpers report the screen or address started last, return
 * Random objects with set draws, and read or write private fields by reflection.
 */
package com.EvreBex.game.pigjump;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;

import com.EvreBex.game.engine.sound.SoundManager;
import com.EvreBex.game.pigjump.data.Initializer;
import com.EvreBex.game.pigjump.data.Preferences;
import com.EvreBex.game.util.CrashReporter;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric keeps the app's static singletons between tests: each test starts from a fresh
 * process state, as the app would on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The default uncaught-exception handler from before the test; restoreHandler puts it back, so
	 * a handler set during a test does not carry into the next one.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	@Before
	public void freshProcess() throws Exception {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Each value written here is the field's state on a fresh start; Initializer's flag gets a
		// new AtomicBoolean rather than a reset of the old one.
		setStatic(SoundManager.class, "instance", null);
		setStatic(Preferences.class, "prefs", null);
		setStatic(Initializer.class, "initialized", new AtomicBoolean(false));
		setStatic(CrashReporter.class, "installed", false);
		// Recommendation loads can turn this off, so it is turned back on for every test.
		Recommendation.showRecommendation = true;
		// The host's media player: every sound file plays for a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	/** The screen or address that the activity started last. */
	protected static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start.
		// With nothing started it returns null and the next line throws, which is why a test
		// checking for no start calls it directly.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Screen starts carry a component; intents for an address, such as a market or web link,
		// have none, so their data string is returned instead.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
	}

	/** Random draws that always give the value. */
	protected static Random draws(int value) {
		// Only nextInt(int) is overridden, so the value is returned whatever the bound: draws(1)
		// with bound 3 gives 1. Other Random methods still draw randomly.
		return new Random() {
			public int nextInt(int bound) {
				return value;
			}
		};
	}

	protected static SoundPool soundPool(Context context) throws Exception {
		// Reads the private pool field of the SoundManager singleton, so Robolectric's SoundPool
		// shadow can report which sound resources were played.
		return (SoundPool) getField(SoundManager.getInstance(context), "pool");
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// Only the named class is searched, not its superclasses, and the null owner passed to set
		// means this works for static fields only.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static Object getField(Object owner, String name) throws Exception {
		return field(owner, name).get(owner);
	}

	protected static void setField(Object owner, String name, Object value) throws Exception {
		field(owner, name).set(owner, value);
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		// Walks from the runtime class up to Object, so a field declared in a superclass is still
		// found, for example when the owner is an anonymous subclass; the first class that
		// declares the name wins.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}
}
