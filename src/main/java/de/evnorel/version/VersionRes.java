/*
 * Resource id of the preference key string for the last seen version.
 */
package de.evnorel.version;

public final class VersionRes
{

    public static final int pref_key_last_seen_version = 2131230793;

}
