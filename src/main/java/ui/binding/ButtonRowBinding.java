/*
 * View binding for a row layout that holds the root ConstraintLayout, an image button and two
 * material buttons, and returns the root from getRoot.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton imageButton;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    /**
     * Only four of the seven arguments are kept; the two text views and the second
     * ConstraintLayout have no field in this binding.
     */
    public ButtonRowBinding(ConstraintLayout constraintLayout, ImageButton imageButton, MaterialButton materialButton, MaterialButton materialButton2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.imageButton = imageButton;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
