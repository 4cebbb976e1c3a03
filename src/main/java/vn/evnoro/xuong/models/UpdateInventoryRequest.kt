/*
 * The body of an inventory update, where count always has a value. Gson leaves null fields out by
 * default, so sold and workers appear only once they are assigned.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class UpdateInventoryRequest {

    @SerializedName("sold")
    var sold: Int? = null

    @SerializedName("count")
    var count: Int = 0

    @SerializedName("workers")
    var workers: List<Worker>? = null

    class Worker {
        @SerializedName("worker")
        var worker: String = ""

        @SerializedName("percentage")
        var percentage: Float? = null

        constructor()

        /**
         * This pairs a worker value with an optional percentage that may stay null.
         */
        constructor(worker: String, per: Float?) {
            this.worker = worker
            percentage = per
        }
    }
}
