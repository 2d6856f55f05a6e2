// Stands in for a Crashlytics internal (not served by any registry): reads settings of versions
// before 3, where the cache duration may be missing (one hour then).
package ba;

import org.json.JSONObject;

public final class a_2 implements f5.d_2 {
    @Override
    public f5.e_2 c(c6.b_2 clock, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        return new f5.e_2(clock.a() + cacheDuration * 1000L, json.optInt("settings_version", 0), cacheDuration);
    }
}
