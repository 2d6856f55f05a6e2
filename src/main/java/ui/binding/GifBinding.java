package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import binding.RootBinding;

import com.google.android.material.button.MaterialButton;

import pl.droidsonroids.gif.GifImageView;

public final class GifBinding implements RootBinding {
    public final MaterialButton actionButton;
    public final GifImageView gifView;
    public final ConstraintLayout rootView;

    /**
     * The guideline and both text views are accepted but not stored; only the root, action button
     * and GIF view stay reachable.
     */
    public GifBinding(ConstraintLayout constraintLayout, Guideline guideline, MaterialButton materialButton, AppCompatTextView appCompatTextView, GifImageView gifImageView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.actionButton = materialButton;
        this.gifView = gifImageView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
