/*
 * Gson request body built from a size, a count, a product id, nested Section and Worker lists and
 * several optional fields for the order type, recipient, phone and address.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class CreateProductRequest {
    @SerializedName("size")
    var size: String = ""

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("productId")
    var productId: String = ""

    @SerializedName("sections")
    var sections: List<Section> = ArrayList()

    /**
     * Has no default: Gson reads the backing field by reflection, so if it is never assigned it
     * stays null and is left out, while Kotlin code reading it throws.
     */
    @SerializedName("depositId")
    lateinit var depositId: String

    @SerializedName("workers")
    var workers: List<Worker> = ArrayList()

    /**
     * This field and the nullable ones below are left out of the JSON while null, under Gson's
     * default settings.
     */
    @SerializedName("prepay")
    var prepay: Double? = null

    @SerializedName("orderType")
    var orderType: Int? = null

    @SerializedName("recipient")
    var recipient: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("address")
    var address: String? = null

    class Worker {
        @SerializedName("worker")
        var worker: String = ""

        @SerializedName("percentage")
        var percentage: Float? = null

        constructor()

        constructor(worker: String, per: Float?) {
            this.worker = worker
            percentage = per
        }
    }

    class Section {
        @SerializedName("sectionId")
        var sectionId: String = ""

        @SerializedName("materialId")
        var materialId: String = ""

        @SerializedName("paintId")
        var paintId: String = ""
    }

}
