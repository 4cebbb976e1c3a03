/*
 * Pages through a list of image URLs, one page per URL. instantiateItem inflates item_image_order,
 * loads the URL at a 200dp size converted to pixels, adds the view to the container and returns
 * the view as the page key. isViewFromObject then matches a page by that view, and destroyItem
 * removes the same view. Nothing is saved or restored across pager recreation.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.os.Parcelable
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.ImageLoaderUtils
import vn.evnoro.xuong.utils.Utils

class IndicatorAdapter(context: Context, images: ArrayList<String>) : PagerAdapter() {
    /**
     * The list is held by reference as passed in, and its size is the page count.
     */
    private var images: ArrayList<String> = ArrayList()
    private var inflater: LayoutInflater? = null
    private var mContext: Context? = null

    init {
        mContext = context
        inflater = LayoutInflater.from(context)
        this.images = images
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return if (images == null) 0 else images.size
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = LayoutInflater.from(view.context).inflate(R.layout.item_image_order, view, false)
        // If the inflated root is not an ImageView, null is what goes to the loader.
        val imageView = imageLayout as? ImageView
        val url = images[position]
        ImageLoaderUtils.loadImageProductDetail(imageView, url, Utils.convertDpToPixel(200f).toInt())
        // Appended to the container; the pager orders pages itself, so the child index is not the page position.
        view.addView(imageLayout)
        return imageLayout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The key returned by instantiateItem is the page view itself, so a direct comparison
        // identifies the page.
        return view == obj
    }

    /**
     * Restoring does nothing and saving returns null, so pages are rebuilt from the list each
     * time.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }
}
