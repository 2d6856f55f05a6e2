// Stand-in for a Firebase Performance trace (not served by the registry): measures the time
// between start() and stop() and logs it.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startMillis = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        // A second start restarts the timing here; Firebase ignores it.
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis >= 0) {
            durationMillis = SystemClock.elapsedRealtime() - startMillis;
            Log.d("FirebasePerformance", name + ": " + durationMillis + " ms");
        }
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
