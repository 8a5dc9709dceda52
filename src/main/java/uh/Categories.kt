package uh

import app.ads.InterstitialManager
import com.pelnotra.music.app.ui.activity.main.MainPageData

/** The library categories of the older home's tabs: the main screen's pages but For You and Videos. */
object Categories {
    class Page(val id: Int)
    class CategoryInfo(val category: Page)

    fun isInterstitialEnabled() = InterstitialManager.instance.canShowInterstitial()

    /**
     * Entry order is kept, so tabs follow MainPageData's order without ForYou and Videos.
     */
    fun libraryCategories() = MainPageData.entries
        .filter { it != MainPageData.ForYou && it != MainPageData.Videos }
        .map { CategoryInfo(Page(it.page)) }
}
