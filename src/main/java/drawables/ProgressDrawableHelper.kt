package drawables

import android.graphics.Rect
import pl.droidsonroids.gif.transforms.CornerRadiusTransform

/**
 * Rounds the corners of the progress animation by the given radius.
 */
class ProgressDrawableHelper(cornerRadius: Float) : CornerRadiusTransform(cornerRadius) {

    /** Takes the drawable's current bounds, as it does itself on each bounds change. */
    fun attach(bounds: Rect) = onBoundsChange(bounds)
}
