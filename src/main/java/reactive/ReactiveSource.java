package reactive;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.completable.CompletableFromPublisher;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.completable.CompletableToFlowable;

import java.util.Objects;

public abstract class ReactiveSource implements CompletableSource {

    /**
     * Converts to a Flowable, retries there and wraps the result back, so the count check in
     * Flowable.retry applies; negative times throws.
     */
    public final Completable retry(long times) {
        Flowable source;
        if (this instanceof FuseToFlowable) {
            source = ((FuseToFlowable) this).fuseToFlowable();
        } else {
            source = new CompletableToFlowable(this);
        }
        Flowable retried = source.retry(times);
        return new CompletableFromPublisher(retried);
    }

    /**
     * Throws NullPointerException for a null scheduler at assembly time, before any
     * CompletableSubscribeOn is built.
     */
    public final Completable subscribeOn(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new CompletableSubscribeOn(this, scheduler);
    }
}
