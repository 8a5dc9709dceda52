package app.ui.adapter

import androidx.lifecycle.b0_2

/**
 * Shared view model with no state of its own; all behaviour comes from b0_2.
 */
class SharedViewModel : b0_2()
