// Stands in for a Play services measurement internal (not served by any registry): its loggers,
// u, v, w for errors, x, y, z for warnings, A info, B debug and C verbose.
package u2;

import android.util.Log;

public final class m2_2 {
    public final o2_2 u, v, w, x, y, z, A, B, C;

    public m2_2(String tag) {
        u = new o2_2(tag, Log.ERROR);
        v = new o2_2(tag, Log.ERROR);
        w = new o2_2(tag, Log.ERROR);
        x = new o2_2(tag, Log.WARN);
        y = new o2_2(tag, Log.WARN);
        z = new o2_2(tag, Log.WARN);
        A = new o2_2(tag, Log.INFO);
        B = new o2_2(tag, Log.DEBUG);
        C = new o2_2(tag, Log.VERBOSE);
    }
}
