/*
 * Serves as a completion handler: the finished action's index picks one dismiss step of the genre
 * menu, run in a new coroutine of the view model's scope.
 */
package com.pelnotra.music.app.ui.dialog

import androidx.lifecycle.viewModelScope
import app.action.emitDismiss11
import app.action.emitDismiss13
import app.action.emitDismiss2
import app.action.emitDismiss5
import app.action.emitDismiss7
import app.action.emitDismiss9
import kotlinx.coroutines.launch

/** Runs when action number index (0 to 5) of the genre "more" menu ends: it closes the menu. */
class GenresCompletion(
    private val viewModel: GenresMoreDialogViewModel,
    private val index: Int,
) : (Throwable?) -> Unit {
    /**
     * The ending cause is ignored, so a failure or cancellation closes the menu too.
     */
    override fun invoke(cause: Throwable?) {
        viewModel.viewModelScope.launch {
            // Any index other than 0 to 4 takes the last step.
            when (index) {
                0 -> emitDismiss2(viewModel)
                1 -> emitDismiss5(viewModel)
                2 -> emitDismiss7(viewModel)
                3 -> emitDismiss9(viewModel)
                4 -> emitDismiss11(viewModel)
                else -> emitDismiss13(viewModel)
            }
        }
    }
}
