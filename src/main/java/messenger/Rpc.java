package messenger;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

/**
 * Sends a data request to the messenger service through the shared MessengerIpcClient.
 */
public final class Rpc {
    public final Context context;

    public Rpc(Context context) {
        this.context = context;
    }

    /**
     * Every call goes through the one shared client instead of a connection per call.
     */
    public Task<Bundle> send(Bundle data) {
        return MessengerIpcClient.getInstance(context).sendRequest(data);
    }
}
