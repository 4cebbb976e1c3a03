/*
 * A generic response envelope holding a code, messages read from the singular "message" key, and
 * data that pairs Meta metadata with a list of Entry items.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

data class ResponseModel <Entry, Meta> (
    @SerializedName("code") val code: Int,
    @SerializedName("message") val messages: List<String>,
    @SerializedName("data") val data: Data<Entry, Meta>
) {
    data class Data<Entry, out Meta>(
        @SerializedName("meta") val meta: Meta,
        @SerializedName("entries") val entries: List<Entry>
    )
}
