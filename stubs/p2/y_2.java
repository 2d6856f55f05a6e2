// Stands in for a Play services internal (not served by any registry): makes options with one
// more option set.
package p2;

public interface y_2 {
    g1.l0_2 c(o option);
}
