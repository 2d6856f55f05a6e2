// Stands in for a Play services measurement internal (not served by any registry): the owner of
// the loggers (d()) and the check that work runs off the main thread (h()).
package u2;

import android.os.Looper;

public final class k4_2 {
    private final m2_2 logs;

    public k4_2(m2_2 logs) {
        this.logs = logs;
    }

    public m2_2 d() {
        return logs;
    }

    public void h() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
