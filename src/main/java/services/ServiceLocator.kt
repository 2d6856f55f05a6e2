package services

import javax.inject.Provider

/**
 * A value read on demand.
 */
fun interface ValueProvider {
    fun value(): Any?
}

/**
 * A call that may throw; run again when the first try is refused.
 */
fun interface ThrowingSupplier {
    @Throws(Exception::class)
    fun get(): Any?
}

/**
 * Hands out the current ValueProvider; set once at start-up.
 */
class ServiceLocator(@JvmField val provider: Provider<ValueProvider>) {
    companion object {
        /**
         * Reading it before start-up assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var instance: ServiceLocator
    }
}
