// Stands in for a Play Core asset-delivery internal (not served by any registry): the asset pack
// service calls made when a stale session update is met.
package d4;

import java.util.List;

public interface e2_2 {
    void l(int sessionId, String packName);

    void k(int sessionId);

    void o(List<String> packNames);
}
