/*
 * send() decides by state: in state 0 it queues the request and starts a bind, in 1 it queues and
 * waits, in 2 it queues and flushes at once, and otherwise it refuses. onServiceConnected wraps
 * the binder, moves to 2 and flushes the queue through sendPending, which moves each request into
 * the awaiting map under its id before sending it. handleMessage takes a reply off the main
 * looper, matches its arg1 against that map, and completes the request outside the lock. Every
 * bind failure, send error or disconnect goes through fail(), which moves to 3 and fails all
 * queued and awaiting requests. The queue, map and state are read and written under this object's
 * monitor.
 */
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
public final class Connection implements ServiceConnection, Handler.Callback {
    // 0 idle, 1 binding, 2 connected, 3 unbound
    public int state;
    public final MessengerIpcClient client;
    /**
     * The handler's callback is this connection, so replies arrive in handleMessage on the main
     * thread.
     */
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this));
    public MessengerTransport transport;
    /**
     * Requests waiting for a binding, sent in arrival order by sendPending.
     */
    public final Queue<Request<?>> pending = new ArrayDeque<>();
    /**
     * Sent requests keyed by requestId, so a reply's arg1 finds its request.
     */
    public final SparseArray<Request<?>> awaiting = new SparseArray<>();

    public Connection(MessengerIpcClient client) {
        this.client = client;
    }

    /**
     * Returns false only for states other than 0 to 2, which means unbound; the caller then needs
     * another connection.
     */
    public synchronized boolean send(Request<?> request) {
        switch (state) {
            case 0:
                pending.add(request);
                state = 1;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                // When the bind can't start, fail() fails the request just queued at once, and
                // send still returns true because the request already has its outcome.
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
            // If wrapping the binder throws, fail() unbinds and fails the queue, and state never
            // reaches 2.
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
        Request<?> request;
        // Only the lookup and removal hold the lock; the result below is delivered after it is
        // released.
        synchronized (this) {
            request = awaiting.get(message.arg1);
            // A reply whose id isn't awaiting, for example one whose request has already been
            // failed, is dropped; true marks the message as handled.
            if (request == null) {
                return true;
            }
            awaiting.remove(message.arg1);
            // The entry is removed first, so the last reply leaves both collections empty and
            // triggers the unbind.
            unbindIfIdle();
        }
        Bundle data = message.getData();
        // A reply flagged "unsupported" fails the request instead of passing the bundle to
        // handleResponse.
        if (data.getBoolean("unsupported", false)) {
            request.fail(new zzq("Not supported by GmsCore", null));
        } else {
            request.handleResponse(data);
        }
        return true;
    }

    /**
     * Callers hold the lock and have set transport, as state 2 implies.
     */
    private void sendPending() {
        while (!pending.isEmpty()) {
            Request<?> request = pending.poll();
            // The request enters awaiting before it is sent, so a send error that reaches fail()
            // fails this request too.
            awaiting.put(request.requestId, request);
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.requestId;
            message.replyTo = replyMessenger;
            Bundle data = new Bundle();
            // The outgoing bundle holds the one-way flag, this app's package name and the
            // request's own data nested under "data".
            data.putBoolean("oneWay", request.isOneWay());
            data.putString("pkg", client.context.getPackageName());
            data.putBundle("data", request.data);
            message.setData(data);
            try {
                // transport holds either a Messenger in target or a MessengerCompat in extra; a
                // null target selects the compat path.
                if (transport.target != null) {
                    ((Messenger) transport.target).send(message);
                } else {
                    ((MessengerCompat) transport.extra).send(message);
                }
            } catch (RemoteException e) {
                // The loop stops at the first failed send; fail() fails this request and whatever
                // is still pending.
                fail(e.getMessage());
                return;
            }
        }
    }

    private void unbindIfIdle() {
        // Unbinds only from state 2 and only with nothing queued or awaiting.
        if (state == 2 && pending.isEmpty() && awaiting.size() == 0) {
            state = 3;
            client.context.unbindService(this);
        }
    }

    private void fail(String message) {
        int previous = state;
        state = 3;
        // State 0 never bound and state 3 has already unbound, so only 1 and 2 call unbindService.
        if (previous == 1 || previous == 2) {
            client.context.unbindService(this);
        }
        // Every failed request gets this one error, carrying the same message.
        zzq error = new zzq(message, null);
        for (Request<?> request : pending) {
            request.fail(error);
        }
        pending.clear();
        for (int i = 0; i < awaiting.size(); i++) {
            awaiting.valueAt(i).fail(error);
        }
        awaiting.clear();
    }
}
