// Stands in for Play Core asset-delivery internals (not served by any registry): the bundle keys
// of a pack's fields, the status rules of a session update, and (as an instance) the clock.
package d4;

public final class r0_2 {
    public static String G(String key, String packName) {
        return key + "." + packName;
    }

    public static String I(String key, String packName, String sliceId) {
        return key + "." + packName + "." + sliceId;
    }

    // Completed (4), failed (5) and canceled (6) end a pack's download.
    public static boolean k0(int status) {
        return status == 4 || status == 5 || status == 6;
    }

    // An update is stale when the stored status has already ended, or when it would move a
    // download in progress (2) or transferring (3) back to pending (1) or not installed (8).
    public static boolean j0(int oldStatus, int newStatus) {
        if (k0(oldStatus)) {
            return newStatus != oldStatus;
        }
        return (oldStatus == 2 || oldStatus == 3) && (newStatus == 1 || newStatus == 8);
    }
}
