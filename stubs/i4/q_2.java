// Stands in for a Play Core internal provider (not served by any registry): a() gives the value.
package i4;

public interface q_2 {
    Object a();
}
