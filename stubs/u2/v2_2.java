// Stands in for a Play services measurement internal (not served by any registry): whether the
// device has a network connection.
package u2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class v2_2 {
    private final Context context;

    public v2_2(Context context) {
        this.context = context;
    }

    public boolean l() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
