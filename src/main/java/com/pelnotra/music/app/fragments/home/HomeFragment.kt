/*
 * Shows the home screen: a toolbar menu, two tab rows that navigate elsewhere, a list of home
 * sections, and a fallback grid of songs when there are no sections. A native ad slot can appear
 * above these. Both lists are fed by view-model LiveData observed in onViewCreated. That data
 * decides which list is visible and when setupAds runs. The binding is rebuilt on every view
 * creation and cleared in onDestroyView, so every view access goes through the nullable binding.
 * Enter transitions are postponed until the first pre-draw.
 */
package com.pelnotra.music.app.fragments.home

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.pelnotra.music.app.R
import com.pelnotra.music.app.adapter.song.SongAdapter
import com.pelnotra.music.app.dialogs.CreatePlaylistDialog
import com.pelnotra.music.app.dialogs.ImportPlaylistDialog
import com.pelnotra.music.app.extensions.applyTopInsetMargin
import com.pelnotra.music.app.fragments.ReloadType
import com.pelnotra.music.app.fragments.base.AbsMainActivityFragment
import ea.AdCallback
import jg.HomeBinding
import kf.HomeAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import md.RemoteConfig
import rb.ContentTransition
import rb.SlideTransition
import rf.AdPools
import uh.Categories
import yf.FragmentHomeBinding
import bg.ViewUtils
import cj.AdLogger
import ef.LastAddedClickListener
import ef.TopPlayedClickListener
import ei.ToolbarHelper
import ci.BaseActivity
import jb.ColorUtils
import bi.ThemeColors
import ei.DarkMode
import h8.ViewPostRunnable
import lf.ShuffleClickListener
import dg.HistoryClickListener
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class HomeFragment : AbsMainActivityFragment(R.layout.fragment_home), TabLayout.OnTabSelectedListener {
    /**
     * View-scoped binding. It is set in onViewCreated and nulled in onDestroyView, so callbacks
     * that fire after the view is gone find null and skip their work.
     */
    private var binding: HomeBinding? = null
    /**
     * Adapter for the fallback song grid. It is rebuilt for each new view but takes over the
     * previous adapter's song list, so the grid keeps its content across view recreation.
     */
    private var songAdapter: SongAdapter? = null
    /**
     * Native ad taken from the pool the first time the pool reports Ready. It is not cleared with
     * the view, so a recreated view shows the same unit.
     */
    private var nativeAdUnit: NativeAdUnit? = null
    /**
     * Makes setupAds run at most once per view. It is reset to false in onViewCreated, and
     * getAndSet in setupAds flips it to true.
     */
    private val adsSetupStarted = AtomicBoolean(false)

    /**
     * Inflates the main menu without the sort entry and lets settings and search sit in the bar
     * when there is room. Toolbar styling is applied only while a binding exists.
     */
    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        menu.removeItem(R.id.action_sort_order)
        menu.findItem(R.id.action_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.findItem(R.id.action_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        val toolbar = binding?.toolbar
        if (toolbar != null) {
            ToolbarHelper.handleOnCreateOptionsMenu(requireContext(), toolbar, menu, BaseActivity.toolbarColor(toolbar))
        }
    }

    /**
     * Toolbar preparation is skipped when the view has been destroyed.
     */
    override fun onPrepareMenu(menu: Menu) {
        val toolbar = binding?.toolbar
        if (toolbar != null) {
            ToolbarHelper.handleOnPrepareOptionsMenu(requireActivity(), toolbar)
        }
    }

    /**
     * Every branch returns false, including the ones that navigate or open a dialog.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                // With interstitials enabled, navigation to settings waits for the ad to end. It
                // happens on dismissal, on a failed load or on a failed show, so the user reaches
                // settings in each of these outcomes.
                if (Categories.isInterstitialEnabled()) {
                    AdPools.interstitial.showAds(
                        requireActivity(),
                        true,
                        true,
                        object : AdCallback {
                            override fun onAdDismissed(adUnitId: String) {
                                findNavController().navigate(R.id.settings_fragment, null, navOptions(), null)
                            }

                            override fun onAdFailedToLoad(adUnitId: String, error: AdError) {
                                super.onAdFailedToLoad(adUnitId, error)
                                findNavController().navigate(R.id.settings_fragment, null, navOptions(), null)
                            }

                            override fun onAdFailedToShow(adUnitId: String, error: AdError) {
                                super.onAdFailedToShow(adUnitId, error)
                                findNavController().navigate(R.id.settings_fragment, null, navOptions(), null)
                            }

                            // Paid events only log revenue under this placement name and do not
                            // affect navigation.
                            override fun onPaidEvent(value: AdValue, info: ResponseInfo?) {
                                AdLogger.logPaidEvent("IntersAll-Home-Setting", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", value, info)
                            }
                        }
                    )
                } else {
                    findNavController().navigate(R.id.settings_fragment, null, navOptions(), null)
                }
                return false
            }

            R.id.action_add_to_playlist -> {
                // The create-playlist dialog is opened with an empty song list under
                // "extra_songs".
                val songList = emptyList<Any>()
                val createPlaylistDialog = CreatePlaylistDialog().apply {
                    arguments = bundleOf("extra_songs" to songList)
                }
                createPlaylistDialog.show(childFragmentManager, "ShowCreatePlaylistDialog")
                return false
            }

            R.id.action_search -> {
                val bundle = Bundle()
                // Reads the label of the category tab saved in the activity, defaulting to index
                // 0. If the binding or tab is missing, toString on the null text yields the string
                // "null".
                val selectedTab = binding?.musicTabs?.let { tabLayout ->
                    tabLayout.getTabAt((mainActivity()?.categoryTabPosition) ?: 0)
                }?.text.toString()
                bundle.putString("selectedTab", selectedTab)
                findNavController().navigate(R.id.action_search, bundle, navOptions(), null)
                return false
            }

            R.id.action_import_playlist -> {
                ImportPlaylistDialog().show(childFragmentManager, "ImportPlaylist")
                return false
            }

            else -> return false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Posts the tab runnable after layout, reloads the home sections and clears exitTransition.
     * Any slide set by setupHorizontalTransition or setupVerticalTransition therefore lasts only
     * until the fragment resumes again.
     */
    override fun onResume() {
        super.onResume()
        binding?.let { b -> b.musicTabs?.post(ViewPostRunnable(b, this, 2)) }
        viewModel().reload(ReloadType.HomeSections)
        exitTransition = null
    }

    /**
     * Reselecting a category tab does the same as selecting it: it stores the position and
     * navigates to the category found at that index in libraryCategories.
     */
    override fun onTabReselected(p0: TabLayout.Tab) {
        mainActivity()?.categoryTabPosition = p0.position
        val fragment = Categories.libraryCategories()[p0.position].category
        mainActivity()?.navigateTo(fragment.id)
    }

    /**
     * The exit slide targets only CoordinatorLayout views. Reenter uses the same first argument
     * with false as its second.
     */
    fun setupHorizontalTransition() {
        exitTransition = SlideTransition(0, true).apply {
            addTarget(CoordinatorLayout::class.java)
        }
        reenterTransition = SlideTransition(0, false)
    }

    /**
     * Same as setupHorizontalTransition, but passes 1 instead of 0 as the slide's first argument.
     */
    fun setupVerticalTransition() {
        exitTransition = SlideTransition(1, true).apply {
            addTarget(CoordinatorLayout::class.java)
        }
        reenterTransition = SlideTransition(1, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HomeBinding(FragmentHomeBinding.bind(view))
        // Reuses the songs of the adapter from the previous view, or starts with an empty list on
        // first creation.
        val songList = songAdapter?.songs ?: ArrayList()
        songAdapter = SongAdapter(requireActivity(), songList, R.layout.item_list, null)
        // A fresh view gets its own ad setup, even if an earlier view already ran it.
        adsSetupStarted.set(false)
        binding?.toolbar?.let { mainActivity()?.setSupportActionBar(it) }
        mainActivity()?.supportActionBar?.title = null
        binding?.shuffleButton?.setOnClickListener(ShuffleClickListener(this, 2))
        binding?.historyButton?.setOnClickListener(HistoryClickListener(this, 2))
        binding?.lastAddedButton?.setOnClickListener(LastAddedClickListener(this, 2))
        binding?.topPlayedButton?.setOnClickListener(TopPlayedClickListener(this, 3))
        // Enter and reenter both use a ContentTransition aimed at the root view.
        ContentTransition().let {
            enterTransition = it
            binding?.root?.let { rootView -> it.targets.add(rootView) }
        }
        ContentTransition().let {
            reenterTransition = it
            binding?.root?.let { rootView -> it.targets.add(rootView) }
        }

        mainActivity()?.let { activity ->
            val adapter = HomeAdapter(activity)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
            binding?.recyclerView?.adapter = adapter
            val songsLiveData = viewModel().songs
            val emptyLiveData = viewModel().emptySongs
            // When home sections are empty, the section list is hidden and the song grid is shown
            // instead. The grid is then driven by the emptySongs LiveData.
            songsLiveData.observe(viewLifecycleOwner) { songs ->
                if (songs.isEmpty()) {
                    binding?.recyclerView?.visibility = View.GONE
                    binding?.songList?.visibility = View.VISIBLE
                    emptyLiveData.observe(viewLifecycleOwner) { emptySongs ->
                        if (emptySongs.isNotEmpty()) {
                            // Ads for the fallback grid need the remote flag and at least 4 songs.
                            // With 3 songs no ad setup starts, while 4 or more call setupAds.
                            if (RemoteConfig.getInstance().getBoolean("native_ads_home")) {
                                if (emptySongs.size >= 4) {
                                    setupAds()
                                }
                            }
                            // The grid shows at most 20 songs; for example, 35 fallback songs
                            // display the first 20.
                            songAdapter?.updateSongs(
                                emptySongs.take(
                                    20
                                )
                            )
                        } else {
                            songAdapter?.updateSongs(emptyList())
                        }
                    }
                } else {
                    // With non-empty sections, ad setup runs regardless of count, and setupAds
                    // checks the remote flag itself.
                    setupAds()
                    binding?.recyclerView?.visibility = View.VISIBLE
                    binding?.songList?.visibility = View.GONE
                    // The whole list is replaced and redrawn with notifyDataSetChanged.
                    adapter.items = songs
                    adapter.notifyDataSetChanged()
                }
            }
            binding?.songList?.adapter = songAdapter
            // One span makes the grid lay out as a single column.
            binding?.songList?.layoutManager = GridLayoutManager(activity, 1)
        }

        binding?.musicTabs?.addOnTabSelectedListener(this)
        // The first child of a TabLayout is the strip that holds the tab views. Their margins are
        // set directly: tab 0 gets 40 at the start and 20 at the end, and every other tab gets 20
        // on both sides.
        binding?.musicTabs?.let { tabLayout ->
            val mainLayout = tabLayout.getChildAt(0) as ViewGroup
            val tabCount = mainLayout.childCount
            for (index in 0 until tabCount) {
                val tab = mainLayout.getChildAt(index)
                val params = tab.layoutParams as LinearLayout.LayoutParams
                params.apply {
                    params.marginStart = if (index == 0) 40 else 20
                    params.marginEnd = 20
                }
                tab.layoutParams = params
            }
            tabLayout.requestLayout()
        }

        // The saved home tab is selected before tabListener is attached at the end of the next
        // block, so restoring it does not trigger navigation.
        binding?.tabHomeLayout?.let { home ->
            home.getTabAt(mainActivity()?.homeTabPosition ?: 0)?.select()
        }

        binding?.tabHomeLayout?.apply {
            setSelectedTabIndicatorColor(ViewUtils.accentColor(this@HomeFragment))
            setTabTextColors(
                ViewUtils.textColorSecondary(this@HomeFragment),
                ViewUtils.accentColor(this@HomeFragment)
            )
            // tabListener is a property initialised at construction, so it already exists here.
            addOnTabSelectedListener(tabListener)
        }

        // Every tab in the home tab row gets 20 on both sides; unlike the category tabs, the first
        // tab has no wider start margin.
        binding?.tabHomeLayout?.let {
            with(it) {
                val mainLayout = getChildAt(0) as ViewGroup
                mainLayout.let { itm ->
                    val tabCount1 = itm.childCount
                    for (index in 0 until tabCount1) {
                        val tab = itm.getChildAt(index)
                        val params = tab.layoutParams as LinearLayout.LayoutParams
                        params.apply {
                            params.marginStart = 20
                            params.marginEnd = 20
                        }
                        tab.layoutParams = params
                    }
                }
                requestLayout()
            }
        }

        binding?.topPlayedButton?.let {
            ViewUtils.applyButtonStyle(it)
        }
        binding?.shuffleButton?.let {
            ViewUtils.applyButtonStyle(it)
        }
        binding?.historyButton?.let {
            ViewUtils.applyButtonStyle(it)
        }
        binding?.lastAddedButton?.let {
            ViewUtils.applyButtonStyle(it)
        }

        // Entering is held back until the view is about to draw its first frame. The one-shot
        // listener then starts the postponed transition.
        postponeEnterTransition()
        OneShotPreDrawListener.add(view, StartTransitionRunnable(view, this))
        binding?.appBar?.setStatusBarForeground(ColorUtils.elevationOverlayDrawable(requireContext(), 0f))

        binding?.toolbar?.let {
            it.applyTopInsetMargin()
        }

        // lineCount is only meaningful after layout. If the view is already laid out with no
        // pending request, the buttons are equalised now; otherwise this waits for the next layout
        // change.
        binding?.let { b ->
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                equalizeButtonLines(this, b)
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // The listener removes itself so the equalising runs only once per view.
                        v.removeOnLayoutChangeListener(this)
                        equalizeButtonLines(this@HomeFragment, b)
                    }
                })
            }
        }
    }

    /**
     * Gives all four shortcut buttons the same number of text lines, using the largest lineCount
     * among them. For example, counts 1, 2, 1 and 1 make every button 2 lines.
     */
    private fun equalizeButtonLines(
        fragment: HomeFragment,
        binding: HomeBinding
    ) {
        val buttons = listOf(
            binding.topPlayedButton,
            binding.shuffleButton,
            binding.historyButton,
            binding.lastAddedButton
        )

        val maxLines = buttons.maxOf { it.lineCount }
        buttons.forEach { it.setLines(maxLines) }
    }

    private fun setupAds() {
        // A second call for the same view returns here, whether it came from the sections observer
        // or the fallback observer.
        if (adsSetupStarted.getAndSet(true)) return
        val adsNative = RemoteConfig.getInstance().getBoolean("native_ads_home")
        if (!adsNative) {
            binding?.adsContainer?.visibility = View.GONE
        } else {
            binding?.adsContainer?.visibility = View.VISIBLE
            // The coroutine is tied to the view lifecycle, so collection stops when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                val pool = AdPools.nativePool
                val act = requireActivity()

                // Asks the pool to load with 25_000L and 2 before status changes are collected.
                pool.load(act, 25_000L, 2)

                // collectLatest cancels handling of an earlier status if a new one arrives while
                // it is running.
                pool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready) {
                        // Take a native ad unit from the pool once one is ready
                        if (nativeAdUnit == null) {
                            nativeAdUnit = pool.getUnit(requireActivity(), true) as NativeAdUnit
                        }
                    }
                    // Every status except Shown re-renders the current unit, if any, into the ad
                    // layout and restyles it. Shown does nothing.
                    if (status == AdStatus.Shown) {
                    } else {
                        // If the view is gone, the binding is null and this emission is skipped.
                        val adLayout =
                            binding?.adsNative?.root
                                ?: return@collectLatest
                        nativeAdUnit?.showAd(adLayout)
                        val ctx = requireActivity()
                        val bg = ThemeColors.badgeBackground(ctx)
                        val isDarkMode = DarkMode.isDark(ctx)
                        val textColor = ThemeColors.primaryText(ctx)
                        // In dark mode the call-to-action text uses the dark text color; otherwise
                        // it uses the primary text color.
                        val ctaColor = if (isDarkMode) ThemeColors.darkText(ctx) else textColor
                        // The ad content background is tinted with a fixed color that does not
                        // follow the theme.
                        val adBtnColors = ColorStateList.valueOf(Color.parseColor("#3c3e44"))

                        adLayout.findViewById<RelativeLayout>(R.id.ad_unit_content)!!.backgroundTintList =
                            adBtnColors
                        adLayout.findViewById<TextView>(R.id.ad_badge)!!.apply {
                            setBackgroundColor(bg)
                            setTextColor(ctaColor)
                        }
                        adLayout.findViewById<MaterialButton>(R.id.ad_call_to_action)!!.let {
                            ViewUtils.applyAdButtonStyle(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Home tab row listener. It stores the chosen position, then sends position 0 to the library
     * category saved in categoryTabPosition (default index 0) and any other position to the video
     * screen.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.let { selectedTab ->
                mainActivity()?.homeTabPosition = selectedTab.position

                if (selectedTab.position == 0) {
                    val fragment = Categories.libraryCategories()[mainActivity()?.categoryTabPosition ?: 0].category
                    mainActivity()?.navigateTo(fragment.id)
                } else {
                    mainActivity()?.navigateTo(R.id.video_fragment)
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * A category tab selection stores its position for later searches and home-tab navigation,
     * then navigates to that category.
     */
    override fun onTabSelected(p0: TabLayout.Tab) {
        mainActivity()?.categoryTabPosition = p0.position
        val fragment = Categories.libraryCategories()[p0.position].category
        mainActivity()?.navigateTo(fragment.id)
    }

    /**
     * Runs from the one-shot pre-draw listener to release the enter transition postponed in
     * onViewCreated.
     */
    private class StartTransitionRunnable(private val view: View, private val fragment: HomeFragment) : Runnable {
        override fun run() {
            fragment.startPostponedEnterTransition()
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
