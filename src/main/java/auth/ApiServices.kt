package auth

import network.NetworkComponents
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.metadata.Tv2Api

import s6.a_2

/**
 * Holds every API the auth code calls, so the repository takes one parameter rather than nine.
 * Each API is wrapped in a_2 except the network components.
 */
class ApiServices(
    val dataApi: a_2<SumoDataApi>,
    val contentApi: a_2<ContentApi>,
    val playerEventsApi: a_2<PlayerEventsApi>,
    val sumoApi: a_2<SumoDataApi.ApiSumoApi>,
    val productsApi: a_2<SumoDataApi.ProductsApi>,
    val purchaseApi: a_2<SumoDataApi.PurchaseApi>,
    val tv2ApiDefinition: a_2<Tv2Api>,
    val apiSumoNoRedirect: a_2<ApiSumoNoRedirect>,
    val networkComponents: NetworkComponents,
)
