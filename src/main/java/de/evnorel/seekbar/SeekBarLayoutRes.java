/*
 * Holds the dialog layout resource id that SeekBarPreference sets in its constructor.
 */
package de.evnorel.seekbar;

public final class SeekBarLayoutRes
{

    public static final int seek_bar_preference = 2130968624;

}
