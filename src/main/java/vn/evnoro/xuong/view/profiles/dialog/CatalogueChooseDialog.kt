/*
 * Presents a full-screen list of Catalogue items with multi-select and returns the chosen
 * positions to the target fragment. The arguments carry two things: a JSON list and the positions
 * to pre-select. onCreate parses the list, sets isSelected on each given position and shares the
 * same list with the adapter. The done button reads those isSelected flags back as positions,
 * sends them through onActivityResult and dismisses the dialog.
 */
package vn.evnoro.xuong.view.profiles.dialog

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_choose_catalogue.view.*
import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.Catalogue
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.profiles.adapter.CatalogueChooseAdapter

class CatalogueChooseDialog : DialogFragment() {

    /**
     * The same list object is passed to the adapter, so flags set in onCreate appear there, and
     * the done button reads its flags back from this list.
     */
    private var data: List<Catalogue> = arrayListOf()
    private var adapter: CatalogueChooseAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rawData = arguments!!.getString(ARG_DATA, "")
        // Positions into the parsed list, not item ids.
        val initValues = arguments!!.getIntegerArrayList(ARG_INIT_VALUE)
        if (!TextUtils.isEmpty(rawData)) {
            val typeToken = object : TypeToken<List<Catalogue>>() {}.type
            data = Gson().fromJson(rawData, typeToken)
            if (data.isNotEmpty() && initValues != null && initValues.isNotEmpty()) {
                // Each initial value must be a valid index into data, or the lookup throws.
                initValues.forEach { data[it].isSelected = true }
            }
        }
        adapter = CatalogueChooseAdapter(activity!!, data)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Utils.setFullScreenDialog(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_catalogue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.button_done.setOnClickListener {
            // Collects positions of selected items. For flags [false, true, true] the result is
            // [1, 2].
            val selectedIds: ArrayList<Int> = arrayListOf()
            var i = 0
            data.forEach { item ->
                if (item.isSelected) {
                    selectedIds.add(i)
                }
                i++
            }
            val intent = Intent()
            // Returned under "data" as an integer list; with nothing selected an empty list is
            // still sent with RESULT_OK.
            intent.putIntegerArrayListExtra("data", selectedIds)
            targetFragment!!.onActivityResult(targetRequestCode, RESULT_OK, intent)
            dismiss()
        }
        this.view!!.recycler.layoutManager = LinearLayoutManager(activity)
        this.view!!.recycler.setHasFixedSize(true)
        this.view!!.recycler.adapter = adapter
    }

    companion object {

        const val TAG = "CatalogueChooseDialog"

        const val ARG_DATA = "CatalogueChooseDialog:Data"
        const val ARG_INIT_VALUE = "CatalogueChooseDialog:InitValue"

        /**
         * initValues uses the same position numbering that the done button returns, so a previous
         * result can be passed back in.
         */
        fun newInstance(data: String, initValues: ArrayList<Int>): CatalogueChooseDialog {
            val args = Bundle()
            args.putString(ARG_DATA, data)
            args.putIntegerArrayList(ARG_INIT_VALUE, initValues)

            val fragment = CatalogueChooseDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
