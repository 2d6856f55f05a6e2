// Stands in for a Play services cloud-messaging internal: the continuation that turns a second
// "google.messenger" reply into an empty result and passes any other reply bundle on.
package c;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class b_2 implements SuccessContinuation<Bundle, Bundle> {
    public static final b_2 u = new b_2();

    @Override
    public Task<Bundle> then(Bundle bundle) {
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(bundle);
    }
}
