/*
 * Gson body that describes a catalog: quantity, profit margins, selected category, image and style
 * ids, sections, extra materials, quotation tiers and location. Nested classes give the shape of
 * each list element. Every field has a non-null default, so Gson always writes the key and never
 * drops it as null.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

import vn.evnoro.xuong.view.quotation.model.Size

class CatalogRequest {
    @SerializedName("amount")
    var amount = 0

    /**
     * Profit values are Doubles and are written as JSON numbers with decimals.
     */
    @SerializedName("profit")
    var profit = 0.0

    @SerializedName("profit_workers")
    var profitWorkers = 0.0

    @SerializedName("categoryIds")
    var categoryIds: ArrayList<String> = ArrayList()

    @SerializedName("description")
    var description: String = ""

    @SerializedName("extraMaterials")
    var extraMaterials: ArrayList<Material> = ArrayList()

    @SerializedName("imageIds")
    var imageIds: ArrayList<String> = ArrayList()

    @SerializedName("name")
    var name: String = ""

    @SerializedName("quotations")
    var quotations: ArrayList<Quotation> = ArrayList()

    @SerializedName("sizes")
    var sizes: ArrayList<String> = ArrayList()

    @SerializedName("sections")
    var sections: ArrayList<Section> = ArrayList()

    /**
     * Despite the singular name, this holds a list and is written as a JSON array.
     */
    @SerializedName("styleId")
    var styleId: ArrayList<String> = ArrayList()

    /**
     * Starts as an Area with an empty code and name, so the key is sent as an object even when no
     * location is chosen.
     */
    @SerializedName("city")
    var city = Area("", "")

    @SerializedName("district")
    var district = Area("", "")

    /**
     * One section of the catalog, with integer count, time and type, the ids of its materials and
     * paints, and its Size entries.
     */
    class Section {
        @SerializedName("count")
        var count = 0

        @SerializedName("time")
        var time = 0

        @SerializedName("type")
        var type = 0

        @SerializedName("name")
        var name:String =""

        @SerializedName("description")
        var description:String = ""

        @SerializedName("materialIds")
        var materialIds: ArrayList<String> = ArrayList()

        @SerializedName("paintIds")
        var paintIds: ArrayList<String> = ArrayList()

        @SerializedName("sizes")
        var sizes: ArrayList<Size> = ArrayList()
    }

    /**
     * Its amount is a String, unlike CatalogRequest.amount, which is an Int.
     */
    class Material {
        @SerializedName("amount")
        var amount: String = ""

        @SerializedName("materialId")
        var materialId: String = ""
    }

    /**
     * One quotation tier: a discount for a quantity range within a time window.
     */
    class Quotation {
        @SerializedName("discount")
        var discount: Double = 0.0

        /**
         * Both arrays are written as two-element JSON arrays, for example [0, 0].
         */
        @SerializedName("range")
        var range: IntArray = intArrayOf(0, 0)

        @SerializedName("time")
        var time: IntArray = intArrayOf(0, 0)
    }

    /**
     * Pairs a discount with the id of a deposit.
     */
    class Deposit {
        @SerializedName("discount")
        var discount = 0

        @SerializedName("depositId")
        var depositId = ""
    }
}
