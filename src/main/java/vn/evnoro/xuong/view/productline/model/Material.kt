/*
 * Gson model of a material record keyed by the JSON _id, with amount as a float and price as a
 * double; missing keys keep their defaults.
 */
package vn.evnoro.xuong.view.productline.model

import com.google.gson.annotations.SerializedName

class Material {
    @SerializedName("_id")
    var id: String = ""

    @SerializedName("type")
    var type = 0

    @SerializedName("amount")
    var amount = 0f

    @SerializedName("code")
    var code: String = ""

    @SerializedName("unit")
    var unit: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("price")
    var price = 0.0
}
