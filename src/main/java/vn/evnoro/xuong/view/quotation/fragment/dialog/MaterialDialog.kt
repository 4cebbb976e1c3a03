/*
 * Shows a full-screen dialog that searches materials over the network and lists them through
 * DialogMaterialAdapter. Text typed in the search field is debounced and de-duplicated, and each
 * value that gets through runs searchMaterials, which refills the shared mMaterials list and
 * notifies the adapter. A choice goes back by calling the target fragment's onActivityResult
 * directly with RESULT_OK and targetRequestCode. The dialog must therefore be shown after
 * setTargetFragment, or nothing receives the result. Every subscription goes into one
 * CompositeDisposable, which is cleared when the view is destroyed.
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxSearchObservable
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.DialogMaterialAddBinding
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.quotation.adapter.DialogMaterialAdapter
import vn.evnoro.xuong.view.quotation.model.Material
import vn.evnoro.xuong.common.RESPONE_SUCCESS

/**
 * Full-screen search over the factory's materials. A tapped material goes back to the target
 * fragment as the Serializable extra "material"; the add icon sends "action" instead, asking for
 * a new material to be created.
 */
class MaterialDialog : DialogFragment(), View.OnClickListener, DialogMaterialAdapter.ItemClickMaterial {

    private var mMaterialAddBinding: DialogMaterialAddBinding? = null
    private var mMaterialAdapter: DialogMaterialAdapter? = null
    private val mMaterials = arrayListOf<Material>()
    private val mDisposables = CompositeDisposable()

    /**
     * context is cast to Activity, so the cast fails unless the dialog is attached to an activity.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Utils.setFullScreenDialog(context as Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated again on every onCreateView, so initView, the search stream and
        // the first empty search all run each time.
        mMaterialAddBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_material_add, container, false)
        initView()
        return mMaterialAddBinding!!.root
    }

    private fun initView() {
        mMaterialAddBinding!!.imagesAdd.setOnClickListener(this)
        mMaterialAddBinding!!.recyclerSearch.layoutManager = LinearLayoutManager(context)
        // If there is no context, the adapter stays null, and the later ?. calls on it do nothing.
        mMaterialAdapter = context?.let { DialogMaterialAdapter(it, mMaterials, this) }
        mMaterialAddBinding!!.recyclerSearch.adapter = mMaterialAdapter
        // debounce waits until typing pauses for 250 ms, distinctUntilChanged drops a value equal
        // to the one before, and switchMap drops the inner stream of an older value once a newer
        // one arrives. Typing "go" and then "gol" within 250 ms therefore sends one value, "gol".
        // The value is trimmed before searching, so " steel " and "steel" run the same query.
        mDisposables.add(RxSearchObservable.fromView(mMaterialAddBinding!!.editSearch)
                .debounce(250, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { RxSearchObservable.dataFromNetwork(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { searchMaterials(it.trim()) })
        // An empty search runs once as the dialog opens, before anything is typed.
        searchMaterials("")
    }

    private fun searchMaterials(search: String) {
        // The spinner shows and the empty text stays hidden while each request is running.
        mMaterialAddBinding!!.progressSearch.visibility = View.VISIBLE
        mMaterialAddBinding!!.textEmptySearch.visibility = View.GONE
        val params = HashMap<String, String>()
        params["search"] = search
        // Each request is added to mDisposables, so a request still running when the view is
        // destroyed is disposed along with the search stream.
        mDisposables.add(BaseApplication.mService.getMaterials(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    mMaterialAddBinding!!.progressSearch.visibility = View.GONE
                    // The list is cleared before the code is checked, so a refused response shows
                    // an empty list and the empty text, not the previous results.
                    mMaterials.clear()
                    if (model.code == RESPONE_SUCCESS) {
                        mMaterials.addAll(model.data.entries)
                    }
                    mMaterialAdapter?.notifyDataSetChanged()
                    if (mMaterials.isEmpty()) {
                        mMaterialAddBinding!!.textEmptySearch.visibility = View.VISIBLE
                    }
                }, { e ->
                    e.printStackTrace()
                    mMaterialAddBinding!!.progressSearch.visibility = View.GONE
                    // On a network error the previous results stay on screen, and the empty text
                    // appears only if there were none.
                    if (mMaterials.isEmpty()) {
                        mMaterialAddBinding!!.textEmptySearch.visibility = View.VISIBLE
                    }
                }))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.images_add -> {
                val intent = Intent()
                intent.putExtra("action", "create_material")
                // This intent carries "action" instead of "material", so the target has to check
                // which extra is present.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
        }
    }

    override fun onClick(position: Int) {
        val intent = Intent()
        // The material is read from mMaterials by the adapter's position; this is the same list
        // the adapter displays, so the positions match.
        intent.putExtra("material", mMaterials[position])
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes every running request and the search stream, so none of them touches the
        // binding after the view is gone. Unlike dispose, clear leaves the container usable for
        // the next onCreateView.
        mDisposables.clear()
    }
}
