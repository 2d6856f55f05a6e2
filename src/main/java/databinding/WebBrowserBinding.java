/*
 * Binds the modal browser layout, whose root must be a ConstraintLayout because the constructor
 * casts it. Its views come from findViewById, which gives null for an absent id instead of
 * throwing. NoInternetLayout binds its two views from under the noInternetLayout view and uses
 * that view as its root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.tv2no.feature_front_page.R;

/**
 * The modal web browser: its WebView with the progress bar and close button, and the layout shown
 * without internet.
 */
public final class WebBrowserBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final WebView webView;
    public final ProgressBar webBrowserProgressBar;
    public final ImageButton webBrowserBtnClose;
    public final NoInternetLayout noInternetLayout;

    private WebBrowserBinding(View view) {
        // Throws ClassCastException when the root is not a ConstraintLayout.
        this.rootView = (ConstraintLayout) view;
        this.webView = view.findViewById(R.id.webView);
        this.webBrowserProgressBar = view.findViewById(R.id.webBrowserProgressBar);
        this.webBrowserBtnClose = view.findViewById(R.id.webBrowserBtnClose);
        // The nested views are searched under noInternetLayout only, so their ids must lie inside
        // that subtree.
        this.noInternetLayout = new NoInternetLayout(view.findViewById(R.id.noInternetLayout));
    }

    /**
     * bind is the only way to build the binding, since the constructor is private.
     */
    public static WebBrowserBinding bind(View view) {
        return new WebBrowserBinding(view);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** The no-internet layout: its animation and the try again button. */
    public static final class NoInternetLayout implements ViewBinding {
        public final View root;
        public final ImageView image;
        public final Button btnTryAgain;

        /**
         * Package-private, so only WebBrowserBinding builds this.
         */
        NoInternetLayout(View view) {
            this.root = view;
            this.image = view.findViewById(R.id.noInternetImage);
            this.btnTryAgain = view.findViewById(R.id.btnTryAgain);
        }

        @Override
        public View getRoot() {
            return this.root;
        }
    }
}
