/*
 * Lists the stages of an order, one row each, showing the stage's converted time and description.
 * Each row also shows a horizontal strip holding one image per stage picture. The strip is rebuilt
 * on every bind, so a recycled row never keeps pictures from the stage it showed before.
 */
package vn.evnoro.xuong.view.productline.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.models.OrderStage
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseActivity

class OrderStageAdapter(private val mContext: Context, private val progressList: List<OrderStage>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mProgress: List<OrderStage> = progressList

    override fun getItemCount(): Int {
        return mProgress.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderStageHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_stage_progress, parent, false)
        return OrderStageHolder(view)
    }

    private inner class OrderStageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val linearProgress: LinearLayout = itemView.findViewById<View>(R.id.linear_progress) as LinearLayout
        var textDescription: TextView = itemView.findViewById(R.id.text_description)
        var textDate: TextView = itemView.findViewById(R.id.text_date)

        fun bind() {
            // Recycled rows still hold the previous stage's image views, so they are removed
            // before new ones are added.
            linearProgress.removeAllViews()
            textDate.text = Utils.convertTime(mProgress[position].ctime)
            textDescription.text = mProgress[adapterPosition].description
            // A stage with no images gives the empty range 0..-1, so the strip stays empty.
            for (i in 0..(mProgress[adapterPosition].images.size - 1)) {
                val imageProgress = ImageView(mContext)
                // Each thumbnail is a quarter of the screen width wide and a fifth of it tall; on
                // a 1080 px wide screen that is 270 by 216 px. mContext must be a BaseActivity for
                // the metrics call.
                val params = LinearLayout.LayoutParams(
                    Utils.getMetrics(mContext as BaseActivity).widthPixels / 4,
                    Utils.getMetrics(mContext).widthPixels / 5)
                params.setMargins(0, 0, 5, 0)
                imageProgress.layoutParams = params
                // The override matches the layout size, so Glide decodes the picture at the size
                // it is shown.
                GlideApp.with(mContext).load(mProgress[adapterPosition].images[i].url)
                    .override(Utils.getMetrics(mContext).widthPixels / 4, Utils.getMetrics(mContext).widthPixels / 5)
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder_image)
                    .error(R.drawable.ic_placeholder_image)
                    .into(imageProgress)
                linearProgress.addView(imageProgress)
            }
        }
    }
}
