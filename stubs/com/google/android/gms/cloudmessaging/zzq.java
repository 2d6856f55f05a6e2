// Stands in for Play services' cloud-messaging IPC exception (com.google.android.gms.cloudmessaging,
// not served by any registry): the failure of a request to the messenger service.
package com.google.android.gms.cloudmessaging;

public final class zzq extends Exception {
    public zzq(String message, Throwable cause) {
        super(message, cause);
    }
}
