package app.component

import android.content.Context

/**
 * A component's builder; each setter returns the builder.
 */
interface ComponentBuilder {
    /**
     * Typed Any so each implementation can return its own builder type.
     */
    fun bindContext(context: Context): Any
}
