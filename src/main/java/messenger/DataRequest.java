/*
 * A two-way request whose task completes with the reply's nested "data" bundle, or with an empty
 * bundle when the reply has none.
 */
package messenger;

import android.os.Bundle;

public final class DataRequest extends Request<Bundle> {
    public DataRequest(int requestId, Bundle bundle) {
        super(requestId, 1, bundle);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }

    @Override
    public final void handleResponse(Bundle bundle) {
        Bundle data = bundle.getBundle("data");
        if (data == null) {
            data = Bundle.EMPTY;
        }
        finish(data);
    }
}
