package app.ui.settingsfield

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import no.tv2.android.tv2no.feature_settings.R

/**
 * A settings field whose widget is a button; its value is the button's text.
 */
class ButtonSettingsField(ctx: Context, attrs: AttributeSet) : SettingsField<MaterialButton, CharSequence>(ctx, attrs) {

    override val widgetLayout: Int
        get() = R.layout.view_settings_button

    /**
     * Reads and writes go through widgetText, so the value is always the button's current text.
     */
    override var value: CharSequence
        get() = widgetText
        set(value) {
            widgetText = value
        }
}
