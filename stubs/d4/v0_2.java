// Stands in for a Play Core asset-delivery internal (not served by any registry): an operation
// run for its result.
package d4;

public interface v0_2 {
    Object a();
}
