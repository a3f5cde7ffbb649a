/*
 * Holds the resource id of the fullscreen preference key string.
 */
package de.evnorel.fullscreen;

public final class FullscreenRes
{

    public static final int pref_key_fullscreen = 2131230792;

}
