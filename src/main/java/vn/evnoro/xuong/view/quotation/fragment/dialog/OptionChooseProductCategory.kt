/*
 * Shows a full-screen toggle list parsed from the list_attribute JSON argument, with at most three
 * items chosen at once and no add action. onCreate parses the list and seeds chooseNumber from it.
 * onItemClick keeps that count in step with every toggle and refuses a new choice once three are
 * chosen. Done needs at least one chosen item. It then hands type, position and the list as JSON
 * to the target fragment's onActivityResult and dismisses.
 */
package vn.evnoro.xuong.view.quotation.fragment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.showToast
import vn.evnoro.xuong.databinding.DialogChooseOptionBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.adapter.OptionChooseAdapter
import vn.evnoro.xuong.view.quotation.fragment.ProductCategoryFragment
import vn.evnoro.xuong.view.quotation.model.Attribute

class OptionChooseProductCategory : DialogFragment(), View.OnClickListener, OptionChooseAdapter.ItemClickOptionChoose {

    private var mChooseOptionBinding: DialogChooseOptionBinding? = null
    private var mOptionChooseAdapter: OptionChooseAdapter? = null
    /**
     * Shared with the adapter, so the toggles made here are what the rows display and what Done
     * serializes.
     */
    private var mAttributeArrayList: List<Attribute> = ArrayList()
    private var mClickOptionChoose: OptionChooseAdapter.ItemClickOptionChoose = this

    /**
     * Both values are only echoed back to the caller; getInt yields 0 when a key is absent.
     */
    private var mType: Int = 0
    private var mPosition: Int = 0
    /**
     * Counts chosen items; it starts from the items the incoming JSON already marks chosen, so the
     * limit of three covers them too.
     */
    var chooseNumber: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Casts context to Activity, so the host of this fragment must be an Activity.
        return Utils.setFullScreenDialog(context as Activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mType = arguments!!.getInt("type")
            mPosition = arguments!!.getInt("position")

            val listAttribute = arguments!!.getString("list_attribute")
            if (!listAttribute.isNullOrEmpty()) {
                val type = object : TypeToken<List<Attribute>>() {

                }.type
                // The TypeToken keeps the generic element type, so Gson builds Attribute objects
                // rather than plain maps.
                mAttributeArrayList = Gson().fromJson(listAttribute, type)
                // For example, JSON with two items already marked chosen starts the count at 2,
                // which leaves room for one more choice.
                chooseNumber = mAttributeArrayList.count { it.choose }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding and adapter are rebuilt on every call, so a recreated view reads the current
        // list and its flags.
        mChooseOptionBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_choose_option, container, false)
        initView()
        return mChooseOptionBinding!!.root
    }

    private fun initView() {
        mChooseOptionBinding?.buttonDone?.setOnClickListener(this)
        mChooseOptionBinding?.recyclerOptionChoose?.layoutManager = LinearLayoutManager(context)
        mChooseOptionBinding?.recyclerOptionChoose?.setHasFixedSize(true)
        mOptionChooseAdapter = context?.let { OptionChooseAdapter(mAttributeArrayList, it, mClickOptionChoose) }
        mChooseOptionBinding?.recyclerOptionChoose?.adapter = mOptionChooseAdapter
        // The add icon is hidden only when the target is ProductCategoryFragment; INVISIBLE still
        // keeps its space in the layout.
        if (this.targetFragment is ProductCategoryFragment) {
            mChooseOptionBinding!!.imageAdd.visibility = View.INVISIBLE
        } else mChooseOptionBinding!!.imageAdd.visibility = View.VISIBLE
    }

    // Returns true when no attribute has been chosen
    private fun validateChoose(arrayList: List<Attribute>): Boolean {
        var isEmpty = true
        for (value in arrayList) {
            if (value.choose) {
                isEmpty = false
                break
            }
        }
        return isEmpty
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_done -> {
                // The cast holds because the field starts as an ArrayList and Gson builds a List
                // value as an ArrayList.
                if (!validateChoose(mAttributeArrayList)) done(mAttributeArrayList as ArrayList<Attribute>)
                else Toast.makeText(context, resources.getString(R.string.validate_empty_info_input), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun done(arrayList: ArrayList<Attribute>) {
        val intent = Intent()
        intent.putExtra("type", mType)
        intent.putExtra("position", mPosition)
        intent.putExtra("list_attribute", Gson().toJson(arrayList))
        // With no target fragment set no result is delivered, but the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun onItemClick(position: Int) {
        // Only a change from unchosen to chosen is limited. For example, with chooseNumber at 3,
        // tapping an unchosen row shows the warning and returns before the flag flips, while
        // tapping a chosen row lowers the count to 2.
        if (!mAttributeArrayList[position].choose) {
            if (chooseNumber >= 3) {
                // The warning needs an attached activity; when there is none, the tap is still
                // rejected but without any message.
                val activity = activity
                if (activity != null) {
                    activity.showToast(activity.resources.getString(R.string.msg_category_selected_number_than_three))
                }
                return
            }
            chooseNumber++
        } else {
            chooseNumber--
        }
        // This line is reached only after the count has been updated, so the flag and chooseNumber
        // stay in step.
        mAttributeArrayList[position].choose = !mAttributeArrayList[position].choose
        mOptionChooseAdapter?.notifyItemRangeChanged(position, 1)
    }
}
