package com.dortatra.wcl.util;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;

/**
 * Reading the key set forces the Bundle to unparcel, which is where a BadParcelableException shows
 * up.
 */
public abstract class IntentExtensions {

    /**
     * Determine if an Intent contains a bad parcelable.
     * 
     * @param intent Intent.
     * @return True if it does, false otherwise.
     */
    public static boolean hasBadParcel(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                // The result is ignored; the call is made only to trigger unparcelling.
                extras.keySet();
            }
        }
        catch (BadParcelableException e) {
            return true;
        }
        return false;
    }

    /**
     * Determine if a Bundle contains a bad parcelable.
     * 
     * @param bundle Bundle.
     * @return True if it does, false otherwise.
     */
    public static boolean hasBadParcel(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        try {
            bundle.keySet();
        }
        catch (BadParcelableException e) {
            return true;
        }
        return false;
    }

}
