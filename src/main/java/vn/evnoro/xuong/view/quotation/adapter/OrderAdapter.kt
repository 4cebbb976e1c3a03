/*
 * Builds one ViewPager page per OrderDetail. Each page inflates an order card, fills it from
 * mOrder[pos] and adds it to the container. The view itself is the page key that isViewFromObject
 * compares and destroyItem removes. Inside each card, a nested CustomViewPager shows the order's
 * image urls through IndicatorAdapter, and an IndicatorView is tied to that pager. The card's
 * button takes its label from the first factory's status and, when tapped, sends "quotation_now"
 * with the page index to OnCallbackOrderRequest. saveState returns null and restoreState does
 * nothing, so pages are always rebuilt from mOrder.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.callback.OnCallbackOrderRequest
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.main.customview.CustomViewPager
import vn.evnoro.xuong.view.quotation.model.OrderDetail
import vn.evnoro.xuong.widget.IndicatorView
import vn.evnoro.xuong.common.QUOTATION_QUOTED

class OrderAdapter(
        context: BaseActivity?,
        orderList: List<OrderDetail>,
        onCallbackOrderRequest: OnCallbackOrderRequest
) : PagerAdapter() {
    /**
     * Stored as Context but cast to BaseActivity for metrics and resources, so callers must pass a
     * non-null BaseActivity.
     */
    private var mContext: Context? = context
    private var mOrder: List<OrderDetail> = orderList
    var mOnCallback: OnCallbackOrderRequest = onCallbackOrderRequest


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page key is the view returned by instantiateItem, compared by equality.
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the inflated View itself.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        // One page per order; an empty list gives no pages.
        return mOrder?.size ?: 0
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand at the end, so it joins the
     * container exactly once.
     */
    override fun instantiateItem(viewGroup: ViewGroup, pos: Int): Any {
        val viewItem = LayoutInflater.from(mContext)
                .inflate(R.layout.item_order_request, viewGroup, false)
        val pagerImage = viewItem.findViewById<CustomViewPager>(R.id.pager_images)
        val textName = viewItem.findViewById<TextView>(R.id.text_order_name)
        val textNumber = viewItem.findViewById<TextView>(R.id.text_number)
        val textAddress = viewItem.findViewById<TextView>(R.id.text_address)
        val textTime = viewItem.findViewById<TextView>(R.id.text_time)
        val textDescription = viewItem.findViewById<TextView>(R.id.text_description)
        val indicatorImages = viewItem.findViewById<IndicatorView>(R.id.indicator_images)
        val textQuotation = viewItem.findViewById<TextView>(R.id.text_quotation_now)

        val paramsPagerImage = pagerImage.layoutParams
        // The image pager is 70% of the screen width. For example, on a 1080 px screen, 1080 * 0.7
        // = 756.0, which toInt truncates to 756 px.
        paramsPagerImage.width =
                (Utils.getMetrics(mContext as BaseActivity).widthPixels * 0.7).toInt()

        val listImage = arrayListOf<String>()
        // Copies the urls in the order of the images list; an order with no images gives an empty
        // list.
        for (i in mOrder[pos].images.indices) {
            listImage.add(mOrder[pos].images[i].url)
        }
        pagerImage.adapter = IndicatorAdapter(mContext!!, listImage)
        indicatorImages.setViewPager(pagerImage)

        textName.text = mOrder[pos].name
        textDescription.text = mOrder[pos].description
        textTime.text = Utils.convertTime(mOrder[pos].utime)

        val properties = mOrder[pos].properties
        // Without properties, the address and amount views keep their layout text. A null district
        // or city is written as "null" by the string template.
        properties?.let {
            textAddress.text = "${it.district?.areaName}, ${it.city?.areaName}"
            textNumber.text = it.amount.toString()
        }

        // Status 5 switches the button to the view-quotation label
        when (mOrder[pos].factories[0].status) {
            QUOTATION_QUOTED -> {
                textQuotation
                        .text = (mContext as BaseActivity).resources
                        .getString(R.string.action_quotation_view)
            }
            else -> {
                // Every status other than QUOTATION_QUOTED falls through to the plain quotation
                // label.
                textQuotation
                        .text = (mContext as BaseActivity).resources
                        .getString(R.string.action_quotation)
            }
        }

        textQuotation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The action string and index are the same whichever label is shown, so the status
                // is not passed along with the tap.
                mOnCallback.orderReuest("quotation_now", pos)
            }
        })

        // The page must be in the container before it is returned, because PagerAdapter expects
        // instantiateItem to add it.
        viewGroup.addView(viewItem)
        return viewItem
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Returning null stores no adapter state, which is why restoreState has nothing to read.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
