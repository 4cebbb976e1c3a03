package vn.evnoro.xuong.view.profiles.activity

import android.os.Bundle

import com.google.gson.annotations.SerializedName

import vn.evnoro.xuong.R
import vn.evnoro.xuong.models.Area
import vn.evnoro.xuong.models.Factory
import vn.evnoro.xuong.utils.changeFragmentAddNotBackStack
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.profiles.fragment.factory.FactoryDetailFragment
import vn.evnoro.xuong.view.profiles.fragment.factory.FactoryInfoCreateFragment

/**
 * The user's factory. The Int extra "FactoryActivity:Type" is 2 to show the existing factory and 1
 * to create one (information first, then the bank account).
 */
class FactoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_factory)
        if (savedInstanceState == null) {
            // Only on a fresh start. Any value other than 2, including a missing extra (default
            // 1), opens the create flow.
            changeFragmentAddNotBackStack(this,
                    if (intent.getIntExtra("FactoryActivity:Type", 1) == 2) FactoryDetailFragment.newInstance()
                    else FactoryInfoCreateFragment.newInstance(),
                    R.id.frame_container)
        }
    }

    companion object {
        /**
         * Body of POST factories. Every parameter has a default, so FactoryCreate() and Gson
         * parsing both work; name, categories and bankingInfo take the values of factoryName,
         * cateIds and objectBank.
         */
        class FactoryCreate(
                factoryName: String = "",
                @SerializedName("address") var address: String = "",
                @SerializedName("description") var description: String = "",
                @SerializedName("phone") var phone: String = "",
                @SerializedName("email") var email: String = "",
                @SerializedName("city") var city: Area = Area("", ""),
                @SerializedName("district") var district: Area = Area("", ""),
                cateIds: List<String> = arrayListOf(),
                @SerializedName("imageIds") var images: List<String> = arrayListOf(),
                objectBank: Factory.BankingInfo? = null
        ) {
            /**
             * Gson reads and writes these fields, not the constructor parameters, so the JSON keys
             * are name, categories and bankInfo.
             */
            @SerializedName("name")
            var name: String = factoryName
            @SerializedName("categories")
            var categories: List<String> = cateIds
            @SerializedName("bankInfo")
            var bankingInfo: Factory.BankingInfo? = objectBank
        }
    }
}
