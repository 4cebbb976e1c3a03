/*
 * Shows ItemProfile rows in a RecyclerView, inflating each row from a data-binding layout and
 * passing the tapped item to the listener given at construction. updateData refills the same data
 * list in place and redraws every row. Each holder is told whether it holds the last row.
 */
package vn.evnoro.xuong.view.main.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import vn.evnoro.xuong.databinding.ItemProfileFeatureBinding
import vn.evnoro.xuong.view.profiles.ItemProfile

class ProfileItemAdapter(
        val context: Context,
        var data: MutableList<ItemProfile>,
        val listener: (ItemProfile) -> Unit
) : RecyclerView.Adapter<ProfileItemAdapter.VH>() {

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = data[position]
        // True only for the final position; for example, with data.size 5 only position 4 passes
        // true.
        holder.bind(item, position == data.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemProfileFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    fun updateData(newData: List<ItemProfile>) {
        this.data.clear()
        // Because the list was just cleared, inserting at index 0 keeps newData in its given
        // order.
        this.data.addAll(0, newData)
        this.notifyDataSetChanged()
    }

    inner class VH(val binding: ItemProfileFeatureBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ItemProfile, isLastItem: Boolean) {
            with(itemView) {
                binding.item = item
                // The last item hides its divider
                binding.visible = !isLastItem
                setOnClickListener {
                    listener(item)
                }
            }
        }
    }
}
