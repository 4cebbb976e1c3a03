/*
 * Gson fills one depreciation record into these mutable fields, which default to empty or zero
 * when a key is missing.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class Depreciation {

    @SerializedName("_id" )
    var id: String = ""

    @SerializedName("utime")
    var utime: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("cost")
    var cost: Float = 0.0f

    @SerializedName("costPerMonth")
    var costPerMonth: Double = 0.0

    @SerializedName("amount")
    var amount: Int = 0

    /**
     * Kept as a Long, unlike the string timestamp in utime; its unit comes from whatever the JSON
     * supplies.
     */
    @SerializedName("purchase_date")
    var purchaseDate: Long = 0


    @SerializedName("lifetime")
    var lifetime: Int = 0

    /**
     * Copies all eight fields in place, so anything holding this object sees the new record.
     */
    fun updateData(depreciation: Depreciation) {
        this.id = depreciation.id
        this.utime = depreciation.utime
        this.name = depreciation.name
        this.cost = depreciation.cost
        this.costPerMonth = depreciation.costPerMonth
        this.amount = depreciation.amount
        this.purchaseDate = depreciation.purchaseDate
        this.lifetime = depreciation.lifetime


    }

}
