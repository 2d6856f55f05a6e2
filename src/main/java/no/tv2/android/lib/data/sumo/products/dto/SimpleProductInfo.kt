package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Represents simplified information about a sumo product.
 *
 * @property productId The unique identifier for the product.
 * @property productName The name of the product.
 * @property productType The type of the product.
 * @property priceInfo [PriceInfo] Information about pricing of the product.
 * @property periodId The identifier for the product period.
 * @property periodTitle The title of the product period.
 * @property addOns The product add ons.
 * @property defaultCard The default [CreditCard].
 * @property hasAlreadyAccessToAsset The [Boolean] that indicates if a product has already access to asset.
 * @property pinCodeRequired The [Boolean] that indicates if a product requires pin code.
 */
@Serializable
data class SimpleProductInfo(
    val productId: String,
    val productName: String,
    val productType: ProductType,
    val priceInfo: PriceInfo,
    val periodId: ProductPeriod,
    val periodTitle: String,
    val addOns: List<String>,
    val defaultCard: CreditCard,
    val hasAlreadyAccessToAsset: Boolean,
    val pinCodeRequired: Boolean,
)
