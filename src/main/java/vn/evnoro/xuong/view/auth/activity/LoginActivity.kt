/*
 * Inflates activity_login; it puts LoginFragment in the container only on a first start, since
 * after recreation the fragment manager restores the fragments already there.
 */
package vn.evnoro.xuong.view.auth.activity

import android.os.Bundle
import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.auth.fragment.LoginFragment
import vn.evnoro.xuong.view.base.BaseActivity

/**
 * Hosts the login, register, forgot-password and input-password screens in R.id.container,
 * starting with LoginFragment.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        if (savedInstanceState == null) {
            // replace empties the container first; the tag allows lookup by FRAGMENT_TAG.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LoginFragment.newInstance(), LoginFragment.FRAGMENT_TAG)
                    .commit()
        }
    }
}
