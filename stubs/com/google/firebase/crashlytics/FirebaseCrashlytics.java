/*
 * Stand-in for Firebase Crashlytics, which no registry here serves. It keeps only the calls that
 * TopActivity makes and sends no crash report anywhere; it just remembers the collection switch.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the flag; the real Crashlytics turns crash report collection on or off with it.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
