/*
 * A subtype of Attribute that adds no members, so all its data is inherited.
 */
package vn.evnoro.xuong.view.quotation.model

class SubCategory :Attribute(){
}
