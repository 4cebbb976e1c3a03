/*
 * Maps a history record from JSON, holding a count, an id, an update time and one entry per
 * worker; the defaults stay for any keys the JSON omits.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class History {
    @SerializedName("count")
    var count:Int=0
    @SerializedName("_id")
    var id:String=""
    @SerializedName("utime")
    var utime:String=""
    @SerializedName("workers")
    var workers:List<WorkerHistory> = ArrayList()

    /**
     * Pairs a worker with an integer percentage.
     */
    class WorkerHistory{
        @SerializedName("percentage")
        var percentage:Int = 0
        @SerializedName("worker")
        var worker:Worker = Worker()
    }
}
