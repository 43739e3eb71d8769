package com.ucweb.union.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.union.base.AppContext;

/**
 * Owner of one SharedPreferences file, opened from the app context when first asked for.
 */
public abstract class PreferencesHolder {

    private final String name;

    protected PreferencesHolder(String name) {
        this.name = name;
    }

    public SharedPreferences getPreferences() {
        return AppContext.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
