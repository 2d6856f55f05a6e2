// Stands in for a Play services measurement internal (not served by any registry): a component
// whose owner (c_4) holds the loggers.
package u2;

public final class p3_2 {
    public final k4_2 c_4;

    public p3_2(k4_2 owner) {
        this.c_4 = owner;
    }
}
