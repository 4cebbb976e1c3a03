/*
 * Gson model of one history entry, holding export, available and price as doubles and utime as an
 * unparsed string.
 */
package vn.evnoro.xuong.view.productline.model

import com.google.gson.annotations.SerializedName

class History {
    @SerializedName("_id")
    var id: String = ""

    /**
     * Backticks let the Kotlin keyword import serve as the property name.
     */
    @SerializedName("import")
    var `import`: String = ""

    @SerializedName("export")
    var export = 0.0

    @SerializedName("available")
    var available = 0.0

    @SerializedName("utime")
    var utime: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("price")
    var price = 0.0

    @SerializedName("type")
    var type = 0
}
