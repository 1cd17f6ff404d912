/*
 * Mostly static accessors over the app's default SharedPreferences for money, hit and jump
 * counters, shop ownership, achievements, a recommendation status and the sound setting. The
 * SharedPreferences instance is looked up on the first call through ensurePrefs and cached for all
 * later calls, whatever Context they pass. Ownership and achievements are stored as strings of '0'
 * and '1', six characters for each shop list and twenty for achievements. The mark methods flip
 * one character and write the whole string back. Every setter uses commit, which writes
 * synchronously before returning.
 */
package com.EvreBex.game.pigjump.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Preferences
{
    /**
     * Shared cache filled by the first ensurePrefs call, so the Context passed matters only on
     * that first call.
     */
    private static SharedPreferences prefs;
    
    private static void ensurePrefs(Context context)
    {
        if (prefs == null)
        {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }
    
    public static Long getGameMoney(Context context)
    {
        ensurePrefs(context);
        // Both money getters box the stored long and default to 0 when nothing is stored.
        return prefs.getLong("game_money", 0L);
    }
    
    public static void setGameMoney(Context context, long nowmoney)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putLong("game_money", nowmoney);
        editor.commit();
    }
    
    /**
     * An instance method that uses the cached prefs without calling ensurePrefs, so another
     * accessor must have run earlier in the process.
     */
    public void setRecommend(int status)
    {
        Editor editor = prefs.edit();
        editor.putInt("Recommend", status);
        editor.commit();
    }
    
    public int getRecommend(Context context)
    {
        ensurePrefs(context);
        // Defaults to 2 when no status has been stored.
        return prefs.getInt("Recommend", 2);
    }
    
    public static int getJumpCount(Context context)
    {
        ensurePrefs(context);
        return prefs.getInt("jump_counts", 0);
    }
    
    public static void setJumpCount(Context context, int count)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putInt("jump_counts", count);
        editor.commit();
    }
    
    public static int getIceCount(Context context)
    {
        ensurePrefs(context);
        return prefs.getInt("ice_counts", 0);
    }
    
    public static void setIceCount(Context context, int count)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putInt("ice_counts", count);
        editor.commit();
    }
    
    public static int getGrassCount(Context context)
    {
        ensurePrefs(context);
        return prefs.getInt("grass_counts", 0);
    }
    
    public static void setGrassCount(Context context, int count)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putInt("grass_counts", count);
        editor.commit();
    }
    
    public static int getScissorsCount(Context context)
    {
        ensurePrefs(context);
        return prefs.getInt("scissors_counts", 0);
    }
    
    public static void setScissorsCount(Context context, int count)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putInt("scissors_counts", count);
        editor.commit();
    }
    
    public static int getMagnetsCount(Context context)
    {
        ensurePrefs(context);
        return prefs.getInt("magnets_counts", 0);
    }
    
    public static void setMagnetsCount(Context context, int count)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putInt("magnets_counts", count);
        editor.commit();
    }
    
    public static Long getAchieveMoney(Context context)
    {
        ensurePrefs(context);
        return prefs.getLong("achieve_money", 0L);
    }
    
    public static void setAchieveMoney(Context context, long nowmoney)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putLong("achieve_money", nowmoney);
        editor.commit();
    }
    
    /**
     * Sets one character of the six-character pig string to '1', e.g. position 2 turns '000000'
     * into '001000'. Position must lie within the stored string's length, and marking an owned
     * slot again writes the same string.
     */
    public static void markPigIconOwned(Context context, int position)
    {
        ensurePrefs(context);
        String pigIcon = prefs.getString("shop_pigicon", "000000");
        StringBuffer sb = new StringBuffer(pigIcon);
        sb.setCharAt(position, '1');
        Editor editor = prefs.edit();
        editor.putString("shop_pigicon", sb.toString());
        editor.commit();
    }
    
    public static void markAchievement(Context context, int position)
    {
        ensurePrefs(context);
        // The default is twenty '0' characters, one per achievement row; a position outside 0 to
        // 19 makes setCharAt throw before anything is written.
        String achievements = prefs.getString("achievements", "00000000000000000000");
        StringBuffer sb = new StringBuffer(achievements);
        sb.setCharAt(position, '1');
        Editor editor = prefs.edit();
        editor.putString("achievements", sb.toString());
        editor.commit();
    }
    
    public static String getAchievements(Context context)
    {
        ensurePrefs(context);
        return prefs.getString("achievements", "00000000000000000000");
    }
    
    public static String getPigIcon(Context context)
    {
        ensurePrefs(context);
        return prefs.getString("shop_pigicon", "000000");
    }
    
    public static void setPigPoint(Context context, String point)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putString("shop_pigpoint", point);
        editor.commit();
    }
    
    public static String getPigPoint(Context context)
    {
        ensurePrefs(context);
        // Returns '999,999' until a pig point string has been stored.
        return prefs.getString("shop_pigpoint", "999,999");
    }
    
    /**
     * Works like markPigIconOwned but on the background ownership string.
     */
    public static void markBackgroundOwned(Context context, int position)
    {
        ensurePrefs(context);
        String bgIcon = prefs.getString("shop_bgicon", "000000");
        StringBuffer sb = new StringBuffer(bgIcon);
        sb.setCharAt(position, '1');
        Editor editor = prefs.edit();
        editor.putString("shop_bgicon", sb.toString());
        editor.commit();
    }
    
    public static String getBackgroundIcon(Context context)
    {
        ensurePrefs(context);
        return prefs.getString("shop_bgicon", "000000");
    }
    
    public static void setBackgroundPoint(Context context, String point)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putString("shop_bgpoint", point);
        editor.commit();
    }
    
    public static String getBackgroundPoint(Context context)
    {
        ensurePrefs(context);
        return prefs.getString("shop_bgpoint", "999,999");
    }

    public static boolean isSoundEnabled(Context context)
    {
        ensurePrefs(context);
        // Sound stays on until it is stored as disabled.
        return prefs.getBoolean("sound_enabled", true);
    }
    
    public static void setSoundEnabled(Context context, boolean enabled)
    {
        ensurePrefs(context);
        Editor editor = prefs.edit();
        editor.putBoolean("sound_enabled", enabled);
        editor.commit();
    }
}
