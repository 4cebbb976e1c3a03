/*
 * Holds an order's amount, price, total price and city/district areas as parsed from JSON.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName
import vn.evnoro.xuong.models.Area

class Property {
    @SerializedName("amount")
    var amount: Int = 0

    /**
     * The private setter leaves city and district to be filled by Gson through reflection, while
     * Kotlin callers can only read them.
     */
    @SerializedName("city")
    var city: Area? = null
        private set

    @SerializedName("district")
    var district: Area? = null
        private set

    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("totalPrice")
    var totalPrice: Double = 0.0
}
