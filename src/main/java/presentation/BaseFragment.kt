/*
 * Base fragment that has subclasses build a view binding in createBinding, logs each view creation
 * and releases the binding in onDestroyView.
 */
package presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.logging.AppLogger

abstract class BaseFragment<Binding : ViewBinding> : Fragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView, so subclasses must not touch
     * it outside that window.
     */
    protected var binding: Binding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log("onCreateView ${javaClass.simpleName}")
        binding = createBinding(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it lets the old views go while the fragment instance itself may stay alive.
        binding = null
    }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): Binding
}
