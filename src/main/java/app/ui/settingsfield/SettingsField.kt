/*
 * Builds a settings row of a title, a subtitle and one widget view whose layout a subclass
 * supplies, placed in a bottom or right container. The constructor inflates the row and the
 * widget, applies the BaseSettingsField XML attributes, then calls onInit last so subclasses see a
 * fully set up row. Subclasses expose their state through value.
 */
package app.ui.settingsfield

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout

import colorutils.getColorCompat

import databinding.ViewSettingsFieldBinding

import no.tv2.android.tv2no.feature_settings.R

import viewutils.inflate

/**
 * Base settings field
 *
 * @param TWidget Type of widget view
 * @param TValue  Type of value
 */
abstract class SettingsField<TWidget : View, TValue>(
    ctx: Context,
    attrs: AttributeSet
) : ConstraintLayout(ctx, attrs, 0) {

    enum class WidgetPosition { BOTTOM, RIGHT }

    /**
     * Binds the children inflated in init, so it must not be read before that inflate call.
     */
    val binding by lazy {
        ViewSettingsFieldBinding.bind(this)
    }

    /**
     * The Android view
     */
    @get:JvmName("widget")
    lateinit var widget: TWidget

    /** The widget, as the settings screen reads it. */
    fun getWidget(): TWidget = widget

    /**
     * Only a TextView widget holds text; for other widgets the getter gives an empty string and
     * the setter does nothing.
     */
    open var widgetText: CharSequence
        get() = (widget as? TextView)?.text ?: ""
        set(value) {
            (widget as? TextView)?.text = value
        }

    var subTitle: CharSequence
        get() = binding.settingsFieldSubtitle.text
        set(value) {
            binding.settingsFieldSubtitle.text = value
        }

    var title: CharSequence
        get() = binding.settingsFieldTitle.text
        set(value) {
            binding.settingsFieldTitle.text = value
        }

    /**
     * Value for field
     */
    abstract var value: TValue

    open fun onInit() {

    }

    /**
     * Read during base construction, before subclass fields are set, so overrides must not depend
     * on them.
     */
    @get:LayoutRes
    abstract val widgetLayout: Int

    open val widgetLayoutPosition: WidgetPosition
        get() = WidgetPosition.BOTTOM

    init {
        // Attached at once, so the containers exist before the widget is inflated detached and
        // added.
        val view = this.inflate(R.layout.view_settings_field, true)
        @Suppress("UNCHECKED_CAST")
        widget = this.inflate(widgetLayout, false) as TWidget

        when (widgetLayoutPosition) {
            WidgetPosition.BOTTOM -> view.findViewById<ViewGroup>(
                R.id.settings_field_bottom_widget_container
            )

            WidgetPosition.RIGHT -> view.findViewById<ViewGroup>(
                R.id.settings_field_right_widget_container
            )
        }?.apply {
            // If the layout lacks that container, the widget is never attached.
            this.addView(widget)
        }

        rootView.setBackgroundColor(
            getColorCompat(
                context,
                no.tv2.android.tv2no.R.color.color_surface
            )
        )

        val typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.BaseSettingsField)

        // Branches follow the attribute indices of R.styleable.BaseSettingsField
        for (i in 0 until typedAttrs.indexCount) {
            // Only attributes set in XML appear here, so unset ones keep the layout's defaults.
            when (val attr = typedAttrs.getIndex(i)) {
                0 -> binding.dividerBottom.apply {
                    visibility = if (typedAttrs.getBoolean(attr, false)) VISIBLE else GONE
                }

                1 -> binding.dividerTop.apply {
                    visibility = if (typedAttrs.getBoolean(attr, false)) VISIBLE else GONE
                }

                // A value of 16px gives title, subtitle and widget 16px left and right; top and
                // bottom come from this field's own padding, as the Int receiver has none.
                2 -> typedAttrs.getDimensionPixelSize(
                    attr, 0
                ).apply {
                    binding.settingsFieldTitle.setPadding(
                        this, paddingTop, this, paddingBottom
                    )

                    binding.settingsFieldSubtitle.setPadding(
                        this, paddingTop, this, paddingBottom
                    )

                    widget.setPadding(
                        this, paddingTop, this, paddingBottom
                    )
                }

                3 -> subTitle = typedAttrs.getString(attr) ?: ""
                4 -> title = typedAttrs.getString(attr) ?: ""
                5 -> widget.tag = typedAttrs.getString(attr)
                6 -> widgetText = typedAttrs.getString(attr) ?: ""
            }
        }

        // Recycled only after every attribute has been read.
        typedAttrs.recycle()

        onInit()
    }
}
