// Stand-in for Firebase Remote Config (not served by the registry): serves the XML defaults and
// the values activated over them, and tells its listeners when the active config changes.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        defaults.putAll(DefaultsXmlParser.getDefaultsFromXml(app.getApplicationContext(), resourceId));
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    /** Activates the given values over the defaults and reports the changed keys to the listeners. */
    public Task<Boolean> activate(Map<String, String> values) {
        List<String> updated = new ArrayList<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (!entry.getValue().equals(getString(entry.getKey()))) {
                updated.add(entry.getKey());
            }
            active.put(entry.getKey(), entry.getValue());
        }
        // Firebase tells update listeners about newly fetched values before they are activated,
        // passing a ConfigUpdate, but this stub tells them on activation, passing the changed
        // keys.
        if (!updated.isEmpty()) {
            for (ConfigUpdateListener listener : new ArrayList<>(listeners)) {
                listener.onUpdate(updated);
            }
        }
        return Tasks.forResult(!updated.isEmpty());
    }

    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
    }

    public interface ConfigUpdateListener {
        void onUpdate(List<String> updatedKeys);
    }
}
