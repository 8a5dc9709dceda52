package com.pelnotra.music.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base of the program's fragments: the subclass inflates its view binding, held while the view lives. */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    var binding: VB? = null

    abstract fun getViewBinding(): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getViewBinding().also { binding = it }.root

    override fun onDestroyView() {
        // Cleared so a fragment on the back stack doesn't hold its destroyed view. binding is null
        // outside onCreateView to onDestroyView.
        binding = null
        super.onDestroyView()
    }
}
