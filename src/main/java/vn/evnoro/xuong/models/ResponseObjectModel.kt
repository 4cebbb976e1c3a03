/*
 * This envelope matches ResponseModel, except that entries decodes to a single Entry value instead
 * of a list, for responses that carry one object.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

data class ResponseObjectModel <Entry, Meta> (
    @SerializedName("code") val code: Int,
    @SerializedName("message") val messages: List<String>,
    @SerializedName("data") val data: Data<Entry, Meta>
) {
    data class Data<Entry, out Meta>(
        @SerializedName("meta") val meta: Meta,
        @SerializedName("entries") val entries: Entry
    )
}
