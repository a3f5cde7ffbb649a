/*
 * Builds two parallel lists for an orientation setting: labels[i] is the text shown and values[i]
 * the stored value. The order is default, automatic (sensor), portrait, landscape. Each value is
 * an ActivityInfo orientation constant written as a decimal string.
 */
package de.evnorel.orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

public final class OrientationOptions
{

    /**
     * Must stay in the same order as the labels added in the constructor.
     */
    private int[] orientationValues = { ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR,
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE };

    /** Labels for the orientation settings. */
    public List<String> labels = new ArrayList<>();
    /** Values of the orientation settings. */
    public List<String> values = new ArrayList<>();

    /**
     * @param context
     *            the context.
     */
    public OrientationOptions(Context context)
    {
        labels.add(context.getString(OrientationRes.orientation_default));
        labels.add(context.getString(OrientationRes.orientation_auto));
        labels.add(context.getString(OrientationRes.orientation_portrait));
        labels.add(context.getString(OrientationRes.orientation_landscape));

        for (int i : orientationValues) {
            // For example, SCREEN_ORIENTATION_UNSPECIFIED (-1) becomes "-1" and
            // SCREEN_ORIENTATION_PORTRAIT (1) becomes "1".
            values.add(Integer.toString(i));
        }
    }
}
