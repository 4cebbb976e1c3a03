/*
 * Lets the user edit a factory's bank account details and send them to the server. newInstance
 * packs the factory as JSON into the arguments, onCreate turns that JSON back into a Factory, and
 * onCreateView inflates the layout once and fills the fields through initialize. A city is picked
 * in a dialog that reports back to this fragment through onActivityResult. The update button runs
 * validateData and then updateFactory, which posts the banking info. When the user confirms the
 * success dialog, it publishes UpdateFactorySuccessEvent and navigates back.
 */
package vn.evnoro.xuong.view.profiles.fragment.factory

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.UpdateFactorySuccessEvent
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.databinding.FragmentFactoryBankCreateBinding
import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.models.Factory
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.profiles.dialog.AreaChooseDialog
import vn.evnoro.xuong.common.RESPONE_SUCCESS
import vn.evnoro.xuong.common.REQUEST_CODE_CITY_CHOOSE

class FactoryBankEditFragment : BaseFragment() {
    /**
     * Kept for the fragment's whole life. Because onCreateView inflates only while this is null, a
     * recreated view reuses the same binding, and initialize runs just once per instance.
     */
    private var binding: FragmentFactoryBankCreateBinding? = null
    /**
     * Stays empty until a city fetch succeeds. After that, taps on the city field open the dialog
     * straight away without fetching again.
     */
    private var cities: List<Area> = arrayListOf()
    private lateinit var factory: Factory

    // Data User Bank
    private var bankUserName = ""
    private var bankNumber = ""
    /**
     * Set by initialize and replaced by each city chosen in the dialog. validateData rejects null,
     * and only areaName reaches the request.
     */
    private var bankCity: Area? = null
    private var bankName = ""
    private var bankBranch = ""

    private val factoryUpdate: FactoryActivity.Companion.FactoryCreate = FactoryActivity.Companion.FactoryCreate()

    companion object {
        const val FRAGMENT_TAG = "FactoryBankEditFragment"
        const val ARG_DATA = "FactoryBankEditFragment:Data"

        // data is expected to be a Factory serialized by Gson, because onCreate parses it with
        // Factory::class.java.
        fun newInstance(data: String): FactoryBankEditFragment {
            val fragment = FactoryBankEditFragment()
            val bundle = Bundle()
            bundle.putString(ARG_DATA, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Needs binding to be inflated and factory to be assigned, so it runs only from onCreateView,
     * after onCreate has parsed the arguments.
     */
    private fun initialize() {
        binding!!.toolbarFactory.buttonBack.visibility = View.VISIBLE
        binding!!.toolbarFactory.buttonBack.setOnClickListener {
            mActivity.onBackPressed()
        }
        binding!!.toolbarFactory.textTitle.text = getString(R.string.title_bank_info).toString()

        binding!!.button.setText(getString(R.string.action_update))
        binding!!.button.setOnClickListener {
            val bankingInfo = validateData()
            if (bankingInfo != null) {
                updateFactory(bankingInfo)
            }
        }

        binding!!.bankCity.setOnClickListener {
            if (cities.isEmpty()) {
                getCityList()
            } else {
                showCityChoose()
            }
        }

        // Fills the text fields only when the factory already has banking info. Otherwise the
        // fields keep whatever the layout gives them.
        factory.bankingInfo?.let { bankingInfo ->
            binding!!.bankUsername.setText(bankingInfo.fullName)
            binding!!.bankNumber.setText(bankingInfo.accountNum)
            binding!!.bankName.setText(bankingInfo.bankName)
            binding!!.bankBranch.setText(bankingInfo.branch)
        }

        // The city starts from the saved bank city (the factory's own city when no bank account is
        // saved), so an untouched picker still passes the city check in validateData.
        bankCity = factory.bankingInfo?.let { Area("", it.city) } ?: factory.city
        binding!!.bankCityTitle.text = bankCity?.areaName
    }

    /**
     * The dialog opens only when the response code equals RESPONE_SUCCESS. On any other code or an
     * error, cities stays empty, so the next tap on the city field starts a new fetch.
     */
    private fun getCityList() {
        BaseApplication.mService.getCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseModel ->
                    if (responseModel.code == RESPONE_SUCCESS) {
                        cities = responseModel.data.entries
                        showCityChoose()
                    }
                }, {

                })
    }

    private fun showCityChoose() {
        // The dialog receives the cached list as a JSON string, not as objects.
        val areaChooseDialog = AreaChooseDialog.newInstance(Gson().toJson(cities))
        showDialogCallBack(areaChooseDialog, "AreaChooseDialog", REQUEST_CODE_CITY_CHOOSE)
    }

    private fun showDialogCallBack(dialogFragment: DialogFragment, tag: String, requestCode: Int) {
        // Setting the target fragment with REQUEST_CODE_CITY_CHOOSE is what routes the dialog's
        // result into onActivityResult below.
        dialogFragment.setTargetFragment(this, requestCode)
        dialogFragment.show(fragmentManager, tag)
    }

    private fun updateFactory(bankingInfo: Factory.BankingInfo) {
        val jsonObject = JsonObject()
        // The request body has the form {"bankInfo": {...}}, where the inner object holds
        // BankingInfo's fields as Gson serializes them. Nothing else about the factory is sent.
        jsonObject.add("bankInfo", Gson().toJsonTree(bankingInfo))

        BaseApplication.mService.updateFactory(factory.id, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ body ->
                    if (body.code == RESPONE_SUCCESS) {
                        // Shows the server's first message. The event is published and the screen
                        // closed only when the user picks yes; onCancel leaves the user on this
                        // form.
                        mActivity.showDialogSuccessQuotation(mActivity, body.messages[0], object :
                                OnCallbackDialogConfirm {
                            override fun onCancel() {
                            }

                            override fun onYes() {
                                RxBus.publish(UpdateFactorySuccessEvent())
                                mActivity.onBackPressed()
                            }
                        })
                    } else {
                        // A response that arrives but has a code other than RESPONE_SUCCESS shows
                        // the server's first message, and the form stays open.
                        mActivity.showDialogNoAction(mActivity, body.messages[0])
                    }
                }, {
                    Log.d("", "")
                    // Failures that produce no response body end here and show a generic failure
                    // message.
                    mActivity.showDialogNoAction(mActivity, mActivity.getString(R.string.msg_operation_failed))
                })
    }

    /**
     * Checks run in a fixed order: account name, account number, city, bank name, branch. The
     * first failure shows its toast and returns null, so later fields are not checked. For
     * example, a filled name with an empty number shows only the account-number toast. Each value
     * read is also stored in the matching field.
     */
    private fun validateData(): Factory.BankingInfo? {
        bankUserName = binding!!.bankUsername.text.toString()
        if (TextUtils.isEmpty(bankUserName)) {
            Toast.makeText(activity, R.string.msg_bank_info_account_name_empty, Toast.LENGTH_SHORT)
                    .show()
            return null
        }

        bankNumber = binding!!.bankNumber.text.toString()
        if (TextUtils.isEmpty(bankNumber)) {
            Toast.makeText(activity, R.string.msg_bank_info_account_number_empty, Toast.LENGTH_SHORT)
                    .show()
            return null
        }

        if (bankCity == null) {
            Toast.makeText(activity, R.string.msg_bank_info_city_empty, Toast.LENGTH_SHORT)
                    .show()
            return null
        }

        bankName = binding!!.bankName.text.toString()
        if (TextUtils.isEmpty(bankName)) {
            Toast.makeText(activity, R.string.msg_bank_info_name_empty, Toast.LENGTH_SHORT)
                    .show()
            return null
        }

        bankBranch = binding!!.bankBranch.text.toString()
        if (TextUtils.isEmpty(bankBranch)) {
            Toast.makeText(activity, R.string.msg_bank_info_branch_empty, Toast.LENGTH_SHORT)
                    .show()
            return null
        }

        // The arguments are positional: account name, account number, city name, branch, bank
        // name. Note that branch comes before bank name.
        return Factory.BankingInfo(
                bankUserName,
                bankNumber,
                bankCity!!.areaName,
                bankBranch,
                bankName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CITY_CHOOSE) {
            if (data != null) {
                // The dialog returns the chosen Area as JSON under the "data" extra. That text is
                // parsed into an Area below.
                val areaStr = data.extras.get("data").toString()
                if (!TextUtils.isEmpty(areaStr)) {
                    // The city label changes only when parsing produces a non-null Area.
                    bankCity = Gson().fromJson(areaStr, Area::class.java)
                    bankCity?.let {
                        binding!!.bankCityTitle.text = it.areaName
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set, as newInstance does. An empty string skips parsing and leaves
        // factory unassigned.
        val data = arguments!!.getString(ARG_DATA, "")
        if (!TextUtils.isEmpty(data)) {
            factory = Gson().fromJson(data, Factory::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating and initializing only once keeps field contents and the chosen city when the
        // view is rebuilt.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_factory_bank_create, container, false)
            initialize()
        }
        return binding!!.root
    }
}
