/*
 * Holds a discount value with two-element time and range arrays, both read from JSON.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

class Discount {
    @SerializedName("discount")
    var discount = 0.0
    @SerializedName("time")
    var time = intArrayOf(0, 0)
    @SerializedName("range")
    var range = intArrayOf(0, 0)
}
