package jg

import yf.FragmentHomeBinding

/**
 * The home screen's views, taken from the fragment_home binding so HomeFragment reaches them under
 * one name each.
 */
class HomeBinding(homeBinding: FragmentHomeBinding) {
    /**
     * The views are read once, when this object is built. A new FragmentHomeBinding needs a new
     * HomeBinding, or these fields keep pointing at the old views.
     */
    val root = homeBinding.root
    val appBar = homeBinding.appBar
    val toolbar = homeBinding.toolbar
    val musicTabs = homeBinding.musicTabs
    val tabHomeLayout = homeBinding.tabHomeLayout
    val topPlayedButton = homeBinding.topPlayedButton
    val shuffleButton = homeBinding.shuffleButton
    val historyButton = homeBinding.historyButton
    val lastAddedButton = homeBinding.lastAddedButton
    val adsContainer = homeBinding.adsContainer
    val adsNative = homeBinding.adsNative
    val recyclerView = homeBinding.recyclerView
    val songList = homeBinding.songList
}
