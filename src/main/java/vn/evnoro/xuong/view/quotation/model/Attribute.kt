/*
 * Holds an id, code, unit and name read from JSON through Gson key mappings, plus a choose flag;
 * it is open so Material can extend it.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Attribute : Serializable{
    @SerializedName("_id")
    var id : String = ""
    @SerializedName("code")
    var code: String = ""
    @SerializedName("unit")
    var unit: String = ""
    @SerializedName("name")
    var name : String = ""
    var choose : Boolean = false
}
