package vn.evnoro.xuong.view.cost.acitivity

import android.os.Bundle

import vn.evnoro.xuong.R
import vn.evnoro.xuong.utils.changeFragmentAddNotBackStack
import vn.evnoro.xuong.view.base.BaseActivity
import vn.evnoro.xuong.view.cost.fragment.WorkerCreateFragment
import vn.evnoro.xuong.view.cost.fragment.WorkerDetailFragment

/**
 * Creates, edits or shows one worker. Extras: "type" (worker type 0, 1 or 2), "id" (absent when
 * creating), and for the detail screen "action" = "detail" with "worker" (the Worker as JSON).
 * Results go back to the lists through EventDispatcher, so no activity result is set.
 */
class WorkerCreateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_worker_create)
        if (savedInstanceState == null) {
            val type = intent.getIntExtra("type", 0)
            // A missing id becomes "", which is what creating a worker passes on.
            val id = intent.getStringExtra("id") ?: ""
            // A missing or different "action" opens the create/edit form. A missing "worker" is
            // passed as "".
            changeFragmentAddNotBackStack(this,
                    if (intent.getStringExtra("action") == "detail") WorkerDetailFragment.newInstance(type, id, intent.getStringExtra("worker") ?: "")
                    else WorkerCreateFragment.newInstance(type, id),
                    R.id.frame_container)
        }
    }
}
