/*
 * Loads fonts from the app's assets by path and keeps each one in a static table, so later calls
 * return the stored Typeface.
 */
package com.bridarix.chartbreakrquiz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class TypefaceCache {
	private static final Hashtable<String,Typeface> typefaceCache =
            new Hashtable<String, Typeface>();
    public static Typeface getTypeface(Context context, String typefaceName) {
        // The lock makes the check and the put one step, so two threads cannot both create the
        // same font.
        synchronized (typefaceCache) {
            
            if (!typefaceCache.containsKey(typefaceName)) {               
                try {
					Typeface t = Typeface.createFromAsset(context.getAssets(), typefaceName);
					typefaceCache.put(typefaceName, t);
				} catch (Exception e) {
					Log.e("Typefaces", "Could not get typeface '"+typefaceName+"' because " + e.getMessage());
					return null;
				}
            }
            
            return typefaceCache.get(typefaceName);
        }
    }
}
