// Stands in for a Crashlytics internal (not served by any registry): logs an analytics event.
package v4;

import android.os.Bundle;

public interface a_2 {
    void e(String name, Bundle params);
}
