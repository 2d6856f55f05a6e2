/*
 * Gives the presentation layer's action and result types the names the MVI code uses.
 */
package app.mvi

import presentation.BaseDataResult
import presentation.BaseViewAction

typealias Action = BaseViewAction

typealias MviAction = BaseViewAction

typealias ActionResult = BaseDataResult

typealias MviResult = BaseDataResult

typealias Effect = BaseDataResult
