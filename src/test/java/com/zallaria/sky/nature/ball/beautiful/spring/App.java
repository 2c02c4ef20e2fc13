package com.zallaria.sky.nature.ball.beautiful.spring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Starts the app as its launcher does, and reads the "genuine" preferences that it keeps. */
final class App {
    private App() {
    }

    /** The launcher activity from the manifest, brought to the resumed state. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static patron start() throws ClassNotFoundException {
        return (patron) launch().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("genuine", Context.MODE_PRIVATE);
    }

    static void set(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    /** The name of a daily counter of considered: prefix, today's stamp, the key that keyPref holds. */
    static String todayKey(String prefix, String keyPref) {
        String day = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        return prefix + day + prefs().getString(keyPref, "");
    }

    static long today(String prefix, String keyPref) {
        return prefs().getLong(todayKey(prefix, keyPref), 0);
    }

    /** Rewrites one field of the shipped "path" JSON, as a later configuration would. */
    static void path(String field, String value) {
        PreferenceManager.setDefaultValues(RuntimeEnvironment.getApplication(), "genuine", Context.MODE_PRIVATE, R.xml.genuine, false);
        JsonObject json = JsonParser.parseString(prefs().getString("path", "")).getAsJsonObject();
        json.addProperty(field, value);
        prefs().edit().putString("path", json.toString()).commit();
    }

    /** Storage as on a fresh install, and a new process. */
    static void reinstall() throws IllegalAccessException {
        prefs().edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.KEY_HAS_SET_DEFAULT_VALUES, Context.MODE_PRIVATE).edit().clear().commit();
        newProcess();
    }

    /**
     * Tests share one JVM, but each test stands for a new process: the static state of considered
     * and of the Unity stand-in goes back to how a process begins.
     */
    static void newProcess() throws IllegalAccessException {
        for (Class<?> type : new Class<?>[]{considered.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.isEnumConstant() || field.isSynthetic()) continue;
                field.setAccessible(true);
                if (Collection.class.isAssignableFrom(field.getType())) {
                    ((Collection<?>) field.get(null)).clear();
                } else if (!Modifier.isFinal(modifiers)) {
                    field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        considered.preloadGameId = considered.preloadPlacement = considered.directGameId = considered.directPlacement = "";
    }
}
