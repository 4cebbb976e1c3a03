/*
 * Location entry that Gson maps from the JSON keys code and name.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

data class Area(
    @SerializedName("code")
    val areaCode: String,
    @SerializedName("name")
    val areaName: String
)
