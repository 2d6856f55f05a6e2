// Stands in for a Play services measurement internal (not served by any registry): logs an event
// with its origin, name and parameters.
package u2;

import android.os.Bundle;

public interface z4_2 {
    void m(String origin, String name, Bundle params);
}
