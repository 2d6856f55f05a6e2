// Stands in for a Play services internal (not served by any registry): the reader of the shared
// Google settings content provider, over a context.
package p2;

import android.content.Context;

public final class e4_2 {
    public final Context a;

    public e4_2(Context context) {
        this.a = context;
    }
}
