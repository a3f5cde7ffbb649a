package de.evnorel.fullscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.view.WindowManager;

public final class FullscreenHelper
{

    /**
     * Set the fullscreen flag for the current window acccording to user
     * preferences.
     * 
     * @param context
     *            a Context
     * @param preferences
     *            the preferences
     * @param window
     *            the Window to set the flag at
     */
    public static void applyFullscreen(Context context,
            SharedPreferences preferences, Window window)
    {
        boolean fullscreen = preferences.getBoolean(
                context.getString(FullscreenRes.pref_key_fullscreen), false);

        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
}
