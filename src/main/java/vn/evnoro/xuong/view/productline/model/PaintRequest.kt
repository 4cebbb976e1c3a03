/*
 * Gson request body that lists paints to add, each pairing a paintId with a double amount under
 * the paints key.
 */
package vn.evnoro.xuong.view.productline.model

import com.google.gson.annotations.SerializedName

class PaintRequest {
    @SerializedName("paints")
    var paints: ArrayList<AddPaint> = ArrayList()

    class AddPaint {
        @SerializedName("amount")
        var amount = 0.0

        @SerializedName("paintId")
        var paintId = ""
    }
}
