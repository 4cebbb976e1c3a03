/*
 * Shows the current user's first factory. On the first view creation it takes that factory's id
 * from UserModel, fetches the detail on an IO thread and fills the profile and banking fields on
 * the main thread. The loaded Factory sits in a lateinit field, which the two edit links serialise
 * to JSON for the edit screens. An UpdateFactorySuccessEvent on RxBus, subscribed in onCreate and
 * released in onDestroy, reloads the detail with the stored id.
 */
package vn.evnoro.xuong.view.profiles.fragment.factory

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.UpdateFactorySuccessEvent
import vn.evnoro.xuong.common.BaseApplication
import vn.evnoro.xuong.common.GlideApp
import vn.evnoro.xuong.databinding.FragmentFactoryDetailBinding
import vn.evnoro.xuong.models.Factory
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.utils.changeFragmentAddBackStack
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class FactoryDetailFragment : BaseFragment() {

    companion object {
        const val FRAGMENT_TAG = "FactoryDetailFragment"
        fun newInstance(): FactoryDetailFragment = FactoryDetailFragment()
    }

    /**
     * Kept across view recreation, so initialize and its fetch run only once per fragment instance
     * rather than on every onCreateView.
     */
    private var binding: FragmentFactoryDetailBinding? = null
    private lateinit var factory: Factory
    /**
     * Assigned in initialize; the RxBus reload reads it, so that reload depends on onCreateView
     * having already run.
     */
    private lateinit var factoryId: String

    private fun getFactoryDetail(factoryId: String) {
        // The loading dialog is dismissed in both the success and the error callback.
        val progress = this.mActivity.showLoading(this.mActivity)
        BaseApplication.mService.getFactoryDetail(factoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress.dismiss()
                    if (it.code == RESPONE_SUCCESS) {
                        // Only the first entry of the response is shown, and setupView needs
                        // factory assigned before it reads it.
                        factory = it.data!!.entries[0]
                        setupView()
                    } else
                        mActivity.showDialogNoAction(this.mActivity, it.messages[0])
                }, {
                    // On a network error no message is shown and factory keeps any value it
                    // already had.
                    progress.dismiss()
                })
    }

    private fun initialize() {
        // Details are loaded for the user's first factory
        val factory = UserModel.instance.factories[0]
        factoryId = factory.info
        getFactoryDetail(factory.info)

        binding!!.toolbarFactory!!.textTitle.text = getString(R.string.tab_profile_factory_info)
        binding!!.toolbarFactory!!.buttonBack.visibility = View.VISIBLE
        binding!!.toolbarFactory!!.buttonBack.setOnClickListener {
            mActivity.onBackPressed()
        }
        binding!!.textInfoEdit.setOnClickListener {
            // Until a load succeeds, factory is unset and the tap does nothing.
            if (!this::factory.isInitialized) return@setOnClickListener
            changeFragmentAddBackStack(
                    mActivity,
                    FactoryInfoEditFragment.newInstance(Gson().toJson(this.factory)),
                    "FactoryInfoEditFragment",
                    R.id.frame_container)
        }
        binding!!.textBankEdit.setOnClickListener {
            if (!this::factory.isInitialized) return@setOnClickListener
            changeFragmentAddBackStack(
                    mActivity,
                    FactoryBankEditFragment.newInstance(Gson().toJson(this.factory)),
                    "FactoryBankEditFragment",
                    R.id.frame_container)
        }
    }

    private fun setupView() {
        // The avatar comes from the first image only; with no images, the view keeps whatever it
        // showed before.
        if (factory.images.isNotEmpty()) {
            val imageUrl = factory.images[0].url
            GlideApp.with(this).load(imageUrl).into(binding!!.imageAvatar)
        }

        binding!!.textFactoryName.text = "${factory.name}"
        binding!!.textPhone.text = "${factory.phone}"

        // For example, address "12 Main", district "D1" and city "C" give "12 Main, D1, C".
        val address = "${factory.address}, ${factory.district.areaName}, ${factory.city.areaName}"
        binding!!.textAddress.text = address

        var categories = ""
        // The last name gets no separator, so categories A, B, C become "A, B, C", and an empty
        // list gives empty text.
        factory.categories.forEachIndexed { index, it ->
            val comma = if (index == factory.categories.size - 1) "" else ", "
            categories += it.name + comma
        }
        binding!!.textCategories.text = categories

        // When bankingInfo is null, the bank fields keep their existing text.
        factory.bankingInfo?.let {
            binding!!.textBankUsername.text = "${it.fullName}"
            binding!!.textBankNumber.text = "${it.accountNum}"
            binding!!.textBankCity.text = "${it.city}"
            binding!!.textBankName.text = "${it.bankName}"
            binding!!.textBankBranch.text = "${it.branch}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.subscribe(this, UpdateFactorySuccessEvent::class.java) {
            getFactoryDetail(factoryId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh inflate happens only on the first call; later calls return the same root view.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_factory_detail, container, false)
            initialize()
        }
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.unregister(this)
    }
}
