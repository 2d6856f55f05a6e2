package reactive;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.flowable.FlowableSingleSingle;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleToFlowable;

import java.util.Objects;

public abstract class TransformStream<T> implements StreamSource<T> {

    public final <R> Single<R> map(Function<? super T, ? extends R> mapper) {
        return new SingleMap<>(this, mapper);
    }

    /**
     * Same conversion round trip as ReactiveSource.retry; the retry count check happens in
     * Flowable.retry, which resubscribes after each error up to times.
     */
    public final Single<T> retry(long times) {
        Flowable<T> source;
        if (this instanceof FuseToFlowable) {
            source = ((FuseToFlowable<T>) this).fuseToFlowable();
        } else {
            source = new SingleToFlowable<>(this);
        }
        Flowable<T> retried = source.retry(times);
        // The second argument is passed as null.
        return new FlowableSingleSingle<>(retried, null);
    }

    /**
     * Throws NullPointerException for a null scheduler before the SingleObserveOn is built.
     */
    public final Single<T> observeOn(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new SingleObserveOn<>(this, scheduler);
    }
}
