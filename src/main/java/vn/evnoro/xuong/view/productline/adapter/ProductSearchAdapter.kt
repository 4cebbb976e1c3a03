/*
 * Feeds a search list or drop-down with catalog entries, inflating one item_product_search row per
 * entry and showing only the entry's name. Rows are reused when the list passes back an old view.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.CatalogDetail

/**
 * Rows read the base class's current items, which typing may have filtered, so they match its
 * count.
 */
class ProductSearchAdapter(context: Context, resource: Int, products: ArrayList<CatalogDetail>) :
    ArrayAdapter<CatalogDetail>(context, resource, products) {

    var mProducts: ArrayList<CatalogDetail> = products
    var mContext: Context = context

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        // Inflates a new row only when no recycled view is offered; otherwise it reuses the old
        // one and just overwrites the name.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_search, parent, false)
        }

        val textName: TextView? = convertView?.findViewById(R.id.text_name)
        if (textName != null) {
            textName!!.text = getItem(position)!!.name
        }

        return convertView!!
    }
}
