/*
 * Describes a worker as sent and received in JSON through Gson, and is Serializable so it can be
 * passed whole. The update method copies another worker's fields onto this one in place, so
 * existing references see the new data.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Worker : Serializable {
    @SerializedName("_id")
    var id: String = ""

    @SerializedName("utime")
    var utime: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("factory")
    var factory: String = ""

    @SerializedName("position")
    var position: String = ""

    @SerializedName("note")
    var note: String = ""

    /**
     * Cost is a Float, so a JSON value like 12.5 keeps its fraction.
     */
    @SerializedName("cost")
    var cost: Float = 0f

    @SerializedName("fromDate")
    var fromDate: String = ""

    @SerializedName("toDate")
    var toDate: String = ""

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("percentage")
    var percentage: Float = 0f

    /**
     * Percentage is not copied; it keeps this object's own value after update.
     */
    fun update(worker: Worker) {
        id = worker.id
        utime = worker.utime
        name = worker.name
        cost = worker.cost
        type = worker.type
        note = worker.note
        fromDate = worker.fromDate
        toDate = worker.toDate
        status = worker.status
        factory = worker.factory
        position = worker.position
    }
}
