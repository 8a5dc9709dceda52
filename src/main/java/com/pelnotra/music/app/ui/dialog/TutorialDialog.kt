/*
 * A full-screen pager shows one centred text page for each entry of the tutorial_pages string
 * array. Its buttons get listeners bound to this dialog, and dismissInternal lets those listeners
 * close it in one of three ways.
 */
package com.pelnotra.music.app.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.action.TutorialPageClickListener
import com.pelnotra.music.app.R
import databinding.TutorialBinding

/** The how-to pages (the add-widget guide): back, close and next run [TutorialPageClickListener] 2, 0, 1. */
class TutorialDialog : DialogFragment() {
    var binding: TutorialBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar, and a theme without an action bar so the pages can fill the screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TutorialBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set in onCreateView, which runs just before this; it is null only after onDestroyView.
        val binding = binding!!
        binding.viewPager.adapter = PageAdapter(resources.getStringArray(R.array.tutorial_pages))
        binding.btnBack.setOnClickListener(TutorialPageClickListener(this, 2))
        binding.btnClose.setOnClickListener(TutorialPageClickListener(this, 0))
        binding.btnNext.setOnClickListener(TutorialPageClickListener(this, 1))
    }

    override fun onDestroyView() {
        // Cleared with the view so the dialog does not hold its views after they are gone.
        binding = null
        super.onDestroyView()
    }

    /** The dialog's dismiss under the name its listener calls. */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean, immediate: Boolean) = when {
        // immediate wins over allowStateLoss: with both true the dialog is removed at once by
        // dismissNow, and with both false it uses the plain dismiss.
        immediate -> dismissNow()
        allowStateLoss -> dismissAllowingStateLoss()
        else -> dismiss()
    }

    /** One page of text per entry. */
    private class PageAdapter(val pages: Array<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            TextView(parent.context).apply {
                // Each page fills the pager; the padding is in pixels and the text size in sp.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                textSize = 20f
                setPadding(48, 48, 48, 48)
                setTextColor(parent.context.getColor(R.color.layout_text))
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = pages[position]
        }
    }
}
