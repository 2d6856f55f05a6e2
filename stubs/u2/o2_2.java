// Stands in for a Play services measurement internal (not served by any registry): writes log
// lines at one priority, with up to three arguments after the message.
package u2;

import android.util.Log;

public final class o2_2 {
    private final String tag;
    private final int priority;

    public o2_2(String tag, int priority) {
        this.tag = tag;
        this.priority = priority;
    }

    public void c(String message) {
        Log.println(priority, tag, message);
    }

    public void d(String message, Object arg) {
        Log.println(priority, tag, message + ": " + arg);
    }

    public void e(String message, Object arg1, Object arg2) {
        Log.println(priority, tag, message + ": " + arg1 + ", " + arg2);
    }

    public void f(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, tag, message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
