// Stands in for a Play services internal (not served by any registry): one option value that an
// options map holds by key.
package p2;

public class o {
}
