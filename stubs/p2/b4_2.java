// Stands in for a Play services internal (not served by any registry): a value read on demand.
package p2;

public interface b4_2 {
    Object a();
}
