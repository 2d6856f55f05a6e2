package motion.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the two boolean attributes read from XML and the last progress value set, and refreshes
 * its cached child views on each progress update.
 */
public class MotionHelper extends androidx.constraintlayout.widget.a_2 implements MotionContainer.ProgressListener {
    public View[] childViews;
    public boolean secondaryFlag;
    public boolean primaryFlag;
    public float progress;

    protected MotionHelper() {
        super(null);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void i(AttributeSet attributeSet) {
        // The super call runs first so base attributes are handled even when attributeSet is null.
        super.i(attributeSet);
        if (attributeSet != null) {
            TypedArray typedArrayObtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, res.Styleables.MOTION_HELPER);
            int indexCount = typedArrayObtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = typedArrayObtainStyledAttributes.getIndex(i);
                // Indices follow the MOTION_HELPER styleable order: 1 sets secondaryFlag, 0 sets
                // primaryFlag, and any other index is skipped. Unset attributes keep their current
                // values.
                if (index == 1) {
                    this.secondaryFlag = typedArrayObtainStyledAttributes.getBoolean(index, this.secondaryFlag);
                } else if (index == 0) {
                    this.primaryFlag = typedArrayObtainStyledAttributes.getBoolean(index, this.primaryFlag);
                }
            }
            // The TypedArray must be recycled after reading; it is not touched again afterwards.
            typedArrayObtainStyledAttributes.recycle();
        }
    }

    public void setProgress(float f) {
        this.progress = f;
        int i = 0;
        // A positive q means the helper references ids, so the views are fetched from the parent
        // ConstraintLayout; otherwise the plain parent's children are walked.
        if (this.q > 0) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] viewArr = this.v;
            // The array is reused when its length already matches q, and reallocated only when the
            // count changes.
            if (viewArr == null || viewArr.length != this.q) {
                this.v = new View[this.q];
            }
            for (int i2 = 0; i2 < this.q; i2++) {
                // Views are fetched fresh on every call, so a missing id leaves whatever d returns
                // in that slot.
                this.v[i2] = constraintLayout.d(this.c[i2]);
            }
            this.childViews = this.v;
            while (i < this.q) {
                View view = this.childViews[i];
                i++;
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (i < childCount) {
            boolean isHelper = viewGroup.getChildAt(i) instanceof MotionHelper;
            i++;
        }
    }

    @Override
    public void onStart(MotionContainer container, int startId, int endId) {
    }

    @Override
    public void onChange(MotionContainer container, int startId, int endId, float progress) {
    }
}
