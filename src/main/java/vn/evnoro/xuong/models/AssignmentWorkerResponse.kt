package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class AssignmentWorkerResponse {

    /**
     * Nullable, so a missing percentage stays null instead of becoming zero.
     */
    @SerializedName("percentage")
    var percentage: Int? = null


    @SerializedName("worker")
    var worker: Worker = Worker()

    @SerializedName("_id")
    var id: String = ""

}
