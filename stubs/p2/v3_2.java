// Stands in for a Play services internal (not served by any registry): the process-wide cache of
// values read from the Google settings content provider.
package p2;

import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class v3_2 {
    public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
    public static final AtomicBoolean d = new AtomicBoolean();
    public static HashMap<String, String> e;
    public static final HashMap<String, Boolean> f = new HashMap<>();
    public static final HashMap<String, Integer> g = new HashMap<>();
    public static final HashMap<String, Long> h = new HashMap<>();
    public static final HashMap<String, Float> i = new HashMap<>();
    public static Object j;
    public static final String[] k = new String[0];

    // Keeps a value read from the provider unless the cache was cleared since the read began.
    public static synchronized void a(Object version, String key, String value) {
        if (version == j) {
            e.put(key, value);
        }
    }
}
