package kotlinx.android.synthetic.main.dialog_choose_area.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import vn.evnoro.xuong.R

/**
 * The views of dialog_choose_area that AreaChooseDialog reads through this import (the
 * kotlin-android-extensions plugin does not run in this build).
 */
val View.recycler: RecyclerView
    get() = findViewById(R.id.recycler)

/**
 * Each access searches the view tree again; a view without this id makes the non-null read throw.
 */
val View.filter_value: EditText
    get() = findViewById(R.id.filter_value)
