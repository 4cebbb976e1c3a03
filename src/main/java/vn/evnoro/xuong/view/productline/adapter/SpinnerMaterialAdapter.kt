package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.widget.ArrayAdapter

class SpinnerMaterialAdapter(context: Context, resource: Int, products : MutableList<String> ):ArrayAdapter<String>(context,resource,products ) {
    var mContext = context
    // The last entry is not shown in the dropdown
    override fun getCount(): Int {
        val count: Int = super.getCount()
        return if (count > 0) count - 1 else count
    }
}
