// Stands in for the Play services app's registration service, which the messenger client binds
// with com.google.android.c2dm.intent.REGISTER: a Messenger that answers each request message
// with the reply its responder gives for the request's data.
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerService {
    public interface Responder {
        Bundle reply(Bundle requestData);
    }

    private final Messenger messenger;

    public MessengerService(Responder responder) {
        messenger = new Messenger(new Handler(Looper.getMainLooper(), message -> {
            Message reply = Message.obtain();
            reply.arg1 = message.arg1;
            reply.setData(responder.reply(message.getData().getBundle("data")));
            try {
                message.replyTo.send(reply);
            } catch (RemoteException e) {
                return false;
            }
            return true;
        }));
    }

    public IBinder getBinder() {
        return messenger.getBinder();
    }
}
