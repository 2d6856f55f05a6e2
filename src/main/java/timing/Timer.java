package timing;

/**
 * Wall-clock start time in microseconds, and the time elapsed since start on the monotonic clock.
 */
public class Timer {
    public long startTimeUs;
    private long startNanos;

    public void start() {
        startTimeUs = System.currentTimeMillis() * 1000L;
        // The wall clock can jump, so elapsed time is measured from this nanoTime reading.
        startNanos = System.nanoTime();
    }

    public long getElapsedUs() {
        return (System.nanoTime() - startNanos) / 1000L;
    }
}
