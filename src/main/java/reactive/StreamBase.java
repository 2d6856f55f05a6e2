package reactive;

public abstract class StreamBase<T> {
    public static final int bufferSize;

    static {
        // Read once at class load; a missing property gives 128 and any value below 1 is raised to
        // 1.
        bufferSize = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
    }

    /**
     * Zero is allowed; only a negative count throws IllegalArgumentException, before any
     * RepeatStream is built.
     */
    public final StreamBase<T> repeat(long times) {
        functions.RepeatCondition scheduler = internal.Defaults.REPEAT_CONDITION;
        if (times < 0) {
            throw new IllegalArgumentException(strings.Concat.join("times >= 0 required but it was ", times));
        }
        return new streams.RepeatStream<>(this, times, scheduler);
    }
}
