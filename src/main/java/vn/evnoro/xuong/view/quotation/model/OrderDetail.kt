/*
 * Holds one order's full details as Gson reads them from JSON, with each field bound to its key by
 * @SerializedName. Defaults apply when a key is absent: zero, an empty string, an empty list or a
 * fresh Property. An explicit JSON null still overwrites a field with null despite its non-null
 * Kotlin type.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.evnoro.xuong.models.History
import vn.evnoro.xuong.models.Image

class OrderDetail : Serializable {
    @SerializedName("numOfOrder")
    var numOfOrder: Int = 0

    @SerializedName("productType")
    var productType: Int = 0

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

    /**
     * java.util.ArrayList is the same class that Kotlin's ArrayList aliases, so images matches the
     * other list fields.
     */
    @SerializedName("images")
    var images: java.util.ArrayList<Image> = arrayListOf()

    @SerializedName("ctime")
    var ctime: String = ""

    @SerializedName("utime")
    var utime: String = ""

    @SerializedName("properties")
    var properties: Property = Property()

    @SerializedName("factories")
    var factories: java.util.ArrayList<Factory> = arrayListOf()

    @SerializedName("sections")
    var sections: ArrayList<Category> = arrayListOf()

    @SerializedName("extraMaterials")
    var extraMaterials: ArrayList<ExtraMaterial> = arrayListOf()

    @SerializedName("quotations")
    var quotations: ArrayList<Discount> = arrayListOf()

    @SerializedName("sizes")
    var sizes: ArrayList<String> = arrayListOf()

    /**
     * Declared as a read-only List, so callers cannot add entries without replacing the whole
     * list.
     */
    @SerializedName("histories")
    var histories: List<History> = arrayListOf()

    /**
     * Serializable like OrderDetail. Its other nested models (Property, Category, ExtraMaterial,
     * Discount, History) are not, so orders go between screens as Gson JSON.
     */
    class Factory : Serializable {
        @SerializedName("status")
        var status: Int = 0

        @SerializedName("biding")
        var biding: String = ""

        @SerializedName("deadline")
        var deadline: String = ""

        @SerializedName("_id")
        var id: String = ""

        @SerializedName("info")
        var info: Info = Info()

        // Only the factory's id is kept from the "info" object, and any other keys in it are
        // ignored.
        class Info : Serializable {
            @SerializedName("_id")
            var id: String = ""
        }
    }
}
