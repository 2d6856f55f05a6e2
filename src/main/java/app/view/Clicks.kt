/*
 * Gives views an onClick shorthand that hands the action to setOnClickedListener.
 */
package app.view

import android.view.View
import viewutils.setOnClickedListener

fun View.onClick(action: () -> Unit) = setOnClickedListener(action)
