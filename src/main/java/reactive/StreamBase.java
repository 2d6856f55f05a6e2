/*
 * Publisher base whose static bufferSize comes from the rx2.buffer-size system property, 128 when
 * unset, and whose retry wraps itself in a retrying Flowable.
 */
package reactive;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableRetryPredicate;

import org.reactivestreams.Publisher;

public abstract class StreamBase<T> implements Publisher<T> {
    public static final int bufferSize;

    static {
        // Values below 1 become 1: a property of 0 or -5 yields 1, and an unset property yields
        // 128.
        bufferSize = Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
    }

    /**
     * Zero is allowed; only a negative count throws IllegalArgumentException, before the retrying
     * Flowable is built.
     */
    public final Flowable<T> retry(long times) {
        Predicate<Object> predicate = Functions.alwaysTrue();
        if (times < 0) {
            throw new IllegalArgumentException("times >= 0 required but it was " + times);
        }
        return new FlowableRetryPredicate<>(Flowable.fromPublisher(this), times, predicate);
    }
}
