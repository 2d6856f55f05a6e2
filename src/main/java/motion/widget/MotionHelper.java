package motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.tv2.android.tv2no.R;

/**
 * Keeps the two boolean attributes read from XML and the last progress value set, and refreshes
 * its cached child views on each progress update. Used on show (useOnShow) the progress fades
 * the views in, used on hide (useOnHide) it fades them out.
 */
public class MotionHelper extends androidx.constraintlayout.widget.ConstraintHelper implements MotionLayout.TransitionListener {
    public View[] childViews;
    public boolean useOnHide;
    public boolean useOnShow;
    public float progress;

    public MotionHelper(Context context) {
        super(context);
    }

    public MotionHelper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void init(AttributeSet attributeSet) {
        // The super call runs first so base attributes are handled even when attributeSet is null.
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MotionHelper);
            int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = typedArrayObtainStyledAttributes.getIndex(i);
                // onHide sets useOnHide, onShow sets useOnShow, and any other index is skipped. Unset
                // attributes keep their current values.
                if (index == R.styleable.MotionHelper_onHide) {
                    this.useOnHide = typedArrayObtainStyledAttributes.getBoolean(index, this.useOnHide);
                } else if (index == R.styleable.MotionHelper_onShow) {
                    this.useOnShow = typedArrayObtainStyledAttributes.getBoolean(index, this.useOnShow);
                }
            }
            // The TypedArray must be recycled after reading; it is not touched again afterwards.
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public void setProgress(float f) {
        this.progress = f;
        int i = 0;
        // A positive mCount means the helper references ids, so the views are fetched from the parent
        // ConstraintLayout; otherwise the plain parent's children are walked.
        if (this.mCount > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] viewArr = this.childViews;
            // The array is reused when its length already matches mCount, and reallocated only when the
            // count changes.
            if (viewArr == null || viewArr.length != this.mCount) {
                this.childViews = new View[this.mCount];
            }
            for (int i2 = 0; i2 < this.mCount; i2++) {
                // Views are fetched fresh on every call, so a missing id leaves whatever
                // getViewById returns in that slot.
                this.childViews[i2] = constraintLayout.getViewById(this.mIds[i2]);
            }
            while (i < this.mCount) {
                View view = this.childViews[i];
                setProgress(view, f);
                i++;
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            boolean isHelper = viewGroup.getChildAt(i) instanceof MotionHelper;
            if (!isHelper) {
                setProgress(viewGroup.getChildAt(i), f);
            }
            i++;
        }
    }

    @Override
    public void onTransitionStarted(MotionLayout container, int startId, int endId) {
    }

    @Override
    public void onTransitionChange(MotionLayout container, int startId, int endId, float progress) {
        setProgress(progress);
    }

    @Override
    public void onTransitionCompleted(MotionLayout container, int currentId) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout container, int triggerId, boolean positive, float progress) {
    }

    public void setProgress(View view, float progress) {
        if (useOnShow) {
            view.setAlpha(progress);
        } else if (useOnHide) {
            view.setAlpha(1f - progress);
        }
    }
}
