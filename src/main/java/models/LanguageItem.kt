package models

/** A language of the language list, by its code ("en", "vi", ...). */
data class LanguageItem(val code: String)
