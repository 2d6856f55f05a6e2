// Stands in for an internal options map of a Play services library (not served by any registry):
// values by key, and in d the keys that were set explicitly.
package g1;

import java.util.HashMap;
import java.util.Map;

public final class l0_2 {
    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, Boolean> d = new HashMap<>();

    public l0_2 a() {
        l0_2 copy = new l0_2();
        copy.values.putAll(values);
        copy.d.putAll(d);
        return copy;
    }

    public void e(String key, Object value) {
        values.put(key, value);
    }
}
