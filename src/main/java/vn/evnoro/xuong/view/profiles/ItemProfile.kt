/*
 * Holds an id, title, optional drawable and enable flag; the three-argument constructor always
 * sets enable to true.
 */
package vn.evnoro.xuong.view.profiles

class ItemProfile(val id: Int, val title: String, val drawable: Int?, val enable: Boolean) {

    constructor(id: Int, title: String, iconRes: Int) : this(id, title, iconRes, enable = true)

}
