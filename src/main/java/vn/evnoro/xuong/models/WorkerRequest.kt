/*
 * Request body listing workers, each by its id string with an optional percentage.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class WorkerRequest {
    @SerializedName("workers")
    var workers: List<Worker> = ArrayList()

    /**
     * Inside this class, this nested Worker shadows models.Worker.
     */
    class Worker(worker: String, per: Int?) {
        @SerializedName("worker")
        var worker = ""

        @SerializedName("percentage")
        var percentage: Int? = null

        init {
            this.worker = worker
            this.percentage = per
        }
    }
}
