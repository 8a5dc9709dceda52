package insets

/** The system bars' insets under the name the exit survey gives them. */
typealias EdgeInsets = androidx.core.graphics.Insets
