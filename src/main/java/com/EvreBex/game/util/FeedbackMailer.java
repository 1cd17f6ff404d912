package com.EvreBex.game.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.EvreBex.game.pigjump.R;

import java.util.ArrayList;

/**
 * Utility class to launch email clients for user feedback.
 */
public class FeedbackMailer {
	private static String getAppVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		String version = "1.0";
		try {
			version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException exception) {
		}
		return version;
	}

	/**
	 * Sends an email as bug report or feedback to the fixed report address.
	 * The email will be annotated with several commonly needed data points
	 * about the user's system. 
	 *
	 * @param context
	 *            controlling context.
	 * @param subject
	 *            email subject.
	 * @param extra
	 *            information to include.
	 */
	public static void sendReport(Context context, String subject, String extra) {
		String sendTo = "bug-report@mail.example";

		// Starts with room for 10 lines; four are used.
		ArrayList<String> lines = new ArrayList<String>(10);
		lines.add("Device model: " + Build.MODEL);
		lines.add("Firmware version: " + Build.VERSION.RELEASE);
		lines.add("Brand: " + Build.BRAND);
		lines.add("App version:" + getAppVersion(context));
		// Joins the lines with commas, so the header is one line, for example "Device model:
		// X,Firmware version: Y,...".
		String header = TextUtils.join(",", lines).toString();

		Intent mailer = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + sendTo));
		mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mailer.putExtra(Intent.EXTRA_SUBJECT, subject);
		// With a null extra only the device header is sent.
		mailer.putExtra(Intent.EXTRA_TEXT, (extra != null) ? header + "\n" + extra : header);
		try {
			context.startActivity(mailer);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.no_email_client, Toast.LENGTH_SHORT).show();
		}
	}
}
