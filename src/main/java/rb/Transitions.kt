package rb

/** The older home's fade between pages. */
typealias ContentTransition = com.google.android.material.transition.MaterialFadeThrough

/** The older home's slide (axis 0 = x, 1 = y; forward or back). */
typealias SlideTransition = com.google.android.material.transition.MaterialSharedAxis
