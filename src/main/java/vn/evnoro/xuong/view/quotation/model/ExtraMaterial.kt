/*
 * Pairs a nullable Material with an amount kept as a string.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

class ExtraMaterial {
    @SerializedName("material")
    var material : Material? = Material()
    @SerializedName("amount")
    var amount : String = ""
}
