/*
 * Base activity whose onCreate inflates the subclass's layout, stops the window from resizing for
 * the soft keyboard, and logs the concrete class name.
 */
package ui.base

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import app.logging.AppLogger

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Read during onCreate, so a subclass must return a valid layout resource by then.
     */
    abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        AppLogger.log("onCreate ${javaClass.simpleName}")
    }
}
