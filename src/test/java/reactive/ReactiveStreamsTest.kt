/*
 * Tests TransformStream and ReactiveSource by subclassing them with sources that fail a set number
 * of subscriptions. Each resubscription bumps a counter, so retry counts show up as subscription
 * counts. Operators chained on them are checked for value, error and thread.
 */
package reactive

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class ReactiveStreamsTest {

    // Fails its first two subscriptions, then gives the subscription count.
    private class FlakySingle : TransformStream<Int>() {
        /**
         * Subscription count. Setting it to 2 makes the next subscription the first to succeed.
         */
        var calls = 0
        override fun subscribe(observer: SingleObserver<in Int>) {
            calls++
            (if (calls < 3) Single.error(IOException("down")) else Single.just(calls)).subscribe(observer)
        }
    }

    @Test
    fun transformStreamMapsRetriesAndObservesOnTheScheduler() {
        // retry(2) allows three subscriptions. Calls 1 and 2 fail, and call 3 emits 3.
        assertEquals(3, FlakySingle().retry(2).blockingGet())
        val once = FlakySingle()
        // retry(1) allows two subscriptions, and both fail, so the IOException reaches the
        // subscriber.
        once.retry(1).test().assertError(IOException::class.java)
        assertEquals(2, once.calls)

        // With calls at 2, the first subscription raises it to 3 and succeeds, and map turns 3
        // into "call 3".
        assertEquals("call 3", FlakySingle().apply { calls = 2 }.map { "call $it" }.blockingGet())
        // The map runs after observeOn, so it records the thread of Schedulers.single().
        val thread = FlakySingle().apply { calls = 2 }.observeOn(Schedulers.single()).map { Thread.currentThread().name }.blockingGet()
        // Schedulers.single() names its thread with the RxSingleScheduler prefix, and the thread
        // name is the failure message.
        assertTrue(thread, thread.startsWith("RxSingleScheduler"))
    }

    @Test
    fun reactiveSourceRetriesAndSubscribesOnTheScheduler() {
        var calls = 0
        var thread = ""
        val source = object : ReactiveSource() {
            override fun subscribe(observer: CompletableObserver) {
                calls++
                thread = Thread.currentThread().name
                (if (calls < 3) Completable.error(IOException("down")) else Completable.complete()).subscribe(observer)
            }
        }
        // Same trace as the Single case: two failures, then completion on the third subscription.
        source.retry(2).blockingAwait()
        assertEquals(3, calls)

        // calls is already 3, so this subscription completes at once. The thread recorded in
        // subscribe shows that subscribeOn moved it.
        source.subscribeOn(Schedulers.single()).blockingAwait()
        assertTrue(thread, thread.startsWith("RxSingleScheduler"))
    }
}
