// Stands in for a Crashlytics internal (not served by any registry): reads settings of version 3,
// which always carry their cache duration.
package d8;

import org.json.JSONException;
import org.json.JSONObject;

public final class y_2 implements f5.d_2 {
    @Override
    public f5.e_2 c(c6.b_2 clock, JSONObject json) throws JSONException {
        int cacheDuration = json.getInt("cache_duration");
        return new f5.e_2(clock.a() + cacheDuration * 1000L, 3, cacheDuration);
    }
}
