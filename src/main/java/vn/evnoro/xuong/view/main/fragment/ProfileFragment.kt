/*
 * Shows the profile tab as a vertical list of menu entries and routes each tapped entry to a
 * fragment, an activity or a logout flow. onCreate builds the entries from whether the user model
 * holds any factories and creates the adapter before onCreateView calls setupView. setupView
 * strips hidden entries and hands the rest to the adapter. A bus event for a successful factory
 * creation rebuilds the list and pushes it to the adapter again, and that subscription is dropped
 * in onDestroy.
 */
package vn.evnoro.xuong.view.main.fragment

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.lantadex.app.common.restartApplication
import vn.evnoro.xuong.R
import vn.evnoro.xuong.bus.RxBus
import vn.evnoro.xuong.bus.event.CreateFactorySuccessEvent
import vn.evnoro.xuong.callback.OnCallbackDialogConfirm
import vn.evnoro.xuong.common.clearToken
import vn.evnoro.xuong.common.createServices
import vn.evnoro.xuong.databinding.FragmentProfileBinding
import vn.evnoro.xuong.models.UserModel
import vn.evnoro.xuong.view.base.BaseFragment
import vn.evnoro.xuong.view.cost.fragment.CostManagementFragment
import vn.evnoro.xuong.view.main.adapter.ProfileItemAdapter
import vn.evnoro.xuong.view.profiles.ItemProfile
import vn.evnoro.xuong.view.profiles.activity.FactoryActivity
import vn.evnoro.xuong.view.profiles.fragment.product.ManageProductHomeFragment
import vn.evnoro.xuong.view.profiles.fragment.user.UserInfoFragment
import vn.evnoro.xuong.common.RESPONE_SUCCESS

class ProfileFragment : BaseFragment() {
    companion object {
        val FRAGMENT_TAG = "ProfileFragment"

        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    /**
     * Kept across view recreations: onCreateView inflates only while this is null, so setupView
     * runs once per fragment instance.
     */
    private var binding: FragmentProfileBinding? = null

    /**
     * Holds every entry with its enable flag until removeDisableItem prunes it in place, after
     * which only visible entries remain.
     */
    private var items: MutableList<ItemProfile> = mutableListOf()
    /**
     * Assigned in onCreate, which runs before onCreateView, so setupView can attach it.
     */
    lateinit var adapter: ProfileItemAdapter
    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Replaces the content of frame_tab and records the transaction on the back stack, so Back
     * returns to this list. The four animations are enter, exit, pop-enter and pop-exit.
     */
    private fun changeFragmentAddBackStack(nextFragment: BaseFragment, tag: String) {
        getFragmentManager()!!.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_left,
                        R.animator.slide_in_right, R.animator.slide_out_right)
                .addToBackStack(null)
                .replace(R.id.frame_tab, nextFragment, tag).commit()
    }

    /**
     * Removes through the iterator so the list can shrink while it is walked. Example: with no
     * factories, entry 3 is disabled, leaving entries 0, 1, 4, 5 and 6.
     */
    private fun removeDisableItem(data: MutableList<ItemProfile>) {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!item.enable) {
                iterator.remove()
            }
        }
    }

    private fun setupView() {
        val recyclerView = binding!!.recycler
        val title = binding!!.root.findViewById<TextView>(R.id.text_title)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        title.text = getString(R.string.tab_profile)
        // Mutates items itself, so the full list is no longer kept after this call.
        removeDisableItem(items)
        adapter.updateData(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hasFactory = UserModel.instance.factories.isNotEmpty()

        // Fills the list only when it is empty, so entries are not added twice.
        if (items.isEmpty()) {
            items.add(ItemProfile(0, getString(R.string.tab_profile_manage_product), R.drawable.ic_manage_cate, true))
            items.add(ItemProfile(1, getString(R.string.tab_profile_manage_cost), R.drawable.ic_manage_cost, true))
            // Entries 3 and 4 take opposite flags, so exactly one of them survives pruning.
            items.add(ItemProfile(3, getString(R.string.tab_profile_factory_info), R.drawable.ic_factory_info, hasFactory))
            items.add(ItemProfile(4, getString(R.string.tab_profile_create_factory), R.drawable.ic_create_factory, !hasFactory))
            items.add(ItemProfile(5, getString(R.string.tab_profile_user_info), R.drawable.ic_user_info, true))
            items.add(ItemProfile(6, getString(R.string.tab_profile_logout), R.drawable.ic_logout, true))
        }

        // The click handler switches on the entry id given when the items were built.
        adapter = ProfileItemAdapter(mActivity, mutableListOf()) {
            when (it.id) {
                0 -> {
                    changeFragmentAddBackStack(ManageProductHomeFragment.newInstance(), "ManageProductHomeFragment")
                }
                1 -> {
                    changeFragmentAddBackStack(CostManagementFragment(), "CostManagementFragment")
                }
                3 -> {
                    // Entries 3 and 4 open the same activity and differ only in the value of this
                    // extra.
                    val intent: Intent = Intent(mActivity, FactoryActivity::class.java)
                    intent.putExtra("FactoryActivity:Type", 2)
                    startActivity(intent)
                }
                4 -> {
                    val intent: Intent = Intent(mActivity, FactoryActivity::class.java)
                    intent.putExtra("FactoryActivity:Type", 1)
                    startActivity(intent)
                }
                5 -> {
                    changeFragmentAddBackStack(UserInfoFragment.newInstance(), "UserInfoFragment")
                }
                6 -> {
                    mActivity.showDialogConfirm(activity!!, R.string.msg_confirm_logout, object : OnCallbackDialogConfirm {
                        override fun onYes() {
                            // The request runs on the io scheduler and its result is observed on
                            // the main thread, so the dialog and restart run on the UI thread.
                            mCompositeDisposable.add(createServices().logoutUser()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // Only the success code clears the stored token and
                                        // restarts the app. Any other code shows the first message
                                        // from the response.
                                        if (it.code == RESPONE_SUCCESS) {
                                            clearToken()
                                            mActivity.restartApplication()
                                        } else {
                                            mActivity.showDialogNoAction(mActivity, it.messages[0])
                                        }
                                    }, {
                                        // Errors are ignored
                                    }))
                        }

                        override fun onCancel() {
                        }
                    })
                }
            }

        }

        // Rebuilds the list from scratch and re-reads the factories, since a creation changes
        // their count. This list also carries entry 2. Example: after the first factory is
        // created, hasFactory is true, so entry 3 is kept and entry 4 is removed.
        RxBus.subscribe(this, CreateFactorySuccessEvent::class.java, Consumer<CreateFactorySuccessEvent> {
            items.clear()
            val hasFactory = UserModel.instance.factories.isNotEmpty()
            items.add(ItemProfile(0, getString(R.string.tab_profile_manage_product), R.drawable.ic_manage_cate, true))
            items.add(ItemProfile(1, getString(R.string.tab_profile_manage_cost), R.drawable.ic_manage_cost, true))
            items.add(ItemProfile(2, getString(R.string.tab_profile_depreciation), R.drawable.ic_depreciation, true))
            items.add(ItemProfile(3, getString(R.string.tab_profile_factory_info), R.drawable.ic_factory_info, hasFactory))
            items.add(ItemProfile(4, getString(R.string.tab_profile_create_factory), R.drawable.ic_create_factory, !hasFactory))
            items.add(ItemProfile(5, getString(R.string.tab_profile_user_info), R.drawable.ic_user_info, true))
            items.add(ItemProfile(6, getString(R.string.tab_profile_logout), R.drawable.ic_logout, true))
            removeDisableItem(items)
            adapter.updateData(items)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuses the existing binding when the view is recreated, keeping the adapter and list
        // already set up.
        if (binding == null) {
            binding = DataBindingUtil.inflate<FragmentProfileBinding>(inflater, R.layout.fragment_profile, container, false)
            setupView()
        }

        return binding!!.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the bus so the creation handler stops touching items and adapter after
        // the fragment is destroyed.
        RxBus.unregister(this)
    }
}
