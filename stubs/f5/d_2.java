// Stands in for a Crashlytics internal (not served by any registry): reads settings from the
// settings JSON.
package f5;

import org.json.JSONException;
import org.json.JSONObject;

public interface d_2 {
    e_2 c(c6.b_2 clock, JSONObject json) throws JSONException;
}
