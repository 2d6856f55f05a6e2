// Stands in for a Play services measurement internal (not served by any registry): the service
// that owns a measurement task.
package u2;

public class d6_2 {
}
