package vn.evnoro.xuong.view.cost.acitivity

import android.os.Bundle

import vn.evnoro.xuong.R
import vn.evnoro.xuong.common.COST_DEPRECIATED
import vn.evnoro.xuong.utils.changeFragmentAddNotBackStack
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.cost.fragment.DepreciationManagementFragment
import vn.evnoro.xuong.view.cost.fragment.PowerManagementFragment

/**
 * The costs of one kind, told by the Int extra "type" (COST_POWER, COST_LANDING_FEE, ...).
 * Depreciation (type 2) lists the depreciating tools instead of plain costs.
 */
class PowerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_power)
        // Only on first creation; after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // A missing extra gives 0, which opens PowerManagementFragment with type 0.
            val type = intent.getIntExtra("type", 0)
            // The list goes in without a back stack entry, so Back from it closes the activity,
            // while the edit screens it opens return to it.
            changeFragmentAddNotBackStack(this,
                    if (type == COST_DEPRECIATED) DepreciationManagementFragment() else PowerManagementFragment.newInstance(type),
                    R.id.frame_container)
        }
    }
}
