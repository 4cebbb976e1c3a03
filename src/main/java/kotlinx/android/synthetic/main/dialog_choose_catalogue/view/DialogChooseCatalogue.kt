package kotlinx.android.synthetic.main.dialog_choose_catalogue.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import vn.evnoro.xuong.R

/**
 * The views of dialog_choose_catalogue that CatalogueChooseDialog reads through this import (the
 * kotlin-android-extensions plugin does not run in this build).
 */
val View.recycler: RecyclerView
    get() = findViewById(R.id.recycler)

/**
 * Each access searches the view tree again; a view without this id makes the non-null read throw.
 */
val View.button_done: Button
    get() = findViewById(R.id.button_done)
