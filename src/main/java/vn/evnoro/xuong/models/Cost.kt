/*
 * Gson fills one cost record into these mutable fields; keys missing from the JSON keep their
 * empty or zero defaults.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class Cost {
    @SerializedName("_id")
    var id: String = ""
    @SerializedName("ctime")
    var ctime: String = ""
    @SerializedName("name")
    var name: String = ""
    @SerializedName("cost")
    var cost: Float = 0F
    @SerializedName("cost_type")
    var cost_type: Int = 0
    @SerializedName("fromDate")
    var fromDate: String = ""
    @SerializedName("toDate")
    var toDate: String = ""
    @SerializedName("month")
    var month: String = ""

    /**
     * Overwrites every field with the other record's values, so anything holding this instance
     * sees the new data without swapping objects.
     */
    fun update(cost: Cost) {
        this.id = cost.id
        this.ctime = cost.ctime
        this.name = cost.name
        this.cost = cost.cost
        this.cost_type = cost.cost_type
        this.fromDate = cost.fromDate
        this.toDate = cost.toDate
        this.month = cost.month

    }
}
