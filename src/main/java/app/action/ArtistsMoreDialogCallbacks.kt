/*
 * Turns clicks in an artists bottom sheet into events for the sheet's view model. One class serves
 * two listeners, and mode chooses which. Mode 0 handles the more button and sends a share event.
 * Any other mode treats the argument as the picked menu item and sends the matching event. Each
 * event is built from the dialog's current context and its genres value, so the dialog must be
 * attached when invoke runs, because requireContext throws otherwise.
 */
package app.action

import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.ui.dialog.ArtistsMoreDialog
import functions.Callback1

/**
 * The dialog supplies the data and owns the view model that receives the events. Mode is fixed per
 * instance.
 */
class ArtistsMoreDialogCallbacks(
    val dialog: ArtistsMoreDialog,
    val mode: Int
) : Callback1 {
    override fun invoke(p: Any?): Any? {
        when (mode) {
            0 -> {
                // more button click
                dialog.artistsMoreFragmentScreenViewModel.onEvent(
                    ArtistShare(
                        dialog.requireContext(),
                        dialog.genres
                    )
                )
            }
            else -> {
                // A non-menu-item argument in a nonzero mode throws here on the cast. Genres is
                // read once and shared by every branch.
                val item = p as BottomSheetMenuItem
                val genres = dialog.genres
                when {
                    // Items are compared by identity, so only these exact objects match. An item
                    // not listed falls through and sends no event.
                    item === BottomSheetMenuItem.Play -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(ArtistPlay(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                    item === BottomSheetMenuItem.PlayNext -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(ArtistPlayNext(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                    item === BottomSheetMenuItem.PlayShuffle -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(ArtistShuffle(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                    item === BottomSheetMenuItem.AddToPlaylist -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(AddToPlaylistArtists(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                    item === BottomSheetMenuItem.AddToQueue -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(AddToQueueArtists(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                    // Both delete variants send the same event; for example, DeleteArtist2 still
                    // sends ArtistDelete.
                    item === BottomSheetMenuItem.DeleteArtist || item === BottomSheetMenuItem.DeleteArtist2 -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(ArtistDelete(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                    // Either hide variant sends ArtistOther.
                    item === BottomSheetMenuItem.HideArtist || item === BottomSheetMenuItem.HideArtist2 -> {
                        dialog.artistsMoreFragmentScreenViewModel.onEvent(ArtistOther(
                            dialog.requireContext(),
                            genres
                        ))
                    }
                }
            }
        }
        // Returns Unit to fit the Callback1 signature, so callers get no result.
        return Unit
    }
}
