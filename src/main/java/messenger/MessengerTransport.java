/*
 * Gathers several unrelated behaviours in one class, each working on the pair of objects held in
 * target and extra. The binder constructor wraps a messenger binder as a Messenger in target or a
 * MessengerCompat in extra; the Context constructor keeps Resources and a package name for
 * getString. then chains a second rpc send when a task's result holds the key google.messenger, b
 * settles the outcome of a network upload by deleting or keeping queue rows, and a branches on
 * kind between a cached content-provider lookup, applying a session-status bundle and building an
 * m1_2. Each method casts target and extra to the types it expects, so an object only works with
 * the methods matching the constructor that built it.
 */
package messenger;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import d4.e2_2;
import d4.m1_2;
import d4.o0_2;
import d4.q0_2;
import d4.r0_2;
import d4.s0_2;
import d4.t0;
import d4.u0_2;
import d4.v0_2;
import d4.w0_2;

import g1.l0_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import no.tv2.android.tv2no.R;

import p2.b4_2;
import p2.e4_2;
import p2.u3_2;
import p2.v3_2;
import p2.y_2;

import u2.a3_2;
import u2.d6_2;
import u2.l6_2;
import u2.s2_2;
import u2.v2_2;

public class MessengerTransport implements Continuation, y_2, b4_2, s2_2, v0_2, i4.q_2 {
    // Selects which of the implemented behaviours this instance provides.
    public final int kind;
    public final Object extra;
    public Object target;

    /**
     * Only two descriptors are accepted, and exactly one of target and extra ends up non-null; any
     * other descriptor is logged and rejected with RemoteException.
     */
    public MessengerTransport(IBinder binder) throws RemoteException {
        this.kind = 0;
        String interfaceDescriptor = binder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.target = new Messenger(binder);
            this.extra = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                String descriptor = String.valueOf(interfaceDescriptor);
                // String.valueOf turns a null descriptor into the text null, so the bare message
                // is used only for an empty descriptor.
                Log.w("MessengerIpcClient",
                        descriptor.length() != 0 ? "Invalid interface descriptor: ".concat(descriptor)
                        : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            this.extra = new MessengerCompat(binder);
            this.target = null;
        }
    }

    /**
     * Continuation: target is an Rpc and extra the request bundle. When the first task succeeded
     * with a bundle containing google.messenger, the same request is sent again and that send's
     * chained task is returned instead; a failed task, a null result or a result without the key
     * is returned unchanged.
     */
    @Override
    public Object then(Task task) {
        Rpc rpc = (Rpc) this.target;
        Bundle request = (Bundle) this.extra;
        Objects.requireNonNull(rpc);
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                // Runnable::run runs the success continuation directly on the thread that
                // completes the send.
                task = rpc.send(request).onSuccessTask(Runnable::run, c.b_2.u);
            }
        }
        return task;
    }

    /**
     * Keeps the app's Resources and the name of the package that owns
     * common_google_play_services_unknown_issue, so getString resolves names in that package.
     */
    public MessengerTransport(Context context) {
        this.kind = 2;
        // A null context fails here with NullPointerException before any resource access.
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        this.target = resources;
        this.extra = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Generic constructor; the caller must pass objects of the types that the methods used with
     * this kind cast target and extra to.
     */
    public MessengerTransport(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    // The marker parameter only selects this constructor, which takes the two objects in swapped order.
    public MessengerTransport(Object extra, Object target, int kind, DefaultConstructorMarker marker) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Needs extra to be a c5.d_2 and target the marker name as a String, otherwise the casts throw
     * ClassCastException.
     */
    public File getMarkerFile() {
        return ((c5.d_2) this.extra).b((String) this.target);
    }

    /**
     * getIdentifier returns 0 when the package has no string resource of that name, and that case
     * yields null instead of letting getString throw; for example an unknown name returns null.
     */
    public String getString(String name) {
        int identifier = ((Resources) this.target).getIdentifier(name, "string", (String) this.extra);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.target).getString(identifier);
    }

    /**
     * Settles an upload of the queue rows whose ids are taken from manager.M. Any status other
     * than 200 or 204, or any error, logs, stamps the failure time (plus a backoff time for 503 or
     * 429), passes the ids to store.Q and returns. Otherwise it stamps the success time, zeroes
     * the failure time and deletes each row by id. The outer finally runs on every path, early
     * returns included.
     */
    @Override
    public void b(String appId, int status, Throwable error, byte[] response, Map headers) {
        l6_2 manager = (l6_2) this.extra;
        manager.a().h();
        manager.g();
        try {
            if (response == null) {
                // A null body counts as empty, so the success log reports a size of 0.
                response = new byte[0];
            }
            List list = manager.M;
            // The id list must be present; it is detached from the manager at once, so whichever
            // branch follows, the next upload does not see it.
            Objects.requireNonNull(list, "null reference");
            manager.M = null;
            // Only 200 and 204 count as success; for example 304 or 500 takes this branch even
            // with no error.
            if (status != 200 && status != 204) {
                manager.d().C.e("Network upload failed. Will retry later. code, error", Integer.valueOf(status), error);
                a3_2 failureTime = manager.x.z;
                Objects.requireNonNull((r0_2) manager.e());
                failureTime.b(System.currentTimeMillis());
                // Only these two statuses also record a backoff time, apart from the plain failure
                // time.
                if (status == 503 || status == 429) {
                    a3_2 backoffTime = manager.x.x;
                    Objects.requireNonNull((r0_2) manager.e());
                    backoffTime.b(System.currentTimeMillis());
                }
                u2.j_2 store = manager.r;
                l6_2.I(store);
                store.Q(list);
                manager.D();
                return;
            }
            // A transport error turns even a 200 or 204 into a failure.
            if (error != null) {
                manager.d().C.e("Network upload failed. Will retry later. code, error", Integer.valueOf(status), error);
                a3_2 failureTime = manager.x.z;
                Objects.requireNonNull((r0_2) manager.e());
                failureTime.b(System.currentTimeMillis());
                if (status == 503 || status == 429) {
                    a3_2 backoffTime = manager.x.x;
                    Objects.requireNonNull((r0_2) manager.e());
                    backoffTime.b(System.currentTimeMillis());
                }
                u2.j_2 store = manager.r;
                l6_2.I(store);
                store.Q(list);
                manager.D();
                return;
            }
            try {
                a3_2 successTime = manager.x.y;
                Objects.requireNonNull((r0_2) manager.e());
                successTime.b(System.currentTimeMillis());
                // A success zeroes the failure time that earlier failed uploads stamped.
                manager.x.z.b(0L);
                manager.D();
                manager.d().C.e("Successful upload. Got network response. code, size", Integer.valueOf(status), Integer.valueOf(response.length));
                u2.j_2 store = manager.r;
                l6_2.I(store);
                // O is called before the deletes, m only after the loop completes without
                // throwing, and P always in the finally, so m is skipped whenever a delete failure
                // escapes the loop.
                store.O();
                try {
                    for (Long rowId : (List<Long>) list) {
                        try {
                            u2.j_2 queueStore = manager.r;
                            l6_2.I(queueStore);
                            long longValue = rowId.longValue();
                            queueStore.h();
                            queueStore.i();
                            SQLiteDatabase database = queueStore.A();
                            String valueOf = String.valueOf(longValue);
                            try {
                                // Exactly one row must be deleted per id; deleting 0 rows, for a
                                // row already gone, raises SQLiteException, which is logged and
                                // rethrown.
                                if (database.delete("queue", "rowid=?", new String[]{valueOf}) != 1) {
                                    throw new SQLiteException("Deleted fewer rows from queue than expected");
                                }
                            } catch (SQLiteException e) {
                                queueStore.c_4.d().u.d("Failed to delete a bundle in a queue table", e);
                                throw e;
                            }
                        } catch (SQLiteException e) {
                            List retained = manager.N;
                            if (retained == null || !retained.contains(rowId)) {
                                throw e;
                            }
                        }
                    }
                    u2.j_2 commitStore = manager.r;
                    l6_2.I(commitStore);
                    commitStore.m();
                } finally {
                    u2.j_2 endStore = manager.r;
                    l6_2.I(endStore);
                    endStore.P();
                }
                // N is cleared only after the delete group has ended without an escaping error.
                manager.N = null;
                v2_2 network = manager.q;
                l6_2.I(network);
                if (network.l() && manager.F()) {
                    manager.u();
                } else {
                    manager.O = -1L;
                    manager.D();
                }
                manager.D = 0L;
            } catch (SQLiteException e) {
                manager.d().u.d("Database error while trying to delete uploaded bundles", e);
                Objects.requireNonNull((r0_2) manager.e());
                manager.D = SystemClock.elapsedRealtime();
                manager.d().C.d("Disable upload, time", Long.valueOf(manager.D));
            }
        } finally {
            manager.I = false;
            manager.B();
        }
    }

    /**
     * Works on the object returned by target's a(), not on target itself: the option is applied
     * under the name in extra, and that name is set to TRUE in the result's map d.
     */
    @Override
    public l0_2 c(p2.o option) {
        l0_2 copy = ((l0_2) this.target).a();
        copy.e((String) this.extra, option);
        ((Map) copy.d).put((String) this.extra, Boolean.TRUE);
        return copy;
    }

    public MessengerTransport(q5.b_2 source) {
        this.kind = 11;
        // A synchronized map lets several threads share extra; it starts empty.
        this.extra = Collections.synchronizedMap(new HashMap<>());
        this.target = source;
    }

    public MessengerTransport(d6_2 owner) {
        this.kind = 5;
        // This constructor leaves target null.
        this.extra = owner;
    }

    /**
     * Returns true only when the file did not exist and was created; it returns false when the
     * file already exists or when an IOException occurs, which is logged with the marker name.
     */
    public boolean createMarkerFile() {
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", new StringBuilder("Error creating marker: ").append((String) this.target).toString(), e);
            return false;
        }
    }

    /**
     * Dispatches on kind: 4 and 8 are handled here, and every other kind falls to the default
     * branch, which requires both target and extra to be i4.q_2.
     */
    @Override
    public Object a() {
        switch (this.kind) {
            // target is an e4_2 and extra the key. The cache in v3_2 is checked under the v3_2
            // class lock, and only a miss leads to a content-provider query, made after the lock
            // is released.
            case 4: {
                e4_2 source = (e4_2) this.target;
                String key = (String) this.extra;
                ContentResolver contentResolver = source.a.getContentResolver();
                Uri uri = v3_2.a;
                Object version;
                String value;
                synchronized (v3_2.class) {
                    // The first call creates the cache and a version token and registers a content
                    // observer on the uri; later calls clear every cache and take a new token when
                    // d reads true, and getAndSet resets d to false.
                    if (v3_2.e == null) {
                        v3_2.d.set(false);
                        v3_2.e = new HashMap<>();
                        v3_2.j = new Object();
                        contentResolver.registerContentObserver(v3_2.a, true, new u3_2());
                    } else if (v3_2.d.getAndSet(false)) {
                        v3_2.e.clear();
                        v3_2.f.clear();
                        v3_2.g.clear();
                        v3_2.h.clear();
                        v3_2.i.clear();
                        v3_2.j = new Object();
                    }
                    // The token read under the lock is handed to v3_2.a together with the queried
                    // value once the query is done.
                    version = v3_2.j;
                    boolean containsKey = v3_2.e.containsKey(key);
                    value = null;
                    // A cached key returns at once without a query, even when it is mapped to
                    // null.
                    if (containsKey) {
                        String cached = (String) v3_2.e.get(key);
                        if (cached != null) {
                            value = cached;
                        }
                        return value;
                    }
                    int length = v3_2.k.length;
                }
                // The key goes in as the selection argument and column 1 of the first row is the
                // value; a query with no rows records null for the key.
                Cursor query = contentResolver.query(v3_2.a, null, null, new String[]{key}, null);
                // A null cursor records nothing and the method returns null.
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            String string = query.getString(1);
                            if (string != null && string.equals(null)) {
                                string = null;
                            }
                            v3_2.a(version, key, string);
                            if (string != null) {
                                value = string;
                            }
                        } else {
                            v3_2.a(version, key, null);
                        }
                    } finally {
                        query.close();
                    }
                }
                return value;
            }
            // target is a w0_2 whose map e is keyed by session id, and extra a status bundle. A
            // session_id of 0 returns FALSE; a known id updates that session and an unknown id
            // builds a new one from the bundle, both returning TRUE.
            case 8: {
                w0_2 sessions = (w0_2) this.target;
                Bundle bundle = (Bundle) this.extra;
                Objects.requireNonNull(sessions);
                int sessionId = bundle.getInt("session_id");
                if (sessionId == 0) {
                    return Boolean.FALSE;
                }
                if (sessions.e.containsKey(Integer.valueOf(sessionId))) {
                    t0 session = sessions.a(sessionId);
                    int newStatus = bundle.getInt(r0_2.G("status", session.c.a));
                    s0_2 packState = session.c;
                    int oldStatus = packState.d;
                    // When r0_2.j0 accepts the old and new status as a pair, the stored status is
                    // kept and selects a call on e2_2: 4 calls l with the id and pack name, 5
                    // calls k with the id, 6 calls o with the pack name in a list, and any other
                    // status makes no call.
                    if (r0_2.j0(oldStatus, newStatus)) {
                        w0_2.g.l("Found stale update for session %s with status %d.", Integer.valueOf(sessionId), Integer.valueOf(oldStatus));
                        s0_2 stalePack = session.c;
                        String packName = stalePack.a;
                        int staleStatus = stalePack.d;
                        if (staleStatus == 4) {
                            ((e2_2) sessions.b.a()).l(sessionId, packName);
                        } else if (staleStatus == 5) {
                            ((e2_2) sessions.b.a()).k(sessionId);
                        } else if (staleStatus == 6) {
                            ((e2_2) sessions.b.a()).o(Arrays.asList(packName));
                        }
                    } else {
                        // Otherwise the new status is stored; if r0_2.k0 accepts it, b receives an
                        // o0_2 for this session and c the pack name, else the chunk flags are
                        // refreshed from the bundle.
                        packState.d = newStatus;
                        if (r0_2.k0(newStatus)) {
                            sessions.b(new o0_2(sessions, sessionId));
                            sessions.c.a(session.c.a);
                        } else {
                            // For each slice, chunk i gets a set to true when the bundle's
                            // chunk_intents list has a non-null intent with data at index i; a
                            // null intent or one without data leaves that flag as it was.
                            for (u0_2 slice : (List<u0_2>) packState.f) {
                                ArrayList<Intent> chunkIntents = bundle.getParcelableArrayList(r0_2.I("chunk_intents", session.c.a, slice.a));
                                if (chunkIntents != null) {
                                    for (int index = 0; index < chunkIntents.size(); index++) {
                                        if (chunkIntents.get(index) != null && chunkIntents.get(index).getData() != null) {
                                            ((q0_2) slice.d.get(index)).a = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Keys are built per pack through r0_2.G and per slice through r0_2.I; missing
                    // lists default to empty and a missing version tag to the empty string.
                    String packName = w0_2.c(bundle);
                    long packVersion = bundle.getLong(r0_2.G("pack_version", packName));
                    String versionTag = bundle.getString(r0_2.G("pack_version_tag", packName), "");
                    int status = bundle.getInt(r0_2.G("status", packName));
                    long totalBytes = bundle.getLong(r0_2.G("total_bytes_to_download", packName));
                    List<String> sliceIds = bundle.getStringArrayList(r0_2.G("slice_ids", packName));
                    ArrayList<u0_2> slices = new ArrayList<>();
                    if (sliceIds == null) {
                        sliceIds = Collections.emptyList();
                    }
                    for (String sliceId : sliceIds) {
                        List<Intent> chunkIntents = bundle.getParcelableArrayList(r0_2.I("chunk_intents", packName, sliceId));
                        ArrayList chunks = new ArrayList();
                        if (chunkIntents == null) {
                            chunkIntents = Collections.emptyList();
                        }
                        for (Intent intent : chunkIntents) {
                            // Each chunk is built with true for a non-null intent and false for
                            // null; for example the list [intent, null] gives true, false.
                            chunks.add(new q0_2(intent != null));
                        }
                        String hash = bundle.getString(r0_2.I("uncompressed_hash_sha256", packName, sliceId));
                        long size = bundle.getLong(r0_2.I("uncompressed_size", packName, sliceId));
                        int patchFormat = bundle.getInt(r0_2.I("patch_format", packName, sliceId), 0);
                        // A non-zero patch_format wins and the slice gets compression format 0;
                        // compression_format is read only when patch_format is 0.
                        u0_2 slice = patchFormat != 0 ? new u0_2(sliceId, hash, size, chunks, 0, patchFormat) : new u0_2(sliceId, hash, size, chunks, bundle.getInt(r0_2.I("compression_format", packName, sliceId), 0), 0);
                        slices.add(slice);
                    }
                    // The new session replaces any entry under the same id, together with
                    // app_version_code and the pack state built above.
                    sessions.e.put(Integer.valueOf(sessionId), new t0(sessionId, bundle.getInt("app_version_code"), new s0_2(packName, packVersion, status, totalBytes, slices, versionTag)));
                }
                return Boolean.TRUE;
            }
            // target's a() result, cast to d4.s_2, becomes the first argument of the m1_2, and
            // extra wrapped by i4.p_2.b the second.
            default: {
                Object provided = ((i4.q_2) this.target).a();
                i4.n_2 lazy = i4.p_2.b((i4.q_2) this.extra);
                return new m1_2((d4.s_2) provided, lazy);
            }
        }
    }
}
