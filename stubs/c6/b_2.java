// Stands in for a Crashlytics internal (not served by any registry): the current time.
package c6;

public interface b_2 {
    long a();
}
