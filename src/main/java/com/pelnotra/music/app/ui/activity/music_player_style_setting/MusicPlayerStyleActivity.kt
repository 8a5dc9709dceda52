/*
 * Shows one pager page per MusicStyle and opens on the stored style; the apply button goes to
 * ViewActionHandler kind 5. A paid style goes through mOpenPayWallActivityLauncher. pendingStyle
 * holds the style while the paywall is open, and the result callback stores that style only when
 * the purchase succeeded, then clears it.
 */
package com.pelnotra.music.app.ui.activity.music_player_style_setting

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MusicPlayerStyleBinding
import app.prefs.AppPreferences
import app.ui.adapter.ViewActionHandler
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.pelnotra.music.app.ui.activity.OpenPayWall
import com.pelnotra.music.app.ui.activity.PayWallPlacement

/** Picks the play screen's style; a style bought through the paywall applies when it returns. */
class MusicPlayerStyleActivity : BaseActivity<MusicPlayerStyleBinding>() {
    /** The locked style the paywall was opened for. */
    var pendingStyle: MusicStyle? = null

    /**
     * The launcher is a property initializer, so it is registered while the activity is built,
     * before it starts, as registerForActivityResult requires.
     */
    val mOpenPayWallActivityLauncher: ActivityResultLauncher<PayWallPlacement> =
        registerForActivityResult(OpenPayWall()) { purchased ->
            val style = pendingStyle
            // A cancelled or failed purchase leaves the stored style unchanged. pendingStyle is
            // cleared either way, so a later result cannot apply an old choice.
            if (purchased && style != null) applyStyle(style)
            pendingStyle = null
        }

    override fun createContentBinding(): MusicPlayerStyleBinding = MusicPlayerStyleBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = contentBinding!!
        val pager = binding.stylePager
        pager.adapter = StylePages()
        // indexOfFirst gives -1 when the stored value matches no entry, and coerceAtLeast(0) then
        // opens STYLE_MUSIC1's page; a stored "style_music3" opens index 2. Passing false skips
        // the scroll animation.
        pager.setCurrentItem(
            MusicStyle.entries.indexOfFirst { it.style == AppPreferences.getSelectedMusicPlayerStyle() }.coerceAtLeast(0),
            false
        )
        binding.btnApply.setOnClickListener(ViewActionHandler(5, binding, this)::invoke)
    }

    /** Stores style as the play screen's style. */
    fun applyStyle(style: MusicStyle) {
        // Stores the string, for example "style_music5" for STYLE_MUSIC5; MusicPagerAdapter reads
        // this string to choose the song page.
        AppPreferences.setSelectedMusicPlayerStyle(style.style)
    }

    /** One page per style, showing its name. */
    private class StylePages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each page is a bare TextView; ViewPager2 requires pages to fill it, hence MATCH_PARENT
         * both ways.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setTextColor(context.getColor(R.color.layout_text))
            }) {}

        /**
         * The format gets position + 1, so the page at index 0 is numbered 1.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = holder.itemView.context.getString(R.string.player_style_name, position + 1)
        }

        /**
         * The count follows the enum, so a pager index is the same as an index into
         * MusicStyle.entries.
         */
        override fun getItemCount(): Int = MusicStyle.entries.size
    }
}
