/*
 * Shows catalogues as checkable rows whose checked state comes from each Catalogue's isSelected
 * flag. Tapping a row flips that flag on the shared Catalogue object and redraws only that row, so
 * whoever holds the same list sees the new selection.
 */
package vn.evnoro.xuong.view.profiles.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import vn.evnoro.xuong.databinding.ItemDialogChooseCatalogueBinding
import vn.evnoro.xuong.models.Catalogue

class CatalogueChooseAdapter(val context: Context, var data: List<Catalogue>) : RecyclerView.Adapter<CatalogueChooseAdapter.VH>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        return holder.bind(data[position], position == data.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with false gives the row its layout params without adding it to the
        // parent.
        val binding = ItemDialogChooseCatalogueBinding.inflate(inflater!!, parent, false)
        return VH(binding)
    }

    inner class VH(val binding: ItemDialogChooseCatalogueBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Catalogue, isLast: Boolean) {
            binding.item = item
            binding.isVisible = !isLast
            binding.isCheck = item.isSelected

            itemView.setOnClickListener {
                // Changes the Catalogue itself, not a copy held by the adapter.
                item.isSelected = !item.isSelected

                // Rebinding this position makes isCheck show the new flag.
                notifyItemChanged(adapterPosition)
            }
        }
    }

}
