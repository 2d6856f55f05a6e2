// Stands in for a Play Core asset-delivery internal (not served by any registry): one download
// session and its pack (c).
package d4;

public final class t0 {
    public final int sessionId;
    public final int appVersionCode;
    public final s0_2 c;

    public t0(int sessionId, int appVersionCode, s0_2 pack) {
        this.sessionId = sessionId;
        this.appVersionCode = appVersionCode;
        this.c = pack;
    }
}
