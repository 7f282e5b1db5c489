/*
 * Returns Esperandro's generated implementation of DefaultPreferences for the given context.
 */
package com.jalbevik.dashixiong.utils;

import android.content.Context;

import de.devland.esperandro.Esperandro;

public class PreferencesProvider {


    public static DefaultPreferences getPreferences(Context context){

        return Esperandro.getPreferences(DefaultPreferences.class, context);
    }
}
