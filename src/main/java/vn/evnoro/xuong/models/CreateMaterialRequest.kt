/*
 * Gson request body describing one material; every field starts empty or zero, so unset values are
 * still sent. Amount is sent as a string, while price is an integer.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class CreateMaterialRequest {
    @SerializedName("unit")
    var unit: String = ""

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("origin")
    var origin: String = ""

    @SerializedName("note")
    var note: String = ""

    @SerializedName("quality")
    var quality: String = ""

    @SerializedName("distributor")
    var distributor: String = ""

    @SerializedName("amount")
    var amount: String = ""

    @SerializedName("price")
    var price: Int = 0
}
