/*
 * Maps a material entry from JSON, reading _id into id, along with its code, unit, price and
 * number.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

class SubMaterial {

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("unit")
    var unit: String = ""

    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("number")
    var number: Int = 0

    /**
     * Has no SerializedName, so Gson uses the key choose; it is false unless set.
     */
    var choose: Boolean = false
}
