// Stands in for a Play services measurement internal (not served by any registry): the upload
// times kept between runs: backoff (x), last success (y) and last failure (z).
package u2;

public final class b3_2 {
    public final a3_2 x = new a3_2();
    public final a3_2 y = new a3_2();
    public final a3_2 z = new a3_2();
}
