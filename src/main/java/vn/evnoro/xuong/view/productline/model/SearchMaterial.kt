/*
 * Holds the parsed result of a material search as three Gson-mapped lists: materials, paints and
 * submaterials, each with its own nested record type. The three record types share the same id,
 * sourcing, quality, unit, amount, note and utime fields. They differ only in whether they carry a
 * type value or a paint ratio.
 */
package vn.evnoro.xuong.view.productline.model

import com.google.gson.annotations.SerializedName

class SearchMaterial {
    /**
     * All three lists start empty, so a response missing one of these keys leaves an empty list
     * instead of null when Gson builds the object through the no-argument constructor.
     */
    @SerializedName("materials")
    var materials: ArrayList<Material> = ArrayList()

    @SerializedName("paints")
    var paints: ArrayList<Paint> = ArrayList()

    @SerializedName("submaterials")
    var submaterials: ArrayList<Submaterial> = ArrayList()

    class Material {
        @SerializedName("_id")
        var id: String = ""

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("distributor")
        var distributor: String = ""

        @SerializedName("origin")
        var origin: String = ""

        @SerializedName("factory")
        var factory: String = ""

        @SerializedName("quality")
        var quality: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount: Float = 0.0f

        @SerializedName("note")
        var note: String = ""

        @SerializedName("utime")
        var utime: String = ""

        // Not annotated, so Gson still matches it by its field name type, and it stays 1 unless
        // the JSON carries that key.
        var type: Int = 1
    }

    class Submaterial {
        @SerializedName("_id")
        var id: String = ""

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("distributor")
        var distributor: String = ""

        @SerializedName("origin")
        var origin: String = ""

        @SerializedName("factory")
        var factory: String = ""

        @SerializedName("quality")
        var quality: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount: Float = 0.0f

        /**
         * Defaults to 4 where Material defaults to 1, so a record missing the key keeps a
         * different value for each kind.
         */
        @SerializedName("type")
        var type: Int = 4

        @SerializedName("note")
        var note: String = ""

        @SerializedName("utime")
        var utime: String = ""
    }

    class Paint {
        @SerializedName("_id")
        var id: String = ""

        @SerializedName("code")
        var code: String = ""

        @SerializedName("name")
        var name: String = ""

        @SerializedName("distributor")
        var distributor: String = ""

        @SerializedName("origin")
        var origin: String = ""

        @SerializedName("factory")
        var factory: String = ""

        @SerializedName("quality")
        var quality: String = ""

        @SerializedName("unit")
        var unit: String = ""

        @SerializedName("amount")
        var amount: Float = 0.0f

        /**
         * Whole numbers only: a fractional JSON value such as 1.5 makes Gson fail the parse.
         */
        @SerializedName("ratioToM2")
        var ratioToM2: Int = 0

        @SerializedName("note")
        var note: String = ""

        @SerializedName("utime")
        var utime: String = ""
    }
}
