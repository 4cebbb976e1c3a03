/*
 * Gson model of a catalog entry with its images, properties, factories, sections, extra materials
 * and quotations. Gson builds it through the no-argument constructor, so keys missing from the
 * JSON keep the defaults declared here. It implements Serializable so it can be written with Java
 * serialization.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import vn.evnoro.xuong.view.quotation.model.Category
import vn.evnoro.xuong.view.quotation.model.Discount
import vn.evnoro.xuong.view.quotation.model.ExtraMaterial
import vn.evnoro.xuong.view.quotation.model.Property

class CatalogDetail : Serializable{
    @SerializedName("productType")
    var productType: Int = 0

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("images")
    var images: ArrayList<Image> = ArrayList()

    /**
     * Kept as the raw string from the server; it is not parsed into a date.
     */
    @SerializedName("ctime")
    var ctime: String = ""

    @SerializedName("properties")
    var properties: Property = Property()

    @SerializedName("factories")
    var factories: ArrayList<Factory> = ArrayList()

    @SerializedName("sections")
    var sections: ArrayList<Category> = ArrayList()

    @SerializedName("extraMaterials")
    var extraMaterials: ArrayList<ExtraMaterial> = ArrayList()

    /**
     * The JSON quotations array is read into Discount objects.
     */
    @SerializedName("quotations")
    var quotations: ArrayList<Discount> = ArrayList()

    /**
     * One factory attached to the catalog, with its status, deadline and info kept as raw values.
     */
    class Factory {
        @SerializedName("status")
        var status: Int = 0

        // The field name must match the JSON key biding exactly.
        @SerializedName("biding")
        var biding: String = ""

        @SerializedName("deadline")
        var deadline: String = ""

        @SerializedName("_id")
        var id: String = ""

        @SerializedName("info")
        var info: String = ""
    }
}
