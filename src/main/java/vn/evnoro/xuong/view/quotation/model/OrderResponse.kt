/*
 * Holds an order summary as returned in JSON, with its cost, counts, product data, factories,
 * recipient, workers and a Property. Each field is read by the key named in its @SerializedName,
 * and the defaults stay in place when a key is missing.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.evnoro.xuong.models.Image

class OrderResponse : Serializable {
    @SerializedName("cost")
    var cost: Double = 0.0

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("prepay")
    var prepay: Int = 0

    @SerializedName("productType")
    var productType: Int = 0

    @SerializedName("sold")
    var sold: Int = 0

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("productName")
    var productName: String = ""

    @SerializedName("product")
    var product: String = ""

    @SerializedName("images")
    var images: ArrayList<Image> = arrayListOf()

    @SerializedName("productImages")
    var productImages: ArrayList<Image> = arrayListOf()

    @SerializedName("ctime")
    var ctime: String = ""

    @SerializedName("factories")
    var factories: ArrayList<Factory> = arrayListOf()

    @SerializedName("recipient")
    var recipient: String = ""

    /**
     * Gson fills this List with its own list instance, and the initial empty list only remains
     * when "workers" is absent.
     */
    @SerializedName("workers")
    var workers: List<Worker> = arrayListOf()

    @SerializedName("properties")
    var properties: Property = Property()

    /**
     * Worker has no no-arg constructor, so Gson creates it without running this constructor or the
     * init block. A missing "worker" key then leaves that field null rather than an empty string.
     */
    class Worker(worker: String, per: Int?) : Serializable {
        @SerializedName("worker")
        var worker: String = ""
        
        // Nullable, so a worker with no percentage can be told apart from one with 0.
        @SerializedName("percentage")
        var percentage: Int? = null
        
        init {
            this.worker = worker
            this.percentage = per
        }
    }
}
