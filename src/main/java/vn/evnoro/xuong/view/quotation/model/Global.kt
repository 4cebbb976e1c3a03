/*
 * Bundles the shared lists of paints, materials, categories and product styles; each one starts as
 * an empty list rather than null.
 */
package vn.evnoro.xuong.view.quotation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Global : Serializable{
    @SerializedName("paints")
    var paints : ArrayList<Paint> = arrayListOf()
    @SerializedName("materials")
    var materials: ArrayList<SubMaterial> = arrayListOf()
    @SerializedName("categories")
    var categories: ArrayList<SubCategory> = arrayListOf()
    @SerializedName("productStyles")
    var productStyles: ArrayList<Style> = arrayListOf()
}
