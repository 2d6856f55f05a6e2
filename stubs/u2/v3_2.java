// Stands in for a Play services measurement internal (not served by any registry): the client
// side refuses a call that only the service may make.
package u2;

public final class v3_2 {
    public static void j() {
        throw new IllegalStateException("Unexpected call on client side");
    }
}
