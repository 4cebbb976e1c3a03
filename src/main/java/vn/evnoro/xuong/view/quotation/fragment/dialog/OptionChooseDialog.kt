/*
 * Shows a full-screen list of attributes that arrive as JSON in the fragment arguments, and lets
 * the user toggle each one's chosen flag. onCreate parses the arguments before onCreateView builds
 * the list, so the adapter receives the parsed list. The adapter and this dialog share that one
 * list, so the toggles made in onItemClick are exactly what done later serializes. Both buttons
 * build a result Intent carrying the incoming type and position, pass it straight to the target
 * fragment's onActivityResult, then dismiss. The add icon sends a create_material action; Done
 * sends the list back as JSON, but only when at least one item is chosen.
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
import vn.evnoro.xuong.databinding.DialogChooseOptionBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.adapter.OptionChooseAdapter
import vn.evnoro.xuong.view.quotation.model.Attribute

class OptionChooseDialog : DialogFragment(), View.OnClickListener, OptionChooseAdapter.ItemClickOptionChoose {

    private var mChooseOptionBinding: DialogChooseOptionBinding? = null
    private var mOptionChooseAdapter: OptionChooseAdapter? = null
    /**
     * Starts empty, so if the list_attribute JSON is missing or empty the dialog shows no rows and
     * Done always shows the warning.
     */
    private var mAttributeArrayList: List<Attribute> = ArrayList()
    /**
     * The adapter reports row taps through this listener, which is the dialog itself, so taps land
     * in onItemClick.
     */
    private var mClickOptionChoose: OptionChooseAdapter.ItemClickOptionChoose = this

    /**
     * Both values are only echoed back to the caller unchanged; getInt yields 0 when a key is
     * absent.
     */
    private var mType: Int = 0
    private var mPosition: Int = 0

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
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept when the view is recreated, so the list is wired up only the first
        // time and later calls return the same root view.
        if (mChooseOptionBinding == null) {
            mChooseOptionBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_choose_option, container, false)
            initView()
        }
        return mChooseOptionBinding!!.root
    }

    private fun initView() {
        mChooseOptionBinding!!.imageAdd.setOnClickListener(this)
        mChooseOptionBinding?.buttonDone?.setOnClickListener(this)
        mChooseOptionBinding?.recyclerOptionChoose?.layoutManager = LinearLayoutManager(context)
        mChooseOptionBinding?.recyclerOptionChoose?.setHasFixedSize(true)
        // With no context the adapter stays null and the list shows nothing.
        mOptionChooseAdapter = context?.let { OptionChooseAdapter(mAttributeArrayList, it, mClickOptionChoose) }
        mChooseOptionBinding?.recyclerOptionChoose?.adapter = mOptionChooseAdapter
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
            R.id.image_add -> {
                val intent = Intent()
                intent.putExtra("type", mType)
                intent.putExtra("position", mPosition)
                intent.putExtra("action", "create_material")
                // With no target fragment set no result is delivered, but the dialog still closes.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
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
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun onItemClick(position: Int) {
        // Flips the flag on the same object the adapter holds, then redraws only that one row.
        mAttributeArrayList[position].choose = !mAttributeArrayList[position].choose
        mOptionChooseAdapter?.notifyItemRangeChanged(position, 1)
    }
}
