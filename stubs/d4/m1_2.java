// Stands in for a Play Core asset-delivery internal (not served by any registry): an asset pack
// manager over its service and a lazily made helper.
package d4;

public final class m1_2 {
    public final s_2 service;
    public final i4.n_2 helper;

    public m1_2(s_2 service, i4.n_2 helper) {
        this.service = service;
        this.helper = helper;
    }
}
