/*
 * Writes the Message into a Parcel after the compat messenger interface token and hands it to the
 * binder as a one-way transaction, so send doesn't wait for the other side.
 */
package messenger;

import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends messages to a binder that speaks the compat messenger interface.
 */
public final class MessengerCompat {
    public final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }

    public void send(Message message) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.iid.IMessengerCompat");
        data.writeInt(1);
        message.writeToParcel(data, 0);
        try {
            // No reply parcel is given, since a one-way transaction gets none back.
            binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws.
            data.recycle();
        }
    }
}
