package logging;

import android.util.Log;

/**
 * The performance monitor's logger: enabled when its tag is loggable at debug level.
 */
public final class PerfLogger {
    private static volatile PerfLogger instance;

    public final boolean enabled;
    // The tag the performance lines are written under.
    public final String logWrapper = "FirebasePerformance";

    private PerfLogger(boolean enabled) {
        this.enabled = enabled;
    }

    public static PerfLogger getInstance() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the loggable check runs only once per process.
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger(Log.isLoggable("FirebasePerformance", Log.DEBUG));
                }
            }
        }
        return instance;
    }
}
