// Stands in for a Play Core internal lazy value (not served by any registry): a() gives the value,
// made on first use.
package i4;

public interface n_2 {
    Object a();
}
