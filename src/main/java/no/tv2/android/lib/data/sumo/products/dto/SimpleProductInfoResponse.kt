package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Represents the response for simple product request.
 *
 */
sealed class SimpleProductInfoResponse {

    /**
     * Represents successful response.
     *
     * @property simpleProductInfo [SimpleProductInfo] Details of the product.
     */
    data class Success(
        val simpleProductInfo: SimpleProductInfo,
    ) : SimpleProductInfoResponse()

    /**
     * Represents the error response.
     *
     * @property pinCodeRequired The [Boolean] that indicates if a product requires pin code.
     */
    @Serializable
    data class Error(
        val pinCodeRequired: Boolean,
    ) : SimpleProductInfoResponse()
}
