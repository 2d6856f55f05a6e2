package auth

import app.request.RequestComponents
import dagger.Lazy
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.metadata.Tv2Api

/**
 * Holds every API the auth code calls, so the repository takes one parameter rather than nine.
 * Each API is wrapped in a Lazy except the network components.
 */
class ApiServices(
    val dataApi: Lazy<SumoDataApi>,
    val contentApi: Lazy<ContentApi>,
    val playerEventsApi: Lazy<PlayerEventsApi>,
    val sumoApi: Lazy<SumoDataApi.ApiSumoApi>,
    val productsApi: Lazy<SumoDataApi.ProductsApi>,
    val purchaseApi: Lazy<SumoDataApi.PurchaseApi>,
    val tv2ApiDefinition: Lazy<Tv2Api>,
    val apiSumoNoRedirect: Lazy<ApiSumoNoRedirect>,
    val networkComponents: RequestComponents,
)
