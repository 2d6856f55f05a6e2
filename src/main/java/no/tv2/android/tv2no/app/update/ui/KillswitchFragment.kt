/*
 * Shows the kill-switch screen: a GIF with rounded corners and an action button that asks the view
 * model to start an update. onCreate builds the view model factory, navigator and screen tracker
 * from the application component, and only then calls super.onCreate. View-state changes and
 * activity results can both show the same short error snackbar. The update flow's result comes
 * back through onActivityResult under request code 202. A non-OK result there shows the snackbar.
 */
package no.tv2.android.tv2no.app.update.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import no.tv2.android.tv2no.app.TV2Application
import androidx.lifecycle.ViewModelProvider
import appupdate.AppUpdateUseCaseFactory
import base.BaseFragment
import factory.ViewModelFactory
import gifcorners.CornerTransform
import ui.binding.GifBinding
import app.logging.AppLogger
import navigation.Navigator
import no.tv2.android.tv2no.R
import pl.droidsonroids.gif.GifDrawable
import provider.SwitchingViewModelProvider
import snackbar.showSnackbar
import updatedi.AppUpdateManagerProvider
import updatedi.AppVersionProvider
import app.update.killswitch.KillswitchViewModel
import app.update.killswitch.KillswitchViewState
import java.util.Collections
import java.util.Objects

class KillswitchFragment : BaseFragment<KillswitchViewModel, GifBinding, KillswitchViewState>() {

    companion object {
        const val DEFAULT_ID = 0
    }

    override val screen: Navigator.Screen = Navigator.Screen.KILLSWITCH

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener {
            // The fragment itself is passed, so the update flow can be started from it and its
            // result returns to onActivityResult below.
            viewModel.startUpdate(this)
        }

        val drawable = binding.gifView.drawable
        // Only a GifDrawable is transformed; any other drawable in the view is left as it is.
        if (drawable is GifDrawable) {
            // Rounds the corners of the animation by half its size
            val transform = CornerTransform(drawable.intrinsicWidth / 2.0f)
            // The radius is half the intrinsic width: a 200 px wide GIF gets a 100.0 radius, which
            // for a square GIF gives a circle.
            drawable.transform = transform
            // Bounds are pushed into the transform right after it is set, so the first frame is
            // clipped to the drawable's current bounds.
            transform.updateBounds(drawable.bounds)
            // Restarts the animation from its first frame each time the view is created.
            drawable.seekTo(0)
        }
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): GifBinding {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        val view = inflater.inflate(R.layout.layout_killswitch, group, false)
        return GifBinding.bind(view)
    }

    /**
     * Loading state is ignored; this screen shows no progress indicator.
     */
    override fun showLoading(show: Boolean) {
    }

    override fun afterViewStateChanged(viewState: KillswitchViewState) {
        AppLogger.debug("afterViewStateChanged, viewState: $viewState")
        val error = viewState.error

        // The snackbar shows when the update failed or did not start; before an answer, nothing.
        if (error != null || viewState.wasUpdateIgnited == false) {
            showSnackbar(
                R.string.error_general_message_short,
                isIndefinite = false
            )
        }
    }

    override fun createViewModel(): KillswitchViewModel =
        ViewModelProvider(viewModelStore, viewModelProviderFactory())[KillswitchViewModel::class.java]

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.info("onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
        when (requestCode) {
            // Result of the app update flow
            202 -> {
                // Any result other than RESULT_OK, including a cancel, shows the error snackbar;
                // an OK result shows nothing here.
                if (resultCode != Activity.RESULT_OK) {
                    AppLogger.debug("App not updated, resultCode: $resultCode")
                    showSnackbar(
                        R.string.error_general_message_short,
                        isIndefinite = false
                    )
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Inject fragment properties before the base class is created
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = TV2Application.component(requireContext())
        // The use-case factory gets its update manager and app version from providers backed by
        // the same component.
        val useCaseFactory = AppUpdateUseCaseFactory(
            AppUpdateManagerProvider(component),
            AppVersionProvider(component)
        )
        // The map holds a single entry, so this factory can build only KillswitchViewModel.
        viewModelFactory = ViewModelFactory(
            Collections.singletonMap(
                KillswitchViewModel::class.java,
                SwitchingViewModelProvider(useCaseFactory, 2)
            )
        )
        // requireNonNull throws a NullPointerException with this message if the component returns
        // null.
        navigator = Objects.requireNonNull(
            component.navigator(),
            "Cannot return null from a non-@Nullable component method"
        )
        screenTracker = Objects.requireNonNull(
            component.screenTracker(),
            "Cannot return null from a non-@Nullable component method"
        )
        // Called last so the base class sees the factory, navigator and tracker already set.
        super.onCreate(savedInstanceState)
    }
}
