/*
 * Three helpers that swap the fragment in an activity's container view for a new one through a
 * replace transaction. The first two record it on the back stack under the given tag, so Back
 * restores the previous fragment; only the first adds slide animations. The third records nothing,
 * so Back does not return to the replaced fragment.
 */
package vn.evnoro.xuong.utils

import vn.evnoro.xuong.R
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.base.BaseFragment

fun changeFragmentAddBackStack(activity: BaseActivity, newFragment: BaseFragment, tag: String, frameId: Int) {
    activity.supportFragmentManager.run {
        beginTransaction().addToBackStack(tag)
            .setCustomAnimations(
                R.animator.slide_in_left,
                R.animator.slide_out_right,
                R.animator.slide_in_right,
                R.animator.slide_out_right
            )
            .replace(frameId, newFragment)
            .addToBackStack(tag)
            .commit()

    }

}

fun changeFragmentAddBackStackNoAnimation(
    activity: BaseActivity,
    newFragment: BaseFragment,
    tag: String,
    frameId: Int
) {
    activity.supportFragmentManager.run {
        beginTransaction().addToBackStack(tag)
            .replace(frameId, newFragment)
            .addToBackStack(tag)
            .commit()

    }
}

fun changeFragmentAddNotBackStack(activity: BaseActivity, newFragment: BaseFragment, frameId: Int) {
    activity.supportFragmentManager.run {
        beginTransaction().replace(frameId, newFragment)
            .commit()

    }
}
