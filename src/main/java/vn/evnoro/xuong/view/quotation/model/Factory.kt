/*
 * Holds a factory entry's id and numeric status, with biding and deadline kept as raw strings.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Factory : Serializable {
    @SerializedName("_id")
    var id: String = ""
    @SerializedName("status")
    var status: Int = 0
    @SerializedName("biding")
    var biding: String = ""
    @SerializedName("deadline")
    var deadline: String = ""
}
