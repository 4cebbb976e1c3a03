/*
 * Carries the data for a price estimate: product id and count, two profit rates, sections, extra
 * materials and discount tiers. The nested Category, Size and Material shadow the model classes of
 * the same names, so these lists hold the nested id-based forms rather than full model objects.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EstimateRequest : Serializable{

    @SerializedName("count")
    var count = 0
    @SerializedName("productId")
    var productId = ""
    @SerializedName("profit")
    var profit = 0.0
    @SerializedName("profit_workers")
    var profitWorked = 0.0
    @SerializedName("sections")
    var sections = arrayListOf<Category>()
    @SerializedName("extraMaterials")
    var extraMaterials = arrayListOf<Material>()
    @SerializedName("quotations")
    var quotations = arrayListOf<Quotation>()

    /**
     * Refers to its material and paint only by id, unlike the model Category, which holds full
     * objects.
     */
    class Category {
        @SerializedName("_id")
        var id: String = ""
        @SerializedName("time")
        var time: Int = 0
        @SerializedName("count")
        var count: Int = 0
        @SerializedName("materialId")
        var materialId: String = ""
        @SerializedName("paintId")
        var paintId: String = ""
        @SerializedName("size")
        var size: Size = Size()
    }

    class Size {
        @SerializedName("height")
        var height: Int = 0
        @SerializedName("width")
        var width: Int = 0
        @SerializedName("depth")
        var depth: Int = 0
    }

    class Material {

        @SerializedName("materialId")
        var materialId: String = ""
        /**
         * The amount is kept as a string, not a number.
         */
        @SerializedName("amount")
        var amount: String = ""

    }

    class Quotation {
        @SerializedName("discount")
        var discount = 0.0
        @SerializedName("range")
        var range = intArrayOf(0, 0)


    }
}
