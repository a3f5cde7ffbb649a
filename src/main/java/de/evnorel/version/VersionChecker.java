/*
 * Compares the app's versionCode with the last one stored in default shared preferences, and
 * exposes both values plus a changed flag. The constructor only reads preferences. changed
 * therefore stays true on each launch until other code stores currentVersion under lastSeenKey.
 */
package de.evnorel.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public final class VersionChecker
{
    public SharedPreferences preferences;

    public int lastSeenVersion;
    public int currentVersion;

    public final String lastSeenKey;

    /** Whether the version has changed. */
    public boolean changed;

    /**
     * @param context
     *            the context to extract resources and version from.
     */
    public VersionChecker(Context context)
    {
        lastSeenKey = context.getString(VersionRes.pref_key_last_seen_version);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing entry reads as 0; for example, on a first run with versionCode 5, changed is
        // true.
        lastSeenVersion = preferences.getInt(lastSeenKey, 0);

        currentVersion = 0;
        try {
            currentVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            // Set only if the package lookup succeeds; otherwise currentVersion stays 0 and
            // changed stays false.
            this.changed = currentVersion != lastSeenVersion;
        } catch (PackageManager.NameNotFoundException e) {
        }

        new StringBuilder("stored version: ").append(lastSeenVersion);
        new StringBuilder("current version: ").append(currentVersion);
    }
}
