package com.EvreBex.game.util;

import android.content.Context;

import com.EvreBex.game.pigjump.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captures uncaught exceptions and opens an email with the stack trace.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

	// A flag to prevent multiple installations.
	private static volatile boolean installed;

	// User context.
	private Context context;

	// Email subject.
	private String subject;

	// Previous handler of uncaught exceptions.
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Captures whichever handler was installed before, so crashes still reach it after the report.
	 */
	private CrashReporter(Context context) {
		this.context = context;
		this.subject = context.getString(R.string.crash_subject);

		// Remember the previous handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Installs the uncaught exception handler.
	 * 
	 * @param context
	 *            controlling context.
	 */
	public static synchronized void install(Context context) {
		// Guarded so a second install cannot wrap this reporter around itself.
		if (!installed) {
			installed = true;
			Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(context));
		}
	}

	/**
	 * Called when the exception propagates up to the top level.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(buffer);
		exception.printStackTrace(stream);
		// The mail intent is started before the previous handler runs, since that handler usually
		// ends the process.
		FeedbackMailer.sendReport(context, subject, buffer.toString());
		if (defaultHandler != null) { // Invoke the default behavior.
			defaultHandler.uncaughtException(thread, exception);
		}
	}
}
