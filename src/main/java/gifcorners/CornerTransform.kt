package gifcorners

import android.graphics.Rect
import pl.droidsonroids.gif.transforms.CornerRadiusTransform

/**
 * Rounds the corners of a GIF animation by the given radius.
 */
class CornerTransform(cornerRadius: Float) : CornerRadiusTransform(cornerRadius) {

    /** Takes the drawable's current bounds, as it does itself on each bounds change. */
    fun updateBounds(bounds: Rect) = onBoundsChange(bounds)
}
