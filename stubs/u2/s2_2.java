// Stands in for a Play services measurement internal (not served by any registry): the callback of
// a finished network upload.
package u2;

import java.util.Map;

public interface s2_2 {
    void b(String appId, int status, Throwable error, byte[] response, Map headers);
}
