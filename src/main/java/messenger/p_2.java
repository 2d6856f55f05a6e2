package messenger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.SparseArray;

import com.google.android.gms.cloudmessaging.zzq;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * One binding to the messenger service. Requests queue until it is connected, then go out with
 * a reply messenger; each reply completes the request with its id. Once idle, failed or
 * disconnected it takes no more requests, and the client makes a fresh one.
 */
public final class p_2 implements ServiceConnection, Handler.Callback {
    // 0 idle, 1 binding, 2 connected, 3 unbound
    public int state;
    public final MessengerIpcClient client;
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    public MessengerTransport transport;
    public final Queue<s_2<?>> pending = new ArrayDeque<>();
    public final SparseArray<s_2<?>> awaiting = new SparseArray<>();

    public p_2(MessengerIpcClient client) {
        this.client = client;
    }

    public synchronized boolean d(s_2<?> request) {
        switch (state) {
            case 0:
                pending.add(request);
                state = 1;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                if (!client.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    fail("Unable to bind to service");
                }
                return true;
            case 1:
                pending.add(request);
                return true;
            case 2:
                pending.add(request);
                sendPending();
                return true;
            default:
                return false;
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            transport = new MessengerTransport(binder);
        } catch (RemoteException e) {
            fail(e.getMessage());
            return;
        }
        state = 2;
        sendPending();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        fail("Service disconnected");
    }

    @Override
    public boolean handleMessage(Message message) {
        s_2<?> request;
        synchronized (this) {
            request = awaiting.get(message.arg1);
            if (request == null) {
                return true;
            }
            awaiting.remove(message.arg1);
            unbindIfIdle();
        }
        Bundle data = message.getData();
        if (data.getBoolean("unsupported", false)) {
            request.c(new zzq("Not supported by GmsCore", null));
        } else {
            request.a(data);
        }
        return true;
    }

    private void sendPending() {
        while (!pending.isEmpty()) {
            s_2<?> request = pending.poll();
            awaiting.put(request.a, request);
            Message message = Message.obtain();
            message.what = request.c;
            message.arg1 = request.a;
            message.replyTo = replyMessenger;
            Bundle data = new Bundle();
            data.putBoolean("oneWay", request.b());
            data.putString("pkg", client.context.getPackageName());
            data.putBundle("data", request.d);
            message.setData(data);
            try {
                if (transport.target != null) {
                    ((Messenger) transport.target).send(message);
                } else {
                    ((h_2) transport.extra).a(message);
                }
            } catch (RemoteException e) {
                fail(e.getMessage());
                return;
            }
        }
    }

    private void unbindIfIdle() {
        if (state == 2 && pending.isEmpty() && awaiting.size() == 0) {
            state = 3;
            client.context.unbindService(this);
        }
    }

    private void fail(String message) {
        int previous = state;
        state = 3;
        if (previous == 1 || previous == 2) {
            client.context.unbindService(this);
        }
        zzq error = new zzq(message, null);
        for (s_2<?> request : pending) {
            request.c(error);
        }
        pending.clear();
        for (int i = 0; i < awaiting.size(); i++) {
            awaiting.valueAt(i).c(error);
        }
        awaiting.clear();
    }
}
