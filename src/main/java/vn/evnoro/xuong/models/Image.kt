/*
 * Describes an image as Gson reads it from JSON, and is Serializable so it can be passed whole;
 * the empty constructor leaves blank defaults.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Image : Serializable {
    @SerializedName("_id")
    var id: String = ""

    @SerializedName("url")
    var url: String = ""

    @SerializedName("__v")
    var ver: Int = 0

    @SerializedName("status")
    var status: Int = 0

    var isUpload: Boolean=false

    constructor()

    /**
     * Arguments come in the order id, ver, status, url, unlike the order of the fields.
     */
    constructor(id: String, ver: Int, status: Int, url: String) {
        this.id = id
        this.ver = ver
        this.status = status
        this.url = url
    }
}
