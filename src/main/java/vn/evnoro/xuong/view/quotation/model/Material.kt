/*
 * Extends Attribute with a number, a price and a type read from JSON, and inherits its id, code,
 * unit and name.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Material : Attribute() ,Serializable{
    @SerializedName("number")
    var number: Int = 0
    @SerializedName("price")
    var price: Double = 0.0
    @SerializedName("type")
    var type: String = ""
}
