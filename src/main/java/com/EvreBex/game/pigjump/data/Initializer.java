/*
 * Runs one-time startup work the first time any activity calls initOnce: it installs the crash
 * reporter and loads the coin font.
 */
package com.EvreBex.game.pigjump.data;

import android.app.Activity;

import com.EvreBex.game.util.CrashReporter;
import com.EvreBex.game.util.FontHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class Initializer
{
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    
    public static synchronized void initOnce(Activity activity)
    {
        // getAndSet flips the flag on the first call only, so later calls from any thread skip the
        // body.
        if (!initialized.getAndSet(true))
        {
            CrashReporter.install(activity);
            FontHelper.loadTypeface(activity.getBaseContext(), "fonts/coin.ttf");
        }
    }
}
