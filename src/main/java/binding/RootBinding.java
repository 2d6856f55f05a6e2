package binding;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding: the views of one inflated layout, reached from its root.
 */
public interface RootBinding extends ViewBinding {
}
