/*
 * Declares a Retrofit endpoint that posts a playback progress body to resume/progress.
 */
package no.tv2.android.lib.data.sumo.base

import io.reactivex.Completable
import no.tv2.android.lib.data.sumo.base.data.ProgressApi
import retrofit2.http.Body
import retrofit2.http.POST

interface PlayerEventsApi {
    @POST("resume/progress")
    fun setProgress(@Body progress: ProgressApi): Completable
}
