/*
 * Holds an estimate result from JSON. Price arrives as a string, while total, totalPrice, deposit
 * and finishPayment are numbers.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

class EstimateRespone {
    @SerializedName("price")
    var price: String = "0"
    @SerializedName("total")
    var total: Double = 0.0
    @SerializedName("deposit")
    var deposit: Int = 0
    @SerializedName("finishPayment")
    var finishPayment = 0
    @SerializedName("totalPrice")
    var totalPrice: Double = 0.0
}
