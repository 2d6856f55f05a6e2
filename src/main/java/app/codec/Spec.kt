/*
 * Closed set of specs; Default is built without passing any SerialCodec.
 */
package app.codec

import reactive.SerialCodec

sealed class Spec(codec: SerialCodec? = null) {
    object Default : Spec()
}
