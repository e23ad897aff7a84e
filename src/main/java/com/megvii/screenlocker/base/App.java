/*
 * Holds the running Application in a static field, set in onCreate before the face engine starts
 * on it, and exposes boolean flags kept in the private preferences file app. A Pref reads the
 * stored value, or its initial default, on every call, so it works only after onCreate has run.
 */
package com.megvii.screenlocker.base;

import android.app.Application;
import android.content.SharedPreferences;

import com.megvii.faceid.FacePreviewView;

/**
 * The application: starts the face engine on the application's context and keeps the app's
 * persisted flags.
 */
public class App extends Application {
    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        FacePreviewView.init(this);
    }

    /** True until the first run ends. */
    public static Pref firstTime() {
        return new Pref("firstTime", true);
    }

    /** A persisted boolean. */
    public static class Pref {
        private final String name;
        private final boolean initial;

        Pref(String name, boolean initial) {
            this.name = name;
            this.initial = initial;
        }

        private static SharedPreferences prefs() {
            return app.getSharedPreferences("app", MODE_PRIVATE);
        }

        public Object v() {
            return prefs().getBoolean(name, initial);
        }

        public void set(boolean value) {
            // commit writes synchronously, so the next read sees the new value.
            prefs().edit().putBoolean(name, value).commit();
        }
    }
}
