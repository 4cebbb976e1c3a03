/*
 * Collects a new material's details, checks them and sends them to the backend, then passes the
 * created entry back to whatever hosts the screen. The material type comes from the fragment
 * arguments or, when they have none, from a type-choice dialog. setType turns that type into an
 * icon and a list of units, and the unit popup stores the chosen index in mPositionUnit. On
 * submit, validate reads every field, scales the amount by that index, fills createMaterialRequest
 * and calls createPaint for paint or createMaterial for anything else. Both network calls run on
 * the io scheduler and deliver their result on the main thread.
 */
package vn.evnoro.xuong.view.productline.fragment

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow

import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentMaterialCreateBinding
import vn.evnoro.xuong.models.CreateMaterialRequest
import vn.evnoro.xuong.utils.Utils
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.CatalogActivity
import vn.evnoro.xuong.view.quotation.activity.QuotationCreateActivity
import vn.evnoro.xuong.view.quotation.callback.OnCallbackChooseSizeNumber
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.MATERIAL_BEAM
import vn.evnoro.xuong.common.MATERIAL_BOLT
import vn.evnoro.xuong.common.MATERIAL_OTHER
import vn.evnoro.xuong.common.MATERIAL_PAINT
import vn.evnoro.xuong.common.MATERIAL_SANDPAGER
import vn.evnoro.xuong.common.MATERIAL_WOOD

class MaterialCreateFragment : BaseFragment(), View.OnClickListener {

    var mMaterialCreateBinding: FragmentMaterialCreateBinding? = null
    /**
     * Index into mUnits of the unit picked in the popup; validate uses it to choose the amount
     * scaling, and for wood, bolt and beam the value 0 leaves the amount as typed.
     */
    var mPositionUnit: Int = 0
    /**
     * Kept in a field so the item listener can dismiss the popup it was created from.
     */
    var window: ListPopupWindow? = null
    var TAG = "MaterialCreateFragment"
    /**
     * Filled by validate before any request is sent; the success handlers of both network calls
     * read its type, including the paint path.
     */
    var createMaterialRequest = CreateMaterialRequest()
    /**
     * Material type code, empty until the arguments or the type dialog set it; it must parse as an
     * Int by the time validate builds the request.
     */
    var mType = ""
    /**
     * Unit labels for the current type, replaced by setType; stays empty for a type not yet chosen
     * and is not loaded for MATERIAL_OTHER.
     */
    var mUnits = mutableListOf<String>()

    companion object {

        const val ARG_MATERIAL_TYPE = "materialCreate_type"

        // Passing the type through the arguments bundle lets it survive when the system recreates
        // the fragment.
        fun newInstance(type: String): MaterialCreateFragment {
            val args = Bundle()
            args.putString(ARG_MATERIAL_TYPE, type)

            val fragment = MaterialCreateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_back -> {
                Utils.hideKeyboard(mActivity, mMaterialCreateBinding!!.root)
                mActivity.finish()
            }
            R.id.relative_unit -> {
                Utils.hideKeyboard(mActivity, mMaterialCreateBinding!!.root)
                // The popup is anchored on the arrow image and lists mUnits; picking an item
                // stores its index for validate and shows its label.
                window = mActivity.showPopup(mActivity, mMaterialCreateBinding!!.imageArrow, mUnits, AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (window != null) {
                        window!!.dismiss()
                    }
                    mPositionUnit = position
                    mMaterialCreateBinding!!.textUnit.text = mUnits[position]
                })
            }
            R.id.button_put -> {
                Utils.hideKeyboard(mActivity, mMaterialCreateBinding!!.root)
                validate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Without arguments mType stays empty, and initView then falls back to the type
            // dialog.
            mType = it.getString(ARG_MATERIAL_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is built once and reused when the view is created again, for example on
        // return from the back stack, so initView and its listeners run only once.
        if (mMaterialCreateBinding == null) {
            mMaterialCreateBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_material_create, container, false)

            initView()
        }
        return mMaterialCreateBinding!!.root
    }

    private fun initView() {
        // Inside these two hosts the fragment's toolbar is hidden; in any other activity it is
        // shown, with a back button that finishes that activity.
        if (mActivity is CatalogActivity || mActivity is QuotationCreateActivity) {
            mMaterialCreateBinding!!.toolbarMaterialCreate!!.root.visibility = View.GONE
        } else {
            mMaterialCreateBinding!!.toolbarMaterialCreate!!.root.visibility = View.VISIBLE
        }

        if (mType.isEmpty()) {
            // Only bolt, sandpaper and beam can be chosen here; any other answer leaves mType
            // empty, so setType then changes nothing.
            mActivity.showDialogMaterialType(mActivity, object : OnCallbackChooseSizeNumber {
                override fun sizeChoose(size_number: Int) {
                    // Map the dialog choice to a material type code
                    when (size_number) {
                        1 -> mType = MATERIAL_BOLT
                        2 -> mType = MATERIAL_SANDPAGER
                        3 -> mType = MATERIAL_BEAM
                    }
                    setType()
                }

            })
        }
        // With an empty type no branch of setType matches, so mUnits stays empty and the unit
        // label step below is skipped.
        setType()

        // Shows the unit at mPositionUnit, which is the first one on a fresh screen, so a unit is
        // preselected and validate does not reject an empty unit.
        if (mType != MATERIAL_OTHER) {
            if (mUnits.isNotEmpty())
                mMaterialCreateBinding!!.textUnit.text = mUnits[mPositionUnit]
        }

        mMaterialCreateBinding!!.toolbarMaterialCreate!!.textTitle.text = resources.getString(R.string.title_material_create)
        mMaterialCreateBinding!!.toolbarMaterialCreate!!.buttonBack.visibility = View.VISIBLE
        mMaterialCreateBinding!!.toolbarMaterialCreate!!.buttonBack.setOnClickListener(this)

        mMaterialCreateBinding!!.relativeUnit.setOnClickListener(this)
        mMaterialCreateBinding!!.buttonPut.setOnClickListener(this)

        // Only paint needs a conversion rate, and validate reads that field only for paint.
        if (mType == MATERIAL_PAINT) {
            mMaterialCreateBinding!!.linearConversionRate.visibility = View.VISIBLE
        } else {
            mMaterialCreateBinding!!.linearConversionRate.visibility = View.GONE
        }
    }

    /**
     * Picks the icon and unit list for mType; an empty or unknown type matches no branch and
     * leaves everything as it was. MATERIAL_OTHER swaps the popup for a free-text unit field and
     * keeps the previous mUnits.
     */
    fun setType() {
        when (mType) {
            MATERIAL_PAINT -> {
                mMaterialCreateBinding!!.imageType.setBackgroundResource(R.drawable.ic_paint)
                mUnits =  resources.getStringArray(R.array.paint_unit).toMutableList()
            }
            MATERIAL_WOOD -> {
                mMaterialCreateBinding!!.imageType.setBackgroundResource(R.drawable.ic_wood)

                mUnits = resources.getStringArray(R.array.wood_unit).toMutableList()
            }
            MATERIAL_BOLT -> {
                mMaterialCreateBinding!!.imageType.setBackgroundResource(R.drawable.ic_bolt)

                mUnits =  resources.getStringArray(R.array.bolt_unit).toMutableList()
            }
            MATERIAL_SANDPAGER -> {
                mMaterialCreateBinding!!.imageType.setBackgroundResource(R.drawable.ic_sandpaper)

                mUnits =  resources.getStringArray(R.array.sand_pager_unit).toMutableList()
            }
            MATERIAL_BEAM -> {
                mMaterialCreateBinding!!.imageType.setBackgroundResource(R.drawable.ic_beam)

                mUnits =  resources.getStringArray(R.array.beam_unit).toMutableList()
            }
            MATERIAL_OTHER -> {
                mMaterialCreateBinding!!.imageType.setBackgroundResource(R.drawable.ic_material_more)

                mMaterialCreateBinding!!.relativeUnit.visibility = View.GONE
                mMaterialCreateBinding!!.editMaterialUnit.visibility = View.VISIBLE
            }
        }
    }

    fun validate() {
        // Trimming with it <= ' ' strips spaces and control characters at both ends, so a field
        // holding only blanks counts as empty.
        var materialName = mMaterialCreateBinding!!.editMaterialName.text.toString().trim { it <= ' ' }
        var materialUnit = ""
        if (mType == MATERIAL_OTHER) {
            materialUnit = mMaterialCreateBinding!!.editMaterialUnit.text.toString().trim { it <= ' ' }
        } else {
            materialUnit = mMaterialCreateBinding!!.textUnit.text.toString().trim { it <= ' ' }
        }

        var materialOrigin = mMaterialCreateBinding!!.editMaterialOrigin.text.toString().trim { it <= ' ' }
        var materialQuality = mMaterialCreateBinding!!.editMaterialQuality.text.toString().trim { it <= ' ' }
        var materialDistrbutor = mMaterialCreateBinding!!.editMaterialDistributor.text.toString().trim { it <= ' ' }

        // The note is read but not checked, so it may be empty.
        var materialNote = mMaterialCreateBinding!!.editMaterialNote.text.toString().trim { it <= ' ' }
        var materialPrice = mMaterialCreateBinding!!.editMaterialPriceOneUnit.text.toString().trim { it <= ' ' }

        var materialAmount = mMaterialCreateBinding!!.editMaterialNumber.text.toString().trim { it <= ' ' }

        // Both checks rely on short-circuit order: the numeric conversion only runs once the field
        // is known to be non-empty. An amount that is non-empty but not a valid number
        // throws here instead of showing the dialog.
        if (materialName == "" || materialUnit == "" || materialOrigin == "" || materialQuality == ""
                || materialDistrbutor == "" || materialPrice == "" || (materialPrice.toIntOrNull() ?: 0) <= 0 || materialAmount == "" || materialAmount.toDouble() <= 0) {
            var message = resources.getString(R.string.validate_please_enter_enough_information)
            mActivity.showDialogNoAction(mActivity, message)
            return
        }
        // Scale the amount according to the selected unit
        when (mType) {
            // For wood, unit index 1 divides by 1000 and index 2 by 1,000,000. For example, 2500
            // with index 1 gives 2.5, stored as "2.5". BigDecimal built from a double keeps its
            // exact binary value, so a quotient such as 0.1 is written out with every one of its
            // digits.
            MATERIAL_WOOD -> if (mPositionUnit == 1) {
                materialAmount = BigDecimal(materialAmount.toDouble() / 1000).toPlainString()
            } else if (mPositionUnit == 2) {
                materialAmount = BigDecimal(materialAmount.toDouble() / 1000000).toPlainString()
            }
            // Bolt and beam scale only for unit index 1, by 1000; paint, sandpaper and other keep
            // the amount as typed.
            MATERIAL_BOLT -> if (mPositionUnit == 1) materialAmount = BigDecimal(materialAmount.toDouble() / 1000).toPlainString()
            MATERIAL_BEAM -> if (mPositionUnit == 1) materialAmount = BigDecimal(materialAmount.toDouble() / 1000).toPlainString()
        }
        createMaterialRequest.name = materialName
        createMaterialRequest.unit = materialUnit
        createMaterialRequest.origin = materialOrigin
        createMaterialRequest.quality = materialQuality

        createMaterialRequest.distributor = materialDistrbutor
        createMaterialRequest.note = materialNote
        // This cannot throw, because the check above only lets through prices that toIntOrNull
        // parsed to a positive value; "12.5" or "abc" give null, count as 0 and stop at the
        // dialog.
        createMaterialRequest.price = materialPrice.toInt()
        createMaterialRequest.amount = materialAmount
        // mType must hold a numeric code here, since toInt throws otherwise.
        createMaterialRequest.type = mType.toInt()

        // The request fields are set before this branch because the paint success handler also
        // reads createMaterialRequest.type.
        if (mType == MATERIAL_PAINT) {
            var materialConversionRate = mMaterialCreateBinding!!.editMaterialConversionRate.text.toString().trim { it <= ' ' }
            // The conversion rate must be a positive whole number; otherwise the dialog shows and
            // no request is sent.
            if (materialConversionRate == "" || (materialConversionRate.toIntOrNull() ?: 0) <= 0) {
                var message = resources.getString(R.string.validate_please_enter_enough_information)
                mActivity.showDialogNoAction(mActivity, message)
            } else {
                // Here the price goes as a Double and the amount as a Float, unlike the Int price
                // and String amount in createMaterialRequest.
                createPaint(materialName, materialUnit, materialConversionRate.toInt(), materialOrigin, materialQuality, materialDistrbutor, materialNote, materialPrice.toDouble(), materialAmount.toFloat())
            }
        } else {
            createMaterial()
        }

    }

    /**
     * Sends createMaterialRequest exactly as validate left it, so validate must have filled it
     * first.
     */
    private fun createMaterial() {
        BaseApplication.mService.createMaterial(createMaterialRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // On success only the first returned entry is used; entries[0] assumes the
                    // response holds at least one entry.
                    if (it.code == RESPONE_SUCCESS) {

                        // Embedded hosts receive the entry directly and the fragment pops itself
                        // off the back stack. Any other host gets an activity result holding
                        // "type" and the entry as JSON in "data", and then that activity finishes.
                        if (mActivity is CatalogActivity) {
                            (mActivity as CatalogActivity).addMaterial(it.data.entries[0], createMaterialRequest.type.toString())
                            fragmentManager?.popBackStack()
                        } else if (mActivity is QuotationCreateActivity) {
                            (mActivity as QuotationCreateActivity).addMaterial(it.data.entries[0], createMaterialRequest.type.toString())
                            fragmentManager?.popBackStack()
                        } else {
                            val intent = Intent()
                            intent.putExtra("type", mType)
                            intent.putExtra("data", Gson().toJson(it.data.entries[0]))
                            mActivity.setResult(Activity.RESULT_OK, intent)
                            mActivity.finish()
                        }
                    } else {
                        // For an error code only the first server message is shown.
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, Consumer {
                    // On a transport or parsing failure the throwable's message goes to the
                    // dialog, or empty text when it has none.
                    it.printStackTrace()
                    mActivity.showDialogNoAction(mActivity, it.message ?: "")
                })
    }

    private fun createPaint(name: String, unit: String, ratio_to_m2: Int, origin: String, quality: String, distributor: String,
                            note: String, price: Double, amount: Float) {
        // Paint is sent as a key-value map rather than as CreateMaterialRequest, so it carries
        // ratioToM2 and has no type entry.
        var body = HashMap<String, Any>()
        body["name"] = name
        body["unit"] = unit
        body["ratioToM2"] = ratio_to_m2
        body["origin"] = origin
        body["quality"] = quality
        body["distributor"] = distributor
        body["note"] = note
        body["price"] = price
        body["amount"] = amount

        BaseApplication.mService.createPaint(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Result handling matches createMaterial; the type passed to the host comes
                    // from createMaterialRequest, which validate set to the paint code before
                    // calling here.
                    if (it.code == RESPONE_SUCCESS) {

                        if (mActivity is CatalogActivity) {
                            (mActivity as CatalogActivity).addMaterial(it.data.entries[0], createMaterialRequest.type.toString())
                            fragmentManager?.popBackStack()
                        } else if (mActivity is QuotationCreateActivity) {
                            (mActivity as QuotationCreateActivity).addMaterial(it.data.entries[0], createMaterialRequest.type.toString())
                            fragmentManager?.popBackStack()
                        } else {
                            val intent = Intent()
                            intent.putExtra("type", mType)
                            intent.putExtra("data", Gson().toJson(it.data.entries[0]))
                            mActivity.setResult(Activity.RESULT_OK, intent)
                            mActivity.finish()
                        }
                    } else {
                        mActivity.showDialogNoAction(mActivity, it.messages[0])
                    }
                }, Consumer {
                    it.printStackTrace()

                    mActivity.showDialogNoAction(mActivity, it.message ?: "")
                })
    }
}
