package messenger;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One request to the messenger service: its id, the message kind (what), the data bundle, and the
 * task that completes with its reply.
 */
public abstract class Request<T> {
    /**
     * The connection matches this id against a reply's arg1.
     */
    public final int requestId;
    public final TaskCompletionSource<T> taskCompletionSource = new TaskCompletionSource<>();
    public final int what;
    public final Bundle data;

    public Request(int requestId, int what, Bundle data) {
        this.requestId = requestId;
        this.what = what;
        this.data = data;
    }

    // True when only an acknowledgement is expected.
    public abstract boolean isOneWay();

    // Handles the reply bundle.
    public abstract void handleResponse(Bundle bundle);

    /**
     * Because these use trySet, only the first of fail or finish completes the task. Later calls
     * are ignored.
     */
    public final void fail(zzq error) {
        taskCompletionSource.trySetException(error);
    }

    public final void finish(T result) {
        taskCompletionSource.trySetResult(result);
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + requestId + " oneWay=" + isOneWay() + "}";
    }
}
