// Stands in for a Play Core asset-delivery internal (not served by any registry): one chunk of a
// slice, a telling whether it is available.
package d4;

public final class q0_2 {
    public boolean a;

    public q0_2(boolean available) {
        this.a = available;
    }
}
