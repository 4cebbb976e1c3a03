/*
 * Shows a searchable list of areas in a RecyclerView and reports the tapped area to the listener
 * passed in. The full list stays in data, and the rows shown come from filtered, which starts as a
 * copy of all of data. The Filter from getFilter builds a new matching list from data, and
 * publishResults copies it into filtered and redraws everything. Each row is told whether it is
 * the last one, and tapping any row calls listener with that row's Area.
 */
package vn.evnoro.xuong.view.profiles.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import org.apache.commons.lang3.StringUtils

import vn.evnoro.xuong.databinding.ItemAreaBinding
import vn.evnoro.xuong.models.Area

class AreaChooseAdapter(val context: Context, val data: List<Area>, val listener: (Area) -> Unit) : RecyclerView.Adapter<AreaChooseAdapter.VH>(), Filterable {


    /**
     * Starts with every area, so the whole list shows before any query is run.
     */
    private val filtered: MutableList<Area> = data.toMutableList()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Results are built in a new list, and publishResults copies them into the list
                // the adapter reads.
                val result = mutableListOf<Area>()
                // A null or empty query gives back every area.
                if (constraint.isNullOrEmpty()) {
                    result.addAll(data)
                } else {
                    // Match area names against the query, ignoring case and accents
                    data.forEach {
                        // Only the area name is lowercased, but contains ignores case, so a query
                        // of "Ha" matches "Hà Nội" once both sides have their accents stripped.
                        if (StringUtils.stripAccents(it.areaName.toLowerCase()).contains(StringUtils.stripAccents(constraint!!.toString()), true)) {
                            result.add(it)
                        }
                    }
                }

                return FilterResults().apply {
                    this.values = result
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The list is cleared first, so if results are missing or not a list, no rows are
                // shown.
                filtered.clear()
                (results?.values as? List<Area>)?.let { filtered.addAll(it) }
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return filtered.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // isLast is true only at the final position, so with 3 areas only position 2 gets it.
        return holder.bind(filtered[position], position == filtered.size-1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAreaBinding.inflate(inflater)
        return VH(binding)
    }

    inner class VH(val binding: ItemAreaBinding?) : RecyclerView.ViewHolder(binding!!.root) {
        fun bind(item: Area, isLast:Boolean) {
            binding!!.item = item
            binding!!.visible = !isLast
            // The click listener is set again on every bind, so a reused row view always reports
            // the item it now shows.
            itemView.setOnClickListener {
                listener(item)
            }
        }
    }

}
