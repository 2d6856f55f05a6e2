package reactive;

import java.util.Objects;

public abstract class TransformStream<T> implements StreamSource<T> {

    public final <R> TransformStream<R> map(functions.Mapper<? super T, ? extends R> mapper) {
        return new mapping.MappedStream<>(this, mapper);
    }

    /**
     * Same conversion round trip as ReactiveSource.repeat; the repeat count check happens in
     * StreamBase.repeat.
     */
    public final TransformStream<T> repeat(long times) {
        StreamBase<T> source;
        if (this instanceof fusion.StreamConvertible) {
            source = ((fusion.StreamConvertible) this).toStream();
        } else {
            source = new sources.SourceToStream(this);
        }
        StreamBase<T> repeated = source.repeat(times);
        // The second argument is passed as null.
        return new streams.StreamToTransform<>(repeated, null);
    }

    /**
     * Throws NullPointerException for a null scheduler before the ObservedOnStream is built.
     */
    public final TransformStream<T> observeOn(WorkScheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new scheduling.ObservedOnStream(this, scheduler);
    }
}
