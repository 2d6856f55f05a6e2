// Stands in for a Play services measurement internal (not served by any registry): receives an
// event by name and origin.
package u2;

import android.os.Bundle;

public interface r6_2 {
    void g(String name, String parameter, Bundle bundle);
}
