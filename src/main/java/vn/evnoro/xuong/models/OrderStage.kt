/*
 * Maps one order stage from JSON: its id, creation and update times as strings, a description and
 * its images, all empty by default.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class OrderStage {
    @SerializedName("_id")
    var id:String=""
    @SerializedName("utime")
    var utime:String=""
    @SerializedName("ctime")
    var ctime:String=""
    @SerializedName("description")
    var description:String=""
    @SerializedName("images")
    var images:ArrayList<Image> = ArrayList()
}
