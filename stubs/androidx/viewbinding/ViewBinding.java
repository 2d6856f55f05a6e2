// Stand-in for androidx.viewbinding.ViewBinding (Android build tools; not served by the registry).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
