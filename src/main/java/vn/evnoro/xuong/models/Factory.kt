/*
 * Holds a factory record as Gson maps it from JSON, each property bound to its key by
 * @SerializedName, with nested area, catalogue, image and bank records. All properties are fixed
 * after parsing except the bank details, which can be reassigned.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

data class Factory(
    @SerializedName("_id")
    val id: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("info")
    val info: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("city")
    val city: Area,
    @SerializedName("district")
    val district: Area,
    @SerializedName("categories")
    val categories: List<Catalogue>,
    @SerializedName("images")
    val images: List<Image>,
    @SerializedName("bankInfo")
    var bankingInfo: BankingInfo?,
) {

    /**
     * Bank account details nested under the factory's bankInfo key; when that key is missing, the
     * outer bankingInfo stays null.
     */
    data class BankingInfo(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("accountNum")
        val accountNum: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("branch")
        val branch: String,
        @SerializedName("bankName")
        val bankName: String,
    )
}
