/*
 * Binds the debug screen, whose root must be a LinearLayout because the constructor casts it. It
 * passes the debugLayout view to DebugLayoutBinding.bind, so the nested fields are bound from that
 * subtree.
 */
package debugbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import no.tv2.android.tv2no.feature_debug.R;

/**
 * The debug screen: its toolbar over the debug layout.
 */
public final class DebugFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final DebugLayoutBinding debugLayout;

    private DebugFragmentBinding(View view) {
        this.rootView = (LinearLayout) view;
        // findViewById returns null instead of throwing when the toolbar id is absent.
        this.toolbar = view.findViewById(R.id.toolbar);
        this.debugLayout = DebugLayoutBinding.bind(view.findViewById(R.id.debugLayout));
    }

    public static DebugFragmentBinding bind(View view) {
        return new DebugFragmentBinding(view);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
