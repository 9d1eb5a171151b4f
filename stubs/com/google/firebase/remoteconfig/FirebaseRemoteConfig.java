/*
 * Stand-in for the remote config server. The published values are this machine's Java system
 * properties named remoteconfig.<key>, e.g. -Dremoteconfig.latest_app_version=12.
 */
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String PREFIX = "remoteconfig.";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    }

    /** Activates the published values; the task completes later on the main thread. */
    public Task<Boolean> fetchAndActivate() {
        // Replaces the active values at once, before the task completes; the library activates
        // only after its fetch finishes.
        active.clear();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                active.put(name.substring(PREFIX.length()), System.getProperty(name));
            }
        }
        Task<Boolean> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(task::complete);
        return task;
    }

    /** The active value, or "" for a key with none. */
    public String getString(String key) {
        return active.getOrDefault(key, "");
    }
}
