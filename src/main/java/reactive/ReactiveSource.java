package reactive;

import java.util.Objects;

public abstract class ReactiveSource {

    /**
     * Converts to a StreamBase, repeats there and wraps the result back, so the count check in
     * StreamBase.repeat applies; negative times throws.
     */
    public final ReactiveSource repeat(long times) {
        StreamBase source;
        if (this instanceof fusion.StreamConvertible) {
            source = ((fusion.StreamConvertible) this).toStream();
        } else {
            source = new sources.SourceToStream(this);
        }
        StreamBase repeated = source.repeat(times);
        return new sources.StreamToSource(repeated);
    }

    /**
     * Throws NullPointerException for a null scheduler at assembly time, before any
     * ScheduledSource is built.
     */
    public final ReactiveSource subscribeOn(WorkScheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new sources.ScheduledSource(this, scheduler);
    }
}
