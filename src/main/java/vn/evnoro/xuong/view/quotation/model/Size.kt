/*
 * Holds a size label and three integer dimensions; the empty constructor keeps the label "S" and
 * zeros, to be set later.
 */
package vn.evnoro.xuong.view.quotation.model

import java.io.Serializable

class Size : Serializable {
    var size: String = "S"
    var depth: Int = 0
    var width: Int = 0
    var height: Int = 0

    constructor()
    constructor(size: String, depth: Int, width: Int, height: Int) {
        this.size = size
        this.depth = depth
        this.width = width
        this.height = height
    }
}
