/*
 * Process-wide SharedPreferences wrapper. init must run first, or getInstance throws. Writes build
 * up in one shared pending editor and reach storage only on commit, so each put without a commit
 * stays pending.
 */
package com.yan.base.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局的 SharedPreferences，put 之后要 commit 才写入
 */
public class GlobalPreference {
    private static final String NAME = "global_preference";
    private static GlobalPreference instance;

    /**
     * Holds one editor shared by all puts until commit. It is null when nothing is pending.
     */
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    private GlobalPreference(Context context) {
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Application 启动时调用，替换之前的实例
     */
    public static void init(Context context) {
        // The application context is kept so the wrapper holds no activity.
        instance = new GlobalPreference(context.getApplicationContext());
    }

    public static GlobalPreference getInstance() {
        if (instance == null) {
            throw new IllegalStateException("GlobalPreference.init(Context) not called");
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never null.
        return mPreferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return mPreferences.getBoolean(key, false);
    }

    /**
     * Goes to the pending editor. Reads through mPreferences do not see it until commit.
     */
    public void putString(String key, String value) {
        getEditor().putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
    }

    public void commit() {
        if (mEditor != null) {
            // commit writes synchronously on the calling thread.
            mEditor.commit();
            // Cleared so the next put starts a fresh editor.
            mEditor = null;
        }
    }

    private SharedPreferences.Editor getEditor() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        return mEditor;
    }
}
