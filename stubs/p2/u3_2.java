// Stands in for a Play services internal (not served by any registry): marks the settings cache
// stale when the settings provider reports a change.
package p2;

import android.database.ContentObserver;

public final class u3_2 extends ContentObserver {
    public u3_2() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        v3_2.d.set(true);
    }
}
