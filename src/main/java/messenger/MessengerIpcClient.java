/*
 * Queues requests on a shared connection and returns one task per request. getInstance builds a
 * single process-wide client on its first call, backed by a one-thread scheduled executor, and
 * returns that same object afterwards. sendOneWay and sendRequest each take the next id from
 * nextId, wrap the bundle in the matching request type and pass it to enqueue, which sends it and
 * returns the request's own task. enqueue and nextId are synchronized on the client, so a
 * connection swap and a counter increment from different threads do not interleave.
 */
package messenger;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.concurrent.GuardedBy;

public final class MessengerIpcClient {
    @GuardedBy("MessengerIpcClient.class")
    public static MessengerIpcClient instance;
    public final Context context;
    public final ScheduledExecutorService executor;
    @GuardedBy("this")
    public Connection connection = new Connection(this);
    @GuardedBy("this")
    public int nextId = 1;

    public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.executor = executor;
        // The application context is kept, so the long-lived client does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                NamedThreadFactory threadFactory = new NamedThreadFactory("MessengerIpcClient");
                // The pool has one worker thread, and the wrapper hides the pool's configuration
                // methods from anyone holding the executor.
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory)));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public final synchronized <T> Task<T> enqueue(Request<T> request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            String valueOf = String.valueOf(request);
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(valueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        // A connection that no longer accepts requests is replaced by a fresh one.
        if (!this.connection.send(request)) {
            Connection freshConnection = new Connection(this);
            this.connection = freshConnection;
            freshConnection.send(request);
        }
        // The task comes from the request, not from the connection.
        return request.taskCompletionSource.getTask();
    }

    /**
     * Sends a request that is answered by an acknowledgement only.
     */
    public final Task<Void> sendOneWay(Bundle data) {
        return enqueue(new OneWayRequest(nextId(), data));
    }

    /**
     * Sends a request whose task completes with the reply's data bundle.
     */
    public final Task<Bundle> sendRequest(Bundle data) {
        return enqueue(new DataRequest(nextId(), data));
    }

    public final synchronized int nextId() {
        return nextId++;
    }
}
