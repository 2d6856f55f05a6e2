/*
 * View binding over a ConstraintLayout root that keeps its action button and GIF view; bind looks
 * up six views by id and hands them to the constructor.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.tv2.android.tv2no.R;

import pl.droidsonroids.gif.GifImageView;

public final class GifBinding implements ViewBinding {
    public final MaterialButton actionButton;
    public final GifImageView gifView;
    public final ConstraintLayout rootView;

    public GifBinding(ConstraintLayout constraintLayout, Guideline guideline, MaterialButton materialButton, AppCompatTextView appCompatTextView, GifImageView gifImageView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.actionButton = materialButton;
        this.gifView = gifImageView;
    }

    /**
     * The given view is cast to ConstraintLayout, so it must be the layout's root; the
     * findViewById results are passed on without null checks, and only the action button and GIF
     * view end up in fields.
     */
    public static GifBinding bind(View view) {
        return new GifBinding((ConstraintLayout) view, view.findViewById(R.id.killswitchGuideline),
                view.findViewById(R.id.actionButton), view.findViewById(R.id.killswitchTitle),
                view.findViewById(R.id.gifView), view.findViewById(R.id.killswitchMessage));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
