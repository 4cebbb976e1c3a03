/*
 * Maps a notification record from JSON into nested Data and Noti objects; each field starts as an
 * empty string or a new object, so missing keys leave those defaults.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class Notification {
    @SerializedName("_id")
    var id: String = ""
    @SerializedName("utime")
    var uTime: String = ""
    @SerializedName("status")
    var status: String = ""
    @SerializedName("data")
    var data: Data = Data()
    @SerializedName("notification")
    var notification: Noti = Noti()

    /**
     * String values read from the product, order, image and nType keys of the data object.
     */
    class Data{
        @SerializedName("product")
        var product:String=""
        @SerializedName("order")
        var order:String=""
        @SerializedName("image")
        var image: String=""
        @SerializedName("nType")
        var nType:String=""
    }

    /**
     * Title and body text read from the notification key.
     */
    class Noti{
        @SerializedName("title")
        var title:String=""
        @SerializedName("body")
        var body:String=""
    }
}
