// Stands in for a Play Core asset-delivery internal (not served by any registry): the asset pack
// service that an asset pack manager (m1_2) is built over.
package d4;

public interface s_2 {
}
