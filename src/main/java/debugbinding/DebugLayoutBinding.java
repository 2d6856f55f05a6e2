package debugbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.tv2.android.tv2no.feature_debug.R;

/**
 * The debug layout: the URL field with its clear icon, the three open buttons, the kill switch
 * button and the buttons that save the field as the second URL or show it. inputField is the URL
 * field's text, as the input handlers name it.
 */
public final class DebugLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextInputLayout debugUrlTextInputLayout;
    public final TextInputEditText debugUrlTextInputEditText;
    public final TextInputEditText inputField;
    public final MaterialButton debugUrlOpenInternalButton;
    public final MaterialButton debugUrlOpenInModalButton;
    public final MaterialButton debugUrlOpenExternalButton;
    public final MaterialButton debugOpenKillswitch;
    public final MaterialButton debugUrlSaveTwoButton;
    public final MaterialButton debugUrlShowToastButton;

    private DebugLayoutBinding(View view) {
        // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
        this.rootView = (ConstraintLayout) view;
        // Each lookup gives null for a missing id, so a missing view shows up only on first use.
        this.debugUrlTextInputLayout = view.findViewById(R.id.debugUrlTextInputLayout);
        this.debugUrlTextInputEditText = view.findViewById(R.id.debugUrlTextInputEditText);
        // inputField is the same view as debugUrlTextInputEditText, not a second lookup. Text set
        // through either one shows in both.
        this.inputField = debugUrlTextInputEditText;
        this.debugUrlOpenInternalButton = view.findViewById(R.id.debugUrlOpenInternalButton);
        this.debugUrlOpenInModalButton = view.findViewById(R.id.debugUrlOpenInModalButton);
        this.debugUrlOpenExternalButton = view.findViewById(R.id.debugUrlOpenExternalButton);
        this.debugOpenKillswitch = view.findViewById(R.id.debugOpenKillswitch);
        this.debugUrlSaveTwoButton = view.findViewById(R.id.debugUrlSaveTwoButton);
        this.debugUrlShowToastButton = view.findViewById(R.id.debugUrlShowToastButton);
    }

    public static DebugLayoutBinding bind(View view) {
        return new DebugLayoutBinding(view);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
