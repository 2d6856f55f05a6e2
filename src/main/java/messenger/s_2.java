package messenger;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One request to the messenger service: its id, the message kind (what), the data bundle, and the
 * task that completes with its reply.
 */
public abstract class s_2<T> {
    public final int a;
    public final TaskCompletionSource<T> b = new TaskCompletionSource<>();
    public final int c;
    public final Bundle d;

    public s_2(int requestId, int what, Bundle data) {
        this.a = requestId;
        this.c = what;
        this.d = data;
    }

    // True when only an acknowledgement is expected.
    public abstract boolean b();

    // Handles the reply bundle.
    public abstract void a(Bundle bundle);

    public final void c(zzq error) {
        b.trySetException(error);
    }

    public final void d(T result) {
        b.trySetResult(result);
    }

    @Override
    public String toString() {
        return "Request { what=" + c + " id=" + a + " oneWay=" + b() + "}";
    }
}
