/*
 * Wraps a Toolbar as a contextual action bar tied to one activity: construction colors it, the
 * setters change its menu, title, close icon and colors, and destroy hides it and drops both
 * references. Every member reads the activity and toolbar through getActivity and getToolbar, so
 * any call after destroy throws IllegalStateException. Menu clicks reach the stored click
 * listeners only through menuItemListener, which setMenu installs. slideDown only stores animation
 * lambdas for another caller to run on the toolbar.
 */
package com.afollestad.materialcab.attached

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import cab.AttachedCab
import com.pelnotra.music.app.R
import util.resolveColor

@SuppressLint("RestrictedApi")
internal class RealAttachedCab(
  activity: Activity,
  private var toolbar: Toolbar?,
  private val retainToolbar: Boolean
) : AttachedCab {

  /**
   * Nullable so destroy can release the activity while the bar object itself may still be
   * referenced.
   */
  private var activity: Activity? = activity

  @ColorInt private var titleColor: Int = 0
  private lateinit var closeIcon: Drawable

  /**
   * Only menuItemClickListeners is read in this class; the other lists and the animation lambdas
   * are filled here for use by other code.
   */
  internal var createMenuListeners = ArrayList<(AttachedCab, Menu) -> Unit>()
  internal var menuItemClickListeners = ArrayList<(MenuItem) -> Boolean>()
  internal var destroyListeners = ArrayList<(AttachedCab) -> Boolean>()

  internal var slideInAnimation: ((View, ViewPropertyAnimator) -> Unit)? = null
  internal var slideOutAnimation: ((View, ViewPropertyAnimator) -> Unit)? = null
  internal var dismissing: Boolean = false

  fun getActivity(): Activity = activity ?: throw IllegalStateException(
    "Contextual action bar is already destroyed."
  )

  fun getToolbar(): Toolbar = toolbar ?: throw IllegalStateException(
    "Contextual action bar is already destroyed."
  )

  /**
   * Runs before menuItemListener below is initialized, so nothing here may call setMenu, which
   * would then pass a null listener.
   */
  init {
    updateTitleColor(null, Color.WHITE)
    setBackgroundColor2(
      null,
      getActivity().getThemeColor(R.attr.colorPrimaryDark, Color.GRAY)
    )
    titleColor = Color.WHITE
    closeIcon = getActivity().drawable(R.drawable.ic_close)
  }

  // The click counts as handled only when every listener handles it.
  private val menuItemListener = Toolbar.OnMenuItemClickListener { item ->
    if (menuItemClickListeners.isEmpty()) {
      return@OnMenuItemClickListener false
    } else {
      for (listener in menuItemClickListeners) {
        if (!listener(item)) {
          return@OnMenuItemClickListener false
        }
      }
    }
    return@OnMenuItemClickListener true
  }

  @SuppressLint("RestrictedApi")
  override fun setMenu(menuRes: Int) {
    getToolbar().run {
      // Clearing first makes a repeated setMenu replace the items instead of appending; a menuRes
      // of 0 leaves the menu empty and detaches the click listener.
      menu?.clear()
      if (menuRes != 0) {
        inflateMenu(menuRes)
        setOnMenuItemClickListener(menuItemListener)
      } else {
        setOnMenuItemClickListener(null)
      }
    }
  }

  override fun setTitle(
    @StringRes titleRes: Int?,
    title: String?
  ) {
    getToolbar().run {
      // A literal title wins over titleRes; when both are null this throws.
      this.title =
        title ?: titleRes?.run(getActivity()::getString) ?: throw IllegalStateException(
          "You must provide either a literal or resource value."
        )
    }
  }

  override fun applyCloseIcon() {
    // Reloaded on every call and tinted with the current titleColor, so calling this after
    // updateTitleColor gives a matching icon.
    closeIcon = getActivity().drawable(R.drawable.ic_close)
    getToolbar().run {
      navigationIcon = closeIcon.tinted(titleColor)
    }
  }

  override fun slideDown(duration: Long) {
    // For a measured height of 56 px, the view starts at -56 and animates to 0; slideOutAnimation
    // runs 0 to -56.
    slideInAnimation = { view, animator ->
      view.translationY = -view.measuredHeight.toFloat()
      animator.translationY(0f)
        .setDuration(duration)
        .start()
    }

    slideOutAnimation = { view, animator ->
      view.translationY = 0f
      animator.translationY(-view.measuredHeight.toFloat())
        .setDuration(duration)
        .start()
    }
  }

  /**
   * A second call throws, because toolbar is already null; with retainToolbar the view stays in
   * its parent, only GONE.
   */
  fun destroy() {
    getToolbar().run {
      visibility = View.GONE
      if (!retainToolbar) {
        val parent = parent
        if (parent is ViewGroup) {
          parent.removeView(this)
        }
      }
    }
    toolbar = null
    activity = null
  }

  fun updateTitleColor(
    @AttrRes attrRes: Int?,
    @ColorInt color: Int?
  ) {
    titleColor = resolveColor(getActivity(), color, attrRes)
    getToolbar().run {
      setTitleTextColor(titleColor)
    }
  }

  override fun setBackgroundColor2(
    @AttrRes attrRes: Int?,
    @ColorInt color: Int?
  ) {
    getToolbar().run {
      setBackgroundColor(resolveColor(getActivity(), color, attrRes))
    }
  }

  override fun addCreateMenuListener(listener: (AttachedCab, Menu) -> Unit) {
    createMenuListeners.add(listener)
  }

  override fun addMenuItemClickListener(listener: (MenuItem) -> Boolean) {
    menuItemClickListeners.add(listener)
  }

  override fun addDestroyListener(listener: (AttachedCab) -> Boolean) {
    destroyListeners.add(listener)
  }
}
