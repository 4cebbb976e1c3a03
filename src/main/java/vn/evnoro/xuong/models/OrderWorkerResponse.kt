/*
 * Carries one order record decoded from JSON by Gson, with each property bound to the key named in
 * its annotation. The class has a no-argument constructor, so keys missing from the JSON keep the
 * defaults set here: empty text, zero and empty lists.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.evnoro.xuong.view.quotation.model.Factory

class OrderWorkerResponse : Serializable {

    /**
     * The JSON key "_id" is read into id.
     */
    @SerializedName("_id")
    var id: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("count")
    var count: Int = 0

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

    @SerializedName("cost")
    var cost: Double = 0.0

    @SerializedName("productType")
    var productType: Int = 0

    /**
     * This stays the raw string from the JSON, and nothing here parses it into a time.
     */
    @SerializedName("ctime")
    var ctime: String = ""

    @SerializedName("prepay")
    var prepay: Int = 0

    @SerializedName("sold")
    var sold: Int = 0

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("factories")
    var factories: ArrayList<Factory> = arrayListOf()

    @SerializedName("recipient")
    var recipient: String = ""

    @SerializedName("workers")
    var workers: List<AssignmentWorkerResponse> = arrayListOf()

}
