package app.data

/** A colour theme row of the themes screen; id is its index in ThemesActivity.themes. */
data class ThemeItem(val id: Int)
