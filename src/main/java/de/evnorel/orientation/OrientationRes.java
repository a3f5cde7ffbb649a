/*
 * Resource ids of the four orientation label strings that OrientationOptions reads through
 * Context.getString.
 */
package de.evnorel.orientation;

public final class OrientationRes
{

    public static final int orientation_auto = 2131230738;
    public static final int orientation_default = 2131230739;
    public static final int orientation_landscape = 2131230740;
    public static final int orientation_portrait = 2131230741;

}
