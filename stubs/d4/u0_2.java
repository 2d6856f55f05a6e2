// Stands in for a Play Core asset-delivery internal (not served by any registry): one slice of
// an asset pack and its chunks (d).
package d4;

import java.util.List;

public final class u0_2 {
    public final String a;
    public final String hash;
    public final long size;
    public final List<q0_2> d;
    public final int compressionFormat;
    public final int patchFormat;

    public u0_2(String sliceId, String hash, long size, List<q0_2> chunks, int compressionFormat, int patchFormat) {
        this.a = sliceId;
        this.hash = hash;
        this.size = size;
        this.d = chunks;
        this.compressionFormat = compressionFormat;
        this.patchFormat = patchFormat;
    }
}
