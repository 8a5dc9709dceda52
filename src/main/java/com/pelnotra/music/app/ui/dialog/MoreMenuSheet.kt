package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import extensions.setOnSafeClickListener

/**
 * The base of the library's "more" menus (album, artist, folder, genre, playlist, group of songs): a
 * bottom sheet with a header and one row per action; its ViewModel comes from the program's DI.
 */
abstract class MoreMenuSheet<VB : ViewBinding> : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    var sheetBinding: VB? = null

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getViewBinding(inflater, container).also { sheetBinding = it }.root

    override fun onDestroyView() {
        sheetBinding = null
        super.onDestroyView()
    }

    /** Adds a menu row labelled [label] to [menu]; a tap runs [action]. */
    fun addRow(menu: LinearLayout, label: Int, action: () -> Unit) {
        val row = TextView(requireContext()).apply {
            setText(label)
            setPadding(48, 36, 48, 36)
            textSize = 16f
            setOnSafeClickListener { action() }
        }
        menu.addView(row)
    }
}
