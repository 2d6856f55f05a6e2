// Stands in for a Firebase internal (not served by any registry): the source a keyed,
// synchronized MessengerTransport cache is built over.
package q5;

public class b_2 {
}
