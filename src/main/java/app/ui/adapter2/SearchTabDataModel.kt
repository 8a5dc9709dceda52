/*
 * Wraps one SearchTab as a list item with value equality.
 */
package app.ui.adapter2

import com.pelnotra.music.app.ui.activity.search.compoents.SearchTab

data class SearchTabDataModel(val tab: SearchTab)
