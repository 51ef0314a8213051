/*
 * Keeps string, int, boolean and date settings in one app-private SharedPreferences file, held in
 * a static field shared by all methods. initialiseSharedPreferences must run first. Until it does,
 * every setter does nothing and every getter returns its default: an empty string, 0, the caller's
 * default, or null for dates. Dates are stored as text through DateTools and read back through
 * getString. Writes use apply(), so they are queued and reach storage asynchronously.
 */
package com.beltano.util.misc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class UserPreference {
    private static SharedPreferences preferences = null;


    /***
      * Initialise SharedPreferences (on application start up).
      ***/
    public static SharedPreferences initialiseSharedPreferences(Context context) {
        // Only the first call opens the file; later calls, even with another Context, return the
        // cached instance.
        if (UserPreference.preferences == null) {
            UserPreference.preferences = context.getSharedPreferences("com.beltano.application", Context.MODE_PRIVATE);
        }
        return UserPreference.preferences;
    }


    /***
     * Set String value to preferences.
     ***/
    public static void set(String strKey, String strValue) {
        if (preferences != null) {
            preferences.edit().putString(strKey, strValue).apply();
        }
    }


    /***
      * Get setting: return String value.
      ***/
    public static String getString(String strKey) {
        if (preferences != null) {
            return preferences.getString(strKey, "");
        }
        return "";
    }


    /***
     * Set integer value to preferences.
     ***/
    public static void set(String strKey, Integer iValue) {
        if (preferences != null) {
            preferences.edit().putInt(strKey, iValue).apply();
        }
    }


    /***
     * Get setting: return int value.
     ***/
    public static Integer getInt(String strKey) {
        if (preferences != null) {
            // A stored 0 and an absent key both give 0, so callers cannot tell them apart.
            return preferences.getInt(strKey, 0);
        }
        return 0;
    }


    /***
     * Set boolean value to preferences.
     ***/
    public static void set(String strKey, boolean bValue) {
        if (preferences != null) {
            preferences.edit().putBoolean(strKey, bValue).apply();
        }
    }


    /***
     * Get setting: return boolean value.
     ***/
    public static boolean getBoolean(String strKey, boolean bDefaultValue) {
        if (preferences != null) {
            return preferences.getBoolean(strKey, bDefaultValue);
        }
        return bDefaultValue;
    }


    /***
      * Set Date value to preferences.
      ***/
    public static void setDate(String strKey, Date date) {
        if (preferences != null) {
            if (date != null) {
                // Both branches leave a string under the key. The empty string is what getDate
                // treats as no date.
                UserPreference.set(strKey, date);
            } else {
                preferences.edit().putString(strKey, "").apply();
            }
        }
    }

    /***
      * Set Date value to preferences.
      ***/
    public static void set(String strKey, Date date) {
        String strValue = "";
        if (date != null) {
            // A null date leaves strValue empty, so the key is overwritten with "" rather than
            // removed.
            strValue = DateTools.convertDateToYYYYMMDDhhmmss(date);
        }

        if (preferences != null) {
            preferences.edit().putString(strKey, strValue).apply();
        }
    }


    /***
      * Get setting: return Date value.
      ***/
    public static Date getDate(String strKey) {
        Date dReturn = null;
        String strValue = UserPreference.getString(strKey);
        // getString gives "" for an absent key or before initialisation, so the result stays null
        // without calling the converter.
        if ((strValue != null) && (!strValue.equals(""))) {
            dReturn = DateTools.convertDateFromYYYYMMDDhhmmss(strValue);
        }

        return dReturn;
    }
}
