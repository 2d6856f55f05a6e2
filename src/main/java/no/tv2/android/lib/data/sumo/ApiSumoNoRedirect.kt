package no.tv2.android.lib.data.sumo

import sc.w_2
import tb.d0_2
import tb.g0_2
import annotation.a_2
import annotation.f_2
import annotation.o
import annotation.y_2

interface ApiSumoNoRedirect {

    @o("urlshortener/url")
    suspend fun shortenUrl(
        @a_2 url: d0_2,
    ): w_2<g0_2>

    /**
     * Takes the full URL to request as an argument, not a fixed path; the response carries no
     * body.
     */
    @f_2
    suspend fun resolveShortenedUrl(
        @y_2 url: String,
    ): w_2<Void>
}
