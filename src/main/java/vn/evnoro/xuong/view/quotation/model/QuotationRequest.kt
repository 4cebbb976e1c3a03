/*
 * Models a quotation request body as mutable Gson-mapped fields, with nested types for its
 * deposit, quotation, material and section entries. Every field starts as an empty string, zero or
 * an empty list, so a partly filled object still serializes each key. The SerializedName values,
 * not the property names, fix the JSON keys.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

class QuotationRequest {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("imageIds")
    var imageIds: ArrayList<String> = ArrayList()

    @SerializedName("description")
    var description: String = ""

    @SerializedName("deposits")
    var deposits: ArrayList<Deposit> = ArrayList()

    @SerializedName("sizes")
    var sizes: ArrayList<String> = ArrayList()

    @SerializedName("extraMaterials")
    var extraMaterials: ArrayList<Material> = ArrayList()

    @SerializedName("profit")
    var profit: Double = 0.0

    /**
     * The property name differs from its key, so the JSON carries profit_workers, and renaming the
     * property leaves that key unchanged.
     */
    @SerializedName("profit_workers")
    var profitWorked: Double = 0.0

    @SerializedName("amount")
    var amount: Int = 0

    @SerializedName("quotations")
    var quotations: ArrayList<Quotation> = ArrayList()

    @SerializedName("categoryIds")
    var categoryIds: ArrayList<String> = ArrayList()

    @SerializedName("sections")
    var sections: ArrayList<Section> = ArrayList()

    @SerializedName("styleId")
    var styleId: ArrayList<String> = ArrayList()

    class Deposit {
        @SerializedName("depositId")
        var depositId: String = ""

        @SerializedName("discount")
        var discount: Int = 0
    }

    class Quotation {
        /**
         * A two-element array that starts as [0, 0] and is written as a JSON array of two ints.
         */
        @SerializedName("time")
        var time: IntArray = intArrayOf(0, 0)

        @SerializedName("range")
        var range: IntArray = intArrayOf(0, 0)

        @SerializedName("discount")
        var discount: Double = 0.0
    }

    class Material {
        @SerializedName("materialId")
        var materialId: String = ""

        /**
         * Held as a string, unlike the integer amount on the request itself.
         */
        @SerializedName("amount")
        var amount: String = ""
    }

    class Section {
        @SerializedName("type")
        var type: Int = 0

        /**
         * Size has no SerializedName marks, so each entry is written with the keys size, depth,
         * width and height.
         */
        @SerializedName("sizes")
        var sizes: ArrayList<Size> = ArrayList()

        @SerializedName("materialIds")
        var materialIds: ArrayList<String> = ArrayList()

        @SerializedName("paintIds")
        var paintIds: ArrayList<String> = ArrayList()

        @SerializedName("name")
        var name: String = ""

        @SerializedName("description")
        var description: String = ""

        @SerializedName("count")
        var count: Int = 0

        @SerializedName("time")
        var time: Int = 0
    }
}
