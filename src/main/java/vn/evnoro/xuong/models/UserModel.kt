/*
 * Holds one user record mapped from JSON by Gson through the serialized names, including its plan
 * and its list of factories. The companion keeps a single shared instance, and updateInfo copies
 * chosen fields from a freshly parsed UserModel into it, so holders of that instance see the new
 * values without swapping references.
 */
package vn.evnoro.xuong.models

import com.google.gson.annotations.SerializedName

class UserModel {

    @SerializedName("_id") var mId = ""
    @SerializedName("role") var mRole = 0
    @SerializedName("status") var mStatus = 0
    @SerializedName("token") var mToken = ""
    @SerializedName("ctime") var mCTime = ""
    @SerializedName("utime") var mUTime = ""

    @SerializedName("name") var mName = ""
    @SerializedName("password") var mPassword = ""
    @SerializedName("phone") var mPhone = ""
    @SerializedName("email") var mEmail = ""
    @SerializedName("avatar") var mAvatar = ""
    @SerializedName("codeRegister") var mCodeRegister = ""
    @SerializedName("lastOtpCode") var mLastOtpCode = ""
    @SerializedName("unConfirmPhone") var mUnConfirmPhone = ""
    /**
     * Reading mPlan before Gson or updateInfo has set it throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("plan")
    lateinit var mPlan: Plan

    var mAvatarLocal = ""

    @SerializedName("factories")
    var factories: List<Factory> = ArrayList()

    class Plan(
        @SerializedName("planType") var planType: Int,
        @SerializedName("productPromo") var productPromo: Int,
        @SerializedName("balance") var balance: Int
    )

    companion object {

        private val mInstance = UserModel()

        // Only the getter is synchronized; it always returns the one object created with the
        // companion.
        @get:Synchronized
        val instance: UserModel
            get() = mInstance

        // Role, timestamps, password, codes, unConfirmPhone and mAvatarLocal are not copied and
        // keep their old values.
        fun updateInfo(newInfo: UserModel) {
            instance.mId = newInfo.mId
            instance.mName = newInfo.mName
            instance.mToken = newInfo.mToken
            instance.factories = newInfo.factories
            instance.mPhone = newInfo.mPhone
            instance.mEmail = newInfo.mEmail
            instance.mAvatar = newInfo.mAvatar
            instance.mStatus = newInfo.mStatus
            // If newInfo.mPlan was never set, this read throws.
            instance.mPlan = newInfo.mPlan
        }
    }
}
