/*
 * Shows a searchable list of Area items and hands the one the user taps back to the target
 * fragment. newInstance stores a JSON list in the arguments, and onCreate parses it and builds the
 * adapter. onViewCreated attaches that adapter to the recycler and wires the search field. Each
 * edit to the search field stores the text in keyWord and posts filterThread, which feeds keyWord
 * to the adapter's filter. A tap serializes the chosen Area back to JSON, delivers it through
 * onActivityResult and dismisses the dialog.
 */
package vn.evnoro.xuong.view.profiles.dialog

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.dialog_choose_area.view.*
import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.utils.createDialogChooseArea
import vn.evnoro.xuong.view.profiles.adapter.AreaChooseAdapter

class AreaChooseDialog : DialogFragment() {

    /**
     * Built in onCreate, so it already exists by the time onViewCreated binds it to the recycler.
     */
    lateinit var adapter: AreaChooseAdapter

    /**
     * Latest search text, written by afterTextChanged and read when filterThread runs.
     */
    private var keyWord = ""

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment.
     */
    private val mHandler = Handler()

    // Applies the current keyword to the adapter's filter, dropping any other pending runs
    private var filterThread: Runnable = object : Runnable {
        override fun run() {
            mHandler.removeCallbacks(this)
            adapter.filter.filter(keyWord)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays an empty list when the argument is missing or blank, so the adapter can still be
        // created.
        var list: List<Area> = arrayListOf()
        val data = arguments!!.getString(ARG_DATA, "")
        if (!TextUtils.isEmpty(data)) {
            // An anonymous TypeToken subclass keeps the List<Area> element type, so Gson produces
            // Area objects rather than generic maps.
            val typeToken = object : TypeToken<List<Area>>() {
            }.type
            list = Gson().fromJson(data, typeToken)
        }

        // Selection callback: the chosen Area is returned as JSON under "data" with RESULT_OK; a
        // target fragment must be set or the !! throws.
        val function: (Area) -> Unit = { item ->
            val intent = Intent()
            val result = Gson().toJson(item)
            intent.putExtra("data", result)
            targetFragment!!.onActivityResult(targetRequestCode, RESULT_OK, intent)
            dismiss()
        }
        adapter = AreaChooseAdapter(activity!!, list, function)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialogChooseArea(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_choose_area, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because onCreate always runs first, adapter is already initialised at this point.
        this.view!!.recycler.layoutManager = LinearLayoutManager(activity)
        this.view!!.recycler.setHasFixedSize(true)
        this.view!!.recycler.adapter = adapter

        this.view!!.filter_value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                keyWord = s!!.toString()
                // Each keystroke posts a run 200 ms later, and the first run to fire cancels the
                // others. For keystrokes at 0 and 100 ms, the run at 200 ms filters with the text
                // from 100 ms and drops the one queued for 300 ms.
                mHandler.postDelayed(filterThread, 200)
            }

        })
    }

    companion object {

        const val TAG = "AreaChooseDialog"

        const val ARG_DATA = "AreaChooseDialog:Data"

        /**
         * data is a JSON array of Area; an empty string yields an empty list.
         */
        fun newInstance(data: String): AreaChooseDialog {
            val args = Bundle()
            args.putString(ARG_DATA, data)

            val fragment = AreaChooseDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
