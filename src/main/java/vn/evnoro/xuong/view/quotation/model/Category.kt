/*
 * Describes a category with its available sizes, materials and paints, the chosen subsets of
 * paints and materials, and a nested Property holding one paint, material and size. Fields without
 * SerializedName keep their own names as JSON keys.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

class Category {
    @SerializedName("_id")
    var id = ""
    var choose = false
    var name = ""
    var count = 0
    var time = 0
    var sizes = ArrayList<Size>()
    var materials = ArrayList<SubMaterial>()
    var paints = ArrayList<Paint>()
    var painsSelectd = arrayListOf<Paint>()
    var materialsSelected = arrayListOf<SubMaterial>()
    var properties: Property = Property()

    class Property{
        @SerializedName("paint")
        var paint : Paint = Paint()
        @SerializedName("material")
        var material: Material = Material()
        @SerializedName("size")
        var size: Size = Size()
    }
}
