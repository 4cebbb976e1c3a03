/*
 * Maps a style from JSON, reading _id into id; choose has no key mapping and starts false.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Style : Serializable {

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    var choose = false
}
