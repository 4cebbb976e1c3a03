/*
 * Gson model of a material export payload. It holds four lists: materials grouped by section,
 * extra materials, custom materials and custom paints. Every item class carries the same exported,
 * need, code, name, unit, amount and materialType fields. Each class has an implicit no-argument
 * constructor, so Gson runs the property initializers, and any key missing from the JSON keeps its
 * default: an empty list, 0 or an empty string. The unannotated type field starts at 1, 2 or 3,
 * depending on the item class.
 */
package vn.evnoro.xuong.view.productline.model

import com.google.gson.annotations.SerializedName

class ExportMaterial {
    @SerializedName("sections")
    var sections: ArrayList<SectionMaterial> = ArrayList()

    @SerializedName("extraMaterial")
    var extraMaterial: ArrayList<ExtraMaterial> = ArrayList()

    @SerializedName("customMaterials")
    var customMaterials: ArrayList<CustomMaterial> = ArrayList()

    @SerializedName("customPaints")
    var customPaints: ArrayList<CustomPaint> = ArrayList()

    class SectionMaterial {
        @SerializedName("id")
        var id = ""

        @SerializedName("name")
        var name = ""

        // Each Material also has its own sectionId key, and nothing in this class ties that value
        // to the enclosing section's id.
        @SerializedName("materials")
        var materials: ArrayList<Material> = ArrayList()
    }

    class Material {

        @SerializedName("exported")
        var exported = 0f

        @SerializedName("need")
        var need = 0f

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount = 0f

        @SerializedName("sectionId")
        var sectionId: String = ""

        // Not serialized; set locally per material kind
        var type = 1

        @SerializedName("materialType")
        var materialType = 0
    }

    class ExtraMaterial {
        @SerializedName("exported")
        var exported = 0f

        @SerializedName("need")
        var need = 0f

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount = 0f

        /**
         * Defaults to 2 for extra items, where section materials default to 1.
         */
        var type = 2

        @SerializedName("materialType")
        var materialType = 0
    }

    class CustomMaterial {

        @SerializedName("exported")
        var exported = 0f

        @SerializedName("need")
        var need = 0f

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount = 0f

        /**
         * Custom materials and custom paints both default to 3, so this value alone does not tell
         * them apart.
         */
        var type = 3

        @SerializedName("materialType")
        var materialType = 0
    }
    class CustomPaint {

        @SerializedName("exported")
        var exported = 0f

        @SerializedName("need")
        var need = 0f

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount = 0f

        var type = 3

        @SerializedName("materialType")
        var materialType = 0
    }
}
