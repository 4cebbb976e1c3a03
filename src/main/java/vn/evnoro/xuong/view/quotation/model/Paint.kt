/*
 * Describes one paint choice, with its price per unit, as read from JSON.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Paint : Serializable {
    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("unit")
    var unit: String = ""
    
    var choose: Boolean = false
    
}
