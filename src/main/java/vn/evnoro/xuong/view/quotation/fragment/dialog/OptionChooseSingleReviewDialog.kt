/*
 * Shows a full-screen single-choice list of attributes passed in as JSON and reports the tapped
 * row to the target fragment. Arguments are read in onCreate, the list is bound to the recycler in
 * onCreateView through initView, and each row tap goes through onItemClick to done, which sends
 * the result and closes the dialog.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import vn.evnoro.xuong.R
import vn.evnoro.xuong.databinding.DialogChooseSingleBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.adapter.OptionChooseSingleReviewAdapter
import vn.evnoro.xuong.view.quotation.model.Attribute

class OptionChooseSingleReviewDialog : DialogFragment(), OptionChooseSingleReviewAdapter.ItemClickOptionChoose {
    private var mType: Int = 0
    private var mPosition: Int = 0
    private var mIdCurrent: String = ""
    private var mAttributeArrayList: List<Attribute> = ArrayList()
    private var mChooseSingleBinding: DialogChooseSingleBinding? = null

    private var mOptionChooseReviewAdapter: OptionChooseSingleReviewAdapter? = null
    /**
     * The dialog itself is the adapter's click listener, so row taps arrive in onItemClick.
     */
    private val mClickOptionChooseReview: OptionChooseSingleReviewAdapter.ItemClickOptionChoose = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            mType = bundle.getInt("type")
            mPosition = bundle.getInt("position")
            mIdCurrent = bundle.getString("id_current")
            val listAttribute: String? = bundle.getString("list_attribute")
            if (!listAttribute.isNullOrEmpty()) {
                // The TypeToken keeps the generic element type so Gson builds Attribute objects;
                // when the JSON argument is absent or empty the list stays empty and no rows
                // appear.
                val type = object : TypeToken<List<Attribute>>() {}.type
                mAttributeArrayList = Gson().fromJson(listAttribute, type)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Utils.setFullScreenDialog(context as Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mChooseSingleBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_choose_single, container, false)
        initView()
        return mChooseSingleBinding!!.root
    }

    private fun initView() {
        mChooseSingleBinding?.recyclerChooseSingle?.layoutManager = LinearLayoutManager(context)
        mChooseSingleBinding?.recyclerChooseSingle?.setHasFixedSize(true)
        // The adapter shares the list instance that onItemClick mutates; without a context the
        // adapter stays null and the recycler shows nothing.
        mOptionChooseReviewAdapter = context?.let { OptionChooseSingleReviewAdapter(mAttributeArrayList, it, mIdCurrent, mClickOptionChooseReview) }
        mChooseSingleBinding?.recyclerChooseSingle?.adapter = mOptionChooseReviewAdapter
    }

    private fun done(position_opt: Int) {
        val intentFilter = Intent()
        intentFilter.putExtra("type", mType)
        intentFilter.putExtra("position", mPosition)
        intentFilter.putExtra("position_attr", position_opt)
        // The result goes straight to the target fragment's onActivityResult, so the caller must
        // set a target fragment and request code or nothing is delivered before the dialog closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intentFilter)
        dismiss()
    }

    override fun onItemClick(position: Int) {
        // Flipping choose changes only this dialog's list parsed from JSON; the caller learns just
        // the tapped index through position_attr.
        mAttributeArrayList[position].choose = !mAttributeArrayList[position].choose
        mOptionChooseReviewAdapter?.notifyItemRangeChanged(position, 1)
        done(position)
    }
}
