/*
 * Loads custom fonts from the fonts folder in the app's assets, trying a .otf file first and a
 * .ttf file if that throws, and caches each loaded Typeface by name in a shared static Hashtable
 * so later calls reuse it.
 */
package com.beltano.util.android;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class CustomTypeFace {

    private static Hashtable<String, Typeface> typeFaceHashtable = new Hashtable<>();

    public static Typeface getTypeface(Context context, String typeface) {

        Typeface customTypeFace = typeFaceHashtable.get(typeface);

        if (customTypeFace == null) {

            try {
                customTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + typeface + ".otf");
            } catch (Exception ignored) {
                // If the .ttf load also throws, the exception propagates and nothing is cached.
                customTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + typeface + ".ttf");
            }

            typeFaceHashtable.put(typeface, customTypeFace);
        }

        return customTypeFace;
    }

}
