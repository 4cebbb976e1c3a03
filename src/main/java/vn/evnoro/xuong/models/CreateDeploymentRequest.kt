/*
 * Gson request body carrying an order value, a list of image strings and a description, all empty
 * by default.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class CreateDeploymentRequest {
    @SerializedName("order")
    var order: String = ""

    @SerializedName("images")
    var images: ArrayList<String> = arrayListOf()

    @SerializedName("description")
    var description: String = ""

}
