// Stands in for a Play services measurement internal (not served by any registry): one stored
// time value.
package u2;

public final class a3_2 {
    public long value;

    public void b(long value) {
        this.value = value;
    }
}
