/*
 * View ids that SeekBarPreference looks up in its dialog layout: current-value text, message and
 * slider.
 */
package de.evnorel.seekbar;

public final class SeekBarRes
{

    public static final int seekbar_preference_current_value = 2131624062;
    public static final int seekbar_preference_message = 2131624060;
    public static final int seekbar_preference_seekbar = 2131624061;

}
