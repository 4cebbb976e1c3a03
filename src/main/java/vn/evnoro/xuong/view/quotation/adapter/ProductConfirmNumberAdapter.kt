/*
 * Shows one RecyclerView list made of three kinds of row, chosen by the type of each entry in a
 * single mixed list: a null entry gives the desired-profit row, a String gives a header, and any
 * other entry is bound as a Discount row. getItemViewType picks the kind, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it. Zero, negative or empty
 * values are shown as blank fields rather than as numbers. Deletion is split: a row's delete icon
 * only reports its current position to the listener, and delete() only notifies the RecyclerView,
 * so the caller must remove the entry from the shared list in between.
 */
package vn.evnoro.xuong.view.quotation.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.quotation.callback.OnProductConfirmNumberListener
import vn.evnoro.xuong.view.quotation.model.Discount

class ProductConfirmNumberAdapter(
        discounts: ArrayList<Any?>,
        desireProfit: Double,
        profitWorked: Double,
        context: Context,
        productConfirmNumberListener: OnProductConfirmNumberListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three view-type codes only need to be distinct; getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private var TYPE_DESIRED_PROFIT: Int = 0
    private var TYPE_DISCOUNT: Int = 1
    private var TYPE_HEADER: Int = 2
    /**
     * The caller's list itself, not a copy, so entries the caller removes or adds show up here;
     * every entry must be null, a String or a Discount, or the cast in onBindViewHolder fails.
     */
    private var mDiscounts: ArrayList<Any?> = discounts
    var mContext: Context = context
    /**
     * Both profit values are shown only when greater than zero; the adapter reads them at bind
     * time and never writes them back from the fields.
     */
    var mDesireProfit: Double = desireProfit
    var mProfitWorked: Double = profitWorked
    private var mProductConfirmNumberListener: OnProductConfirmNumberListener = productConfirmNumberListener

    /**
     * Only tells the RecyclerView that a row went away; the entry must already be gone from
     * mDiscounts, or getItemCount and the notified change disagree.
     */
    fun delete(position: Int) {
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return mDiscounts.size
    }

    // A null entry is the desired profit row, a String entry is a section header
    override fun getItemViewType(position: Int): Int {
        return if (mDiscounts[position] == null)
            TYPE_DESIRED_PROFIT
        else if (mDiscounts[position] is String)
            TYPE_HEADER
        else
            TYPE_DISCOUNT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductConfirmNumberHolder) {
            // Uses the holder's current position and casts to Discount, which throws
            // ClassCastException if a non-Discount entry reaches a discount row.
            val discount = mDiscounts[holder.getAdapterPosition()] as Discount
            // time and range must each hold at least two elements; every value goes through
            // toString and then Integer.parseInt, so a non-integer text throws
            // NumberFormatException. Example: time [0, 8] leaves the from-hours field blank and
            // sets the to-hours field to "8".
            val hoursFrom = discount.time[0].toString()
            val hoursTo = discount.time[1].toString()
            val numberFrom = discount.range[0].toString()
            val numberTo = discount.range[1].toString()
            val percentDecrease = discount.discount.toString()

            if (hoursFrom.isNotEmpty() && Integer.parseInt(hoursFrom) >= 1) {
                holder.editHoursFrom?.setText(hoursFrom)
            } else {
                holder.editHoursFrom?.setText("")
            }

            if (hoursTo.isNotEmpty() && Integer.parseInt(hoursTo) >= 1) {
                holder.editHoursTo?.setText(hoursTo)
            } else {
                holder.editHoursTo?.setText("")
            }

            if (numberFrom.isNotEmpty() && Integer.parseInt(numberFrom) >= 1) {
                holder.editNumberFrom?.setText(numberFrom)
            } else {
                holder.editNumberFrom?.setText("")
            }

            if (numberTo.isNotEmpty() && Integer.parseInt(numberTo) >= 1) {
                holder.editNumberTo?.setText(numberTo)
            } else {
                holder.editNumberTo?.setText("")
            }

            // Parsed as a float, so a decimal is allowed: "12.5" is shown, while "0.0" or "-3"
            // leaves the field blank.
            if (percentDecrease.isNotEmpty() && !(percentDecrease.toFloat() <= 0)) {
                holder.editPercentDecrease?.setText(percentDecrease)
            } else {
                holder.editPercentDecrease?.setText("")
            }

            // The listener is set again on every bind and reads adapterPosition only at click
            // time, so it reports the row's position after earlier removals.
            holder.imageDelete?.setOnClickListener {
                mProductConfirmNumberListener.onDelete(holder.adapterPosition)
            }
        } else if (holder is DesiredProfitHolder) {
            // Example: a desired profit of 0.0 leaves the field blank, and 15.0 shows as "15.0".
            if (mDesireProfit > 0)
                holder.editDesiredProfit?.setText(mDesireProfit.toString())
            else
                holder.editDesiredProfit?.setText("")
            if (mProfitWorked > 0)
                holder.editWorkedCost?.setText(mProfitWorked.toString())
            else {
                holder.editWorkedCost?.setText("")
            }
        } else if (holder is DesiredProfitHeaderHolder) {
            // The header text is the String entry itself; the !! throws if the layout lacks
            // text_header.
            holder.textHeader!!.text = mDiscounts[holder.adapterPosition].toString()
        }
    }

    /**
     * Any view type other than discount or desired profit falls through to the header layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_DISCOUNT) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_discount_amount, parent, false)
            holder = ProductConfirmNumberHolder(view)
        } else if (viewType == TYPE_DESIRED_PROFIT) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_desired_profit, parent, false)
            holder = DesiredProfitHolder(view)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_header, parent, false)
            holder = DesiredProfitHeaderHolder(view)
        }
        return holder
    }


    /**
     * Each field may be null if the layout lacks that id, and the binding code then skips it
     * through safe calls.
     */
    class ProductConfirmNumberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var editNumberFrom: EditText? = itemView.findViewById(R.id.edit_number_from)
        var editNumberTo: EditText? = itemView.findViewById(R.id.edit_number_to)
        var editHoursFrom: EditText? = itemView.findViewById(R.id.edit_hours_from)
        var editHoursTo: EditText? = itemView.findViewById(R.id.edit_hours_to)
        var editPercentDecrease: EditText? = itemView.findViewById(R.id.edit_percent_decrease)
        var imageDelete: ImageView? = itemView.findViewById(R.id.image_delete)
    }

    class DesiredProfitHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var editDesiredProfit: EditText? = itemView.findViewById(R.id.edit_desired_profit)
        var editWorkedCost: EditText? = itemView.findViewById(R.id.edit_worked_cost)

    }

    class DesiredProfitHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var textHeader: TextView? = itemView.findViewById(R.id.text_header)

    }
}
