package app.common

import android.net.Uri

// Characters that give a URL its structure, and '%' of an escape already made, stay as they are.
private const val URL_ALLOWED_CHARS = ":/?#[]@!$&'()*+,;=%"

/**
 * Escapes what may not stand in a URL as it is, such as spaces and non-ASCII characters.
 */
fun String.encodeAsUrl(): String = Uri.encode(this, URL_ALLOWED_CHARS)
