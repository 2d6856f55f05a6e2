package messenger;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzq;

public final class OneWayRequest extends s_2<Void> {
    public OneWayRequest(int requestId, Bundle bundle) {
        super(requestId, 2, bundle);
    }

    // Only an acknowledgement is expected in response.
    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final void a(Bundle bundle) {
        // Succeeds with null only when the reply carries ack=true; anything else fails the
        // request.
        if (bundle.getBoolean("ack", false)) {
            d(null);
            return;
        }
        c(new zzq("Invalid response to one way request", null));
    }
}
