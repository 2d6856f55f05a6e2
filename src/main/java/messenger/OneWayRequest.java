/*
 * A one-way request whose task completes with null when the reply has ack set to true; any other
 * reply, including one without ack, fails the request with zzq.
 */
package messenger;

import android.os.Bundle;

import com.google.android.gms.cloudmessaging.zzq;

public final class OneWayRequest extends Request<Void> {
    public OneWayRequest(int requestId, Bundle bundle) {
        super(requestId, 2, bundle);
    }

    // Only an acknowledgement is expected in response.
    @Override
    public final boolean isOneWay() {
        return true;
    }

    @Override
    public final void handleResponse(Bundle bundle) {
        if (bundle.getBoolean("ack", false)) {
            finish(null);
            return;
        }
        fail(new zzq("Invalid response to one way request", null));
    }
}
