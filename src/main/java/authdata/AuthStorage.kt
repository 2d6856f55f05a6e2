package authdata

/**
 * The token the app signed in with; null when signed out.
 */
class AuthStorage {
    /**
     * Volatile, so a token set on one thread is seen by readers on other threads.
     */
    @Volatile
    var token: String? = null
}
