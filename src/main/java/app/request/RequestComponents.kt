package app.request

import app.cookies.CookieStore
import app.cookies.CookieStoreJar
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * What every client of the data library shares: one cookie jar over the cookie store, the cache,
 * and new client and REST builders.
 */
class RequestComponents(cookieStore: CookieStore, private val cache: Cache? = null) {

    /**
     * One jar for all clients, so a cookie set through one API is sent by the others where it
     * matches.
     */
    private val cookieJar = CookieStoreJar(cookieStore)

    fun newHttpClientBuilder(retryOnConnectionFailure: Boolean): OkHttpClient.Builder =
        OkHttpClient.Builder().retryOnConnectionFailure(retryOnConnectionFailure)

    fun cookieJar(): CookieJar = cookieJar

    fun cache(): Cache? = cache

    /**
     * Both Rx call adapters: the content APIs answer RxJava 2 types, the user APIs RxJava 3.
     */
    fun newRestClientBuilder(client: OkHttpClient): Retrofit.Builder = Retrofit.Builder()
        .client(client)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
}
