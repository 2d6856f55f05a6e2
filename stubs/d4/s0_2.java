// Stands in for a Play Core asset-delivery internal (not served by any registry): an asset pack's
// state in a session: name (a), status (d) and slices (f).
package d4;

import java.util.List;

public final class s0_2 {
    public final String a;
    public final long version;
    public int d;
    public final long totalBytes;
    public final List<u0_2> f;
    public final String versionTag;

    public s0_2(String packName, long version, int status, long totalBytes, List<u0_2> slices, String versionTag) {
        this.a = packName;
        this.version = version;
        this.d = status;
        this.totalBytes = totalBytes;
        this.f = slices;
        this.versionTag = versionTag;
    }
}
