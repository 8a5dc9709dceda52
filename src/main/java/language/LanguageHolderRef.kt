package language

/** The screen that owns a list (its rows' taps reach the screen through it). */
class LanguageHolderRef(val owner: Any?)
