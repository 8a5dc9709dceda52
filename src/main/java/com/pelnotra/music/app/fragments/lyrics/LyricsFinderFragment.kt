/*
 * Shows a lyrics search view for the song named in the navigation arguments and returns one picked
 * lyric to the previous screen. After setting up the toolbar, it registers a search callback and a
 * clipboard listener, and only then starts the search. The first usable result is cleaned up, sent
 * back as a fragment result together with the song, and the screen closes. Empty results, or the
 * text "[]", show a hint instead.
 */
package com.pelnotra.music.app.fragments.lyrics

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import navigation.findNavController
import navigation.navArgs
import com.pelnotra.music.app.R
import com.pelnotra.music.app.fragments.base.AbsMainActivityFragment
import com.pelnotra.music.app.lyrics.LyricsViewFinder
import analytics.AppAnalytics
import util.ResultSender
import theme.ThemeStyler
import lyrics.ClipChangeListener
import lyrics.LyricsFinderArgs
import databinding.LyricsFinderBinding

class LyricsFinderFragment : AbsMainActivityFragment(R.layout.fragment_lyrics_finder) {


    private lateinit var binding: LyricsFinderBinding

    private val navArgs: LyricsFinderArgs by navArgs()

    // Only the first usable search result is sent back
    private var firstSearch = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LyricsFinderBinding.bind(view)
        mainActivity?.setSupportActionBar(binding.toolbar)
        ThemeStyler.styleToolbar(binding.toolbar)
        binding.toolbar.title = navArgs.songName
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.lyricFinder?.setLyricSearchCallback(object : LyricsViewFinder.LyricSearchCallback {
            override fun onLyricSearch(lyric: String) {
                // Both an empty string and "[]" count as no usable result.
                if (lyric.isNotEmpty() && lyric != "[]") {
                    // Clearing the flag before navigating up keeps a later callback from sending a
                    // second result.
                    if (firstSearch) {
                        firstSearch = false
                        AppAnalytics.analytics?.logEvent("lyric_search_done", null)
                        // The text is cleaned before it is sent. For example, "Hello\nWorld" in
                        // quotes, with a literal backslash-n, becomes Hello and World on two
                        // lines, with the quotes removed.
                        ResultSender.setFragmentResult(
                            this@LyricsFinderFragment,
                            bundleOf("lyric" to lyric.replace("\\n", "\n").trimStart('"').trimEnd('"'), "song" to navArgs.song)
                        )
                        findNavController().navigateUp()
                    }
                } else {
                    // The callback can arrive after the fragment is detached, and getText needs an
                    // attached context.
                    if (isAdded)
                        Toast.makeText(context, getText(R.string.select_lyric_and_copy), Toast.LENGTH_LONG).show()
                }
            }
        })

        (requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
            // The listener gets both the clipboard and this fragment, so it can react whenever the
            // primary clip changes.
            addPrimaryClipChangedListener(ClipChangeListener(this, this@LyricsFinderFragment))
        }

        // The search starts last, so the callback is already set when results come in.
        binding.lyricFinder.loadSearchLyrics(navArgs.songName, navArgs.artistName)
    }

    // This screen has no menu
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Returning false marks every menu item as not handled here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
