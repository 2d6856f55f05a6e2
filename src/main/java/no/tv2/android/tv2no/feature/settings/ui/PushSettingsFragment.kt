/*
 * Lists push notification switches built afresh from each PushSettingsViewModel state and sends
 * each toggle back to the view model as an action. onCreate wires the use case from the
 * application component into a factory, onViewCreated asks for a Refresh, and
 * afterViewStateChanged clears and rebuilds the switch list from the state's two maps.
 */
package no.tv2.android.tv2no.feature.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsTracker
import app.autostart.AutostartPermissionUseCase
import app.base.UiState
import app.error.ErrorProvider
import app.push.PushSettingsAction
import app.push.PushSettingsState
import app.push.PushSettingsUseCase
import app.push.PushSettingsViewModel
import base.BaseFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import databinding.FragmentPushSettingsBinding
import javax.inject.Provider
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import viewmodel.ViewModelFactory

/**
 * One switch per push notification type and one per remotely configured topic; switching one
 * subscribes or unsubscribes its topic.
 */
class PushSettingsFragment : BaseFragment<PushSettingsViewModel, FragmentPushSettingsBinding, UiState>() {

    override val screenType = AnalyticsTracker.ScreenName.PUSH_SETTINGS

    /**
     * The factory and tracker are assigned before super.onCreate so they are set when
     * BaseFragment's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = TV2Application.component(requireContext())
        val useCase = PushSettingsUseCase(
            ErrorProvider(),
            component.getTvPreferences(),
            component.getTopicSubscriber(),
            component.settingsStore(),
            component.getJson()
        )
        // The factory knows only PushSettingsViewModel; its Provider builds a view model around
        // the use case made above.
        viewModelFactory = ViewModelFactory(
            mapOf(PushSettingsViewModel::class.java to Provider { PushSettingsViewModel(useCase, AutostartPermissionUseCase()) })
        )
        analyticsTracker = component.analyticsTracker()
        super.onCreate(savedInstanceState)
    }

    /**
     * Scoped to this fragment, so leaving the screen for good drops the view model.
     */
    override fun createViewModel(): PushSettingsViewModel =
        ViewModelProvider(this, viewModelFactory).get(PushSettingsViewModel::class.java)

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) =
        FragmentPushSettingsBinding.bind(inflater.inflate(R.layout.fragment_push_settings, group, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // Asked on every view creation, so returning to the screen reads the settings again.
        viewModel.dispatch(PushSettingsAction.Refresh)
    }

    /**
     * Only the switch list is hidden while loading.
     */
    override fun showLoading(show: Boolean) {
        binding.switches.isVisible = !show
    }

    /**
     * Any other UiState fails the cast with ClassCastException.
     */
    override fun afterViewStateChanged(viewState: UiState) {
        val state = viewState as PushSettingsState
        // Rebuilding from scratch leaves no stale switch from an earlier state.
        binding.switches.removeAllViews()
        // Typed notifications come first, each titled by its topic string, then the remotely
        // configured topics in map order.
        state.pushNotificationEnabled.forEach { (type, enabled) ->
            addSwitch(type.topic, enabled) { viewModel.dispatch(PushSettingsAction.PushNotificationSwitched(type, it)) }
        }
        state.currentPushNotification.forEach { (topic, enabled) ->
            addSwitch(topic, enabled) { viewModel.dispatch(PushSettingsAction.CurrentPushNotificationSwitched(topic, it)) }
        }
    }

    private fun addSwitch(title: String, checked: Boolean, onSwitched: (Boolean) -> Unit) {
        val switch = SwitchMaterial(requireContext())
        switch.text = title
        // Set before the listener is attached, so showing the stored value dispatches no switched
        // action.
        switch.isChecked = checked
        switch.setOnCheckedChangeListener { _, isChecked -> onSwitched(isChecked) }
        binding.switches.addView(switch)
    }
}
