package vn.evnoro.xuong.view.quotation.adapter.customadapter.holder

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Base holder for the rows of a nested (child) list.
 */
open class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
