/*
 * Gson-mapped, Serializable record that links a Worker to an optional percentage and an
 * identifier.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AssignmentWorkerResponse : Serializable {

    /**
     * The percentage is nullable, so a response can carry no percentage.
     */
    @SerializedName("percentage")
    var percentage: Int? = null


    @SerializedName("worker")
    var worker: Worker = Worker()

    @SerializedName("_id")
    var id: String = ""

}
