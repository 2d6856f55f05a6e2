// Stands in for Firebase's analytics connector (not served by any registry): logs an event with
// its origin, name and parameters.
package q4;

import android.os.Bundle;

public interface a_2 {
    void f(String origin, String name, Bundle params);
}
