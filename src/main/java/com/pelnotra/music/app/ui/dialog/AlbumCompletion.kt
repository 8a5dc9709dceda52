/*
 * Acts as a completion handler that takes the ending cause. It picks the closing step by index and
 * runs it in a new coroutine of the view model's scope.
 */
package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Runs when action number index (0 to 7) of the album "more" menu ends: it closes the menu. */
class AlbumCompletion(
    private val viewModel: AlbumMoreDialogViewModel,
    private val index: Int,
) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, so the menu closes whether the action succeeded, failed or was
     * cancelled.
     */
    override fun invoke(cause: Throwable?) {
        viewModel.viewModelScope.launch {
            // Indexes above 6, and negative ones, all fall to the last step.
            when (index) {
                0 -> AlbumMoreDialogViewModelOnEvent4_1(viewModel).run()
                1 -> AlbumMoreDialogViewModelOnEvent8_1(viewModel).run()
                2 -> AlbumMoreDialogViewModelOnEvent6_1(viewModel).run()
                3 -> AlbumMoreDialogViewModelOnEvent10_1(viewModel).run()
                4 -> AlbumMoreDialogViewModelOnEvent2_1(viewModel).run()
                5 -> AlbumMoreDialogViewModelOnEvent12_1(viewModel).run()
                6 -> AlbumMoreDialogViewModelOnEvent14_1(viewModel).run()
                else -> AlbumMoreDialogViewModelOnEvent16_1(viewModel).run()
            }
        }
    }
}
