// Stands in for a Play Core asset-delivery internal (not served by any registry): the download
// sessions by id, the asset pack service (b), and the listener told of finished packs (c).
package d4;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class w0_2 {
    public static final Logger g = new Logger();

    public final Map<Integer, t0> e = new HashMap<>();
    public final i4.q_2 b;
    public final PackListener c;

    public w0_2(i4.q_2 service, PackListener listener) {
        this.b = service;
        this.c = listener;
    }

    public interface PackListener {
        void a(String packName);
    }

    public static final class Logger {
        public void l(String format, Object... args) {
            Log.i("AssetPackManager", String.format(Locale.US, format, args));
        }
    }

    public t0 a(int sessionId) {
        return e.get(sessionId);
    }

    public synchronized void b(Runnable operation) {
        operation.run();
    }

    public static String c(Bundle bundle) {
        ArrayList<String> packNames = bundle.getStringArrayList("pack_names");
        if (packNames == null || packNames.isEmpty()) {
            throw new IllegalStateException("Session without pack received.");
        }
        return packNames.get(0);
    }
}
