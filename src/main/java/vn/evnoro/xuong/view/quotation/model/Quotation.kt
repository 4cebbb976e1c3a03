/*
 * Describes a quotation template, holding its discount tiers, sections, extra materials, sizes,
 * styles, subcategories and images, as read from JSON.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName
import vn.evnoro.xuong.models.Image

class Quotation {
    @SerializedName("_id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("quotations")
    var quotations: ArrayList<Discount> = arrayListOf()

    @SerializedName("sections")
    var sections: ArrayList<Category> = arrayListOf()

    var desiredProfit: Double = 0.0

    var profitWorked: Double = 0.0

    @SerializedName("extraMaterials")
    var extraMaterials: ArrayList<ExtraMaterial> = arrayListOf()

    @SerializedName("sizes")
    var sizes: ArrayList<String> = arrayListOf()

    var styles: ArrayList<Style> = arrayListOf()

    /**
     * Read from the "categories" key, not from "subCategories".
     */
    @SerializedName("categories")
    var subCategories: ArrayList<SubCategory> = arrayListOf()

    @SerializedName("images")
    var images: java.util.ArrayList<Image> = arrayListOf()
}
