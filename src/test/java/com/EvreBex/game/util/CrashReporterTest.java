/*
 * Checks the crash handler in place once CoverActivity is set up: an uncaught exception should
 * start a mail intent carrying device details and the stack trace, show a toast when no app takes
 * that intent, and in both cases still pass the exception on to the handler that was set before.
 */
package com.EvreBex.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.EvreBex.game.pigjump.AppTestBase;
import com.EvreBex.game.pigjump.CoverActivity;
import com.EvreBex.game.pigjump.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CrashReporterTest extends AppTestBase {
	private final List<Throwable> passedOn = new ArrayList<Throwable>();

	private CoverActivity startWithPreviousHandler() {
		// The recording handler is set before the activity is built, so the handler installed
		// during setup finds it as the one to pass exceptions on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
		return Robolectric.buildActivity(CoverActivity.class).setup().get();
	}

	@Test
	public void uncaughtExceptionMailsTheReportThenReachesThePreviousHandler() throws Exception {
		CoverActivity cover = startWithPreviousHandler();
		IllegalStateException crash = new IllegalStateException("boom");

		Thread thread = new Thread(() -> {
			throw crash;
		});
		thread.start();
		// Waits for the thread to die, so its uncaught exception has been handled before the
		// started intent is read.
		thread.join();

		Intent mail = shadowOf(cover).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:bug-report@mail.example", mail.getDataString());
		assertEquals(cover.getString(R.string.crash_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The report text begins with one device line and then holds the exception's trace.
		assertTrue(text, text.startsWith("Device model: " + Build.MODEL + ",Firmware version: "
				+ Build.VERSION.RELEASE + ",Brand: " + Build.BRAND + ",App version:1.0\n"));
		assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
		assertSame(crash, passedOn.get(0));
	}

	@Test
	public void withoutAMailAppTheReportShowsAToast() {
		startWithPreviousHandler();
		// With activity checking on, starting an intent that no installed activity handles fails,
		// as on a device without a mail app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new RuntimeException("main thread crash"));

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_email_client),
				ShadowToast.getTextOfLatestToast());
		// Even when mailing fails, the earlier handler gets the exception exactly once.
		assertEquals(1, passedOn.size());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
