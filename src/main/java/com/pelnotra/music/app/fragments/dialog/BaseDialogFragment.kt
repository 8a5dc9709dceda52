/*
 * Gives dialog fragments a data-binding root view. The subclass names a layout, onCreateView
 * inflates it and stores the binding, and onViewCreated then calls setupViews, so that hook always
 * sees a ready binding.
 */
package com.pelnotra.music.app.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment<DB : ViewDataBinding> : DialogFragment() {

  /**
   * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var mBinding: DB

  @LayoutRes
  abstract fun getLayoutId(): Int

  // Hook for subclasses to set up their views once the view is created.
  open fun setupViews() {

  }

  final override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    // A zero id fails here with IllegalArgumentException, before inflation.
    require(getLayoutId() != 0) { "layout resource cannot be null" }
    mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
    // Ties bound observers to the view's lifetime rather than the fragment's.
    mBinding.lifecycleOwner = this.viewLifecycleOwner
    return getBinding().root
  }

  final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
  }

  fun getBinding(): DB {
    return mBinding
  }

  companion object {
    const val NO_FLAGS = 0
  }
}
