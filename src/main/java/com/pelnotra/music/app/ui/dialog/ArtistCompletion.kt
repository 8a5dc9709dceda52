package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs when action number index (0 to 7) of the artist "more" menu ends: it closes the menu; after
 * hiding (7) the menu's dismiss callback runs too.
 */
class ArtistCompletion(
    private val viewModel: ArtistsMoreDialogViewModel,
    private val index: Int,
) : (Throwable?) -> Unit {
    /**
     * `cause` is ignored, so the menu closes whether the action finished or failed.
     */
    override fun invoke(cause: Throwable?) {
        // Closing runs in the ViewModel's scope, so nothing runs once it is cleared.
        viewModel.viewModelScope.launch {
            // An index of 7 or above, or a negative one, takes the branch that also runs the
            // dismiss callback.
            when (index) {
                0 -> viewModel.dismissAfterEvent2()
                1 -> viewModel.dismissAfterEvent4()
                2 -> viewModel.dismissAfterEvent6()
                3 -> viewModel.dismissAfterEvent8()
                4 -> viewModel.dismissAfterEvent10()
                5 -> viewModel.dismissAfterEvent12()
                6 -> viewModel.dismissAfterEvent14()
                else -> viewModel.dismissWithCallbackAfterEvent16()
            }
        }
    }
}
