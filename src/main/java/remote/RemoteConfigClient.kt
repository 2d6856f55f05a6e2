package remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The process-wide remote config client, made on first use. */
class RemoteConfigClient(val remoteConfig: FirebaseRemoteConfig) {
    companion object {
        /**
         * lazy is synchronized by default, so concurrent first reads share one client.
         */
        @JvmField
        val lazyInstance: Lazy<RemoteConfigClient> = lazy { RemoteConfigClient(FirebaseRemoteConfig.getInstance()) }
    }
}
