/*
 * Gson request body that lists materials to add, each one a materialId with a double amount, sent
 * under the materials key.
 */
package vn.evnoro.xuong.view.productline.model

import com.google.gson.annotations.SerializedName

class MaterialRequest {
    @SerializedName("materials")
    var materials: ArrayList<AddMaterial> = ArrayList()

    class AddMaterial {
        @SerializedName("amount")
        var amount = 0.0

        @SerializedName("materialId")
        var materialId = ""
    }
}
