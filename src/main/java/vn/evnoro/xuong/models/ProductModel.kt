/*
 * A product row decoded by Gson, in which price stays text while quantity is an integer.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

data class ProductModel(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: String,
)
