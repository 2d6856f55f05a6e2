// Stands in for a Play services measurement internal (not served by any registry): the upload
// controller: the rows of the upload in flight (M), rows whose delete may fail (N), the stored
// times (x), the queue store (r), the network (q), the time uploads were disabled (D), when the
// next upload may run (O, -1 when none waits) and whether an upload is in flight (I).
package u2;

import android.database.DatabaseUtils;

import java.util.List;

public final class l6_2 {
    private final k4_2 owner;
    private final d4.r0_2 clock = new d4.r0_2();
    public final b3_2 x = new b3_2();
    public final j_2 r;
    public final v2_2 q;
    public List<Long> M;
    public List<Long> N;
    public long D;
    public long O = -1L;
    public boolean I;

    public l6_2(k4_2 owner, j_2 store, v2_2 network) {
        this.owner = owner;
        this.r = store;
        this.q = network;
    }

    public static void I(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }

    public k4_2 a() {
        return owner;
    }

    public void g() {
        I(r);
    }

    public m2_2 d() {
        return owner.d();
    }

    public d4.r0_2 e() {
        return clock;
    }

    public boolean F() {
        return DatabaseUtils.queryNumEntries(r.A(), "queue") > 0;
    }

    // Sets when the next upload may run: now while rows wait, else none.
    public void D() {
        O = F() ? System.currentTimeMillis() : -1L;
    }

    // Starts the next upload of the waiting rows.
    public void u() {
        I = true;
        O = System.currentTimeMillis();
    }

    // With no upload in flight, nothing is scheduled unless rows wait.
    public void B() {
        if (!I) {
            D();
        }
    }
}
