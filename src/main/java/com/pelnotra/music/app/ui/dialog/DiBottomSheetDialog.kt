package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnotra.music.app.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The song menus' bottom sheets, entered in the program's DI as Hilt's generated fragment bases
 * would be: `by viewModels()` gets the ViewModel from the DI.
 */
abstract class DiBottomSheetDialog : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /** Made again by the fragment manager on a recreated screen, without its caller's values: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /** The dialog's dismiss under its obfuscated name (`dismissInternal`). */
    fun f(allowStateLoss: Boolean, fromOnDismiss: Boolean, immediate: Boolean) =
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()

    /** Adds one text row to [list] that runs [onClick]. */
    protected fun addRow(list: LinearLayout, text: String, onClick: () -> Unit) {
        val row = LayoutInflater.from(list.context).inflate(R.layout.menu_row, list, false) as TextView
        row.text = text
        row.setOnClickListener { onClick() }
        list.addView(row)
    }
}
