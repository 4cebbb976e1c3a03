package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this from JSON keyed by the SerializedName values, so renaming a property is safe
 * but changing a key breaks parsing.
 */
data class Catalogue (

    @SerializedName("_id")
    val id: String,
    @SerializedName("__v")
    val ver: Int,
    @SerializedName("ctime")
    val cTime: String,
    @SerializedName("description")
    val desc: String,
    @SerializedName("parentCatId")
    val parentCatId: String,
    @SerializedName("utime")
    val uTime: String,
    @SerializedName("images")
    val images: List<Any>,
    @SerializedName("name")
    val name: String,

    @SerializedName("is_selected") //thêm vào để biết ng dùng có đang chọn thằng này không
    var isSelected: Boolean = false

)
