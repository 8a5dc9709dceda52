/*
 * Dispatches a numbered UI action against a dialog held in a shared reference. invoke reads
 * caseId, casts dialogRef.element to the dialog type that case expects, and acts on it only when
 * the element is non-null. The actions fall into four groups: dismissing a song menu, switching a
 * song menu to its detail layout or a fixed item list, restyling the header of a group-songs menu,
 * and filling a sort dialog from saved preferences and wiring its close and apply buttons. The
 * reference must already hold the right dialog type before invoke runs, and every branch returns
 * Unit.
 */
package app.collect

import androidx.recyclerview.widget.LinearLayoutManager
import app.action.SongSortApplyListener
import app.action.SongSortDialogDismissListener
import app.base.ListAdapter
import app.prefs.AppPreferences
import app.songs.ActionLambda
import app.songs.SongSheetItem
import app.songs.SortDataModel
import app.ui.adapter.SelectableListAdapter
import viewutil.AppContextHolder
import com.pelnotra.music.app.R
import com.pelnotra.music.app.model.BottomSheetMenuItem
import com.pelnotra.music.app.model.SortType
import com.pelnotra.music.app.ui.dialog.GroupSongsMoreFragment
import com.pelnotra.music.app.ui.dialog.NewRateDialog
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import com.pelnotra.music.app.ui.dialog.SongSortDialog
import com.pelnotra.music.app.ui.dialog.VideoSortDialog
import kotlin.jvm.internal.Ref

/**
 * Implements a no-argument function type, so it can be passed wherever such a lambda is expected.
 * dialogRef.element is read inside invoke, not at construction, so the dialog may be stored into
 * the reference after this object is built. caseId selects the branch and never changes.
 */
class DialogAction(
    val dialogRef: Ref.ObjectRef<*>,
    val caseId: Int
) : () -> Any {

    /**
     * Each branch casts with a nullable as. A null element turns the branch into a no-op, but a
     * non-null element of another dialog class throws ClassCastException, so caseId and the stored
     * dialog type must match.
     */
    override fun invoke(): Any {
        // Fallback strings used when a sort preference is absent or null; they go through
        // SortType.fromString exactly like a saved value.
        val defaultOrder = "Ascending"
        val defaultSortBy = "Name"
        // Any caseId outside 0 to 19, including negatives, falls to the else branch. Several cases
        // run identical code: 0, 2, 5, 7, 10 and 11 dismiss, and 12, 13, 14 and 17 call
        // setupDetailMenu. Changing one of them does not change its twins.
        return when (caseId) {

            // SearchActivity
            11 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.dismissAndNotify()
                Unit
            }
            
            // ViewAlbumActivity
            12 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.setupDetailMenu()
                Unit
            }
            // ViewArtistActivity
            13 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.setupDetailMenu()
                Unit
            }
            // ViewFolderActivity
            14 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.setupDetailMenu()
                Unit
            }
            // ViewFolderActivity - setup sort dialog
            15 -> {
                // The saved sort-by and order strings become SortType values that seed a
                // SelectableListAdapter. The adapter gets the option list and is attached before
                // the buttons are wired, so the apply listener holds the same adapter the user
                // edits.
                val dialog = dialogRef.element as SongSortDialog?
                dialog?.let {
                    // The elvis keeps a null from getString away from fromString; for example, an
                    // absent key yields "Name", which is then passed as
                    // SortType.fromString("Name").
                    val savedSortBy = AppPreferences.preferences.getString("song_in_folder_sort_by_key", defaultSortBy) ?: defaultSortBy
                    val sortBy = SortType.fromString(savedSortBy)
                    val savedOrder = AppPreferences.preferences.getString("song_in_folder_sort_order_key", defaultOrder) ?: defaultOrder
                    val order = SortType.fromString(savedOrder)
                    val adapter = SelectableListAdapter(sortBy, order)
                    // Four sort fields, then two order options, in display order; here and in the
                    // other song lists only DateAdded carries true as its third argument.
                    val sortItems = listOf(
                        SortDataModel(R.string.Name, SortType.Name,false),
                        SortDataModel(R.string.Duration, SortType.Duration, false),
                        SortDataModel(R.string.Size, SortType.Size, false),
                        SortDataModel(R.string.DateAdded, SortType.DateAdded, true),
                        SortDataModel(R.string.Ascending, SortType.Ascending, false),
                        SortDataModel(R.string.Descending, SortType.Descending, false),
                    )
                    adapter.setItems(sortItems) // Pass items to adapter
                    it.binding.recyclerView.adapter = adapter
                    // A RecyclerView without a layout manager lays out no rows; requireContext
                    // throws if the dialog fragment is not attached.
                    it.binding.recyclerView.layoutManager = LinearLayoutManager(it.requireContext())
                    // The trailing 0 is shared by the dismiss and apply listeners and sets this
                    // folder setup apart from the genre (1), case-3 (2) and hidden-song (3)
                    // setups.
                    AppContextHolder.setClickListener(it.binding.closeButton, SongSortDialogDismissListener(it, 0))
                    AppContextHolder.setClickListener(it.binding.applyButton, SongSortApplyListener(adapter, it, 0))
                }
                Unit
            }
            // ViewGenreActivity - setup sort dialog with genre preferences
            16 -> {
                // Same steps as case 15, but with the genre preference keys and listener index 1.
                val dialog = dialogRef.element as SongSortDialog?
                dialog?.let {
                    val savedSortBy = AppPreferences.preferences.getString("song_in_genres_sort_by_key", defaultSortBy) ?: defaultSortBy
                    val sortBy = SortType.fromString(savedSortBy)
                    val savedOrder = AppPreferences.preferences.getString("song_in_genres_sort_order_key", defaultOrder) ?: defaultOrder
                    val order = SortType.fromString(savedOrder)
                    val adapter = SelectableListAdapter(sortBy, order)
                    val sortItems = listOf(
                        SortDataModel(R.string.Name, SortType.Name,false),
                        SortDataModel(R.string.Duration, SortType.Duration, false),
                        SortDataModel(R.string.Size, SortType.Size, false),
                        SortDataModel(R.string.DateAdded, SortType.DateAdded, true),
                        SortDataModel(R.string.Ascending, SortType.Ascending, false),
                        SortDataModel(R.string.Descending, SortType.Descending, false),
                    )
                    adapter.setItems(sortItems) // Pass items to adapter
                    it.binding.recyclerView.adapter = adapter
                    it.binding.recyclerView.layoutManager = LinearLayoutManager(it.requireContext())
                    AppContextHolder.setClickListener(it.binding.closeButton, SongSortDialogDismissListener(it, 1))
                    AppContextHolder.setClickListener(it.binding.applyButton, SongSortApplyListener(adapter, it, 1))
                }
                Unit
            }
            // ViewGenreActivity
            17 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.setupDetailMenu()
                Unit
            }
            // ViewPlaylistActivity - set menu items
            18 -> {
                // Replaces the menu with a fixed ten-entry list; PlayNext, AddToQueue and
                // Information carry true as their flag, and the rest carry false.
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.setMenuItems(
                    listOf(
                        SongSheetItem(BottomSheetMenuItem.Play, false),
                        SongSheetItem(BottomSheetMenuItem.PlayNext, true),
                        SongSheetItem(BottomSheetMenuItem.AddToPlaylist, false),
                        SongSheetItem(BottomSheetMenuItem.AddToQueue, true),
                        SongSheetItem(BottomSheetMenuItem.EditTag, false),
                        SongSheetItem(BottomSheetMenuItem.SetRingtone, false),
                        SongSheetItem(BottomSheetMenuItem.Information, true),
                        SongSheetItem(BottomSheetMenuItem.HideMusic, false),
                        SongSheetItem(BottomSheetMenuItem.RemoveFromPlaylist, false),
                        SongSheetItem(BottomSheetMenuItem.Delete, false),
                    )
                )
                Unit
            }
            // SettingActivity - dismiss rate dialog
            19 -> {
                // Only this case uses NewRateDialog, and it only calls dismiss.
                val dialog = dialogRef.element as NewRateDialog?
                dialog?.dismiss()
                Unit
            }
            0 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.dismissAndNotify()
                Unit
            }

            1 -> {
                // Sets the group-songs menu header's icon and title before setupMenu runs. Cases
                // 6, 8 and 9 follow the same pattern with other icon and text pairs, and case 9
                // reuses this case's favorite icon.
                val dialog = dialogRef.element as GroupSongsMoreFragment?
                dialog?.let {
                    it.binding.icon.setImageResource(R.drawable.ic_btn_favorite)
                    it.binding.title.text = it.getString(R.string.remove_form_favorite)
                    it.setupMenu()
                }
                Unit
            }

            2 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.dismissAndNotify()
                Unit
            }

            3 -> {
                // Reads song_sort_by_key and song_sort_order_key; the layout and option list match
                // cases 15 and 16.
                val dialog = dialogRef.element as SongSortDialog?
                dialog?.let {
                    val savedSortBy =
                        AppPreferences.preferences.getString("song_sort_by_key", defaultSortBy) ?: defaultSortBy
                    val sortBy = SortType.fromString(savedSortBy)
                    val savedOrder =
                        AppPreferences.preferences.getString("song_sort_order_key", defaultOrder) ?: defaultOrder
                    val order = SortType.fromString(savedOrder)
                    val adapter = SelectableListAdapter(sortBy, order)
                    val sortItems = listOf(
                        SortDataModel(R.string.Name, SortType.Name, false),
                        SortDataModel(R.string.Duration, SortType.Duration, false),
                        SortDataModel(R.string.Size, SortType.Size, false),
                        SortDataModel(R.string.DateAdded, SortType.DateAdded, true),
                        SortDataModel(R.string.Ascending, SortType.Ascending, false),
                        SortDataModel(R.string.Descending, SortType.Descending, false),
                    )
                    adapter.setItems(sortItems)
                    it.binding.recyclerView.adapter = adapter
                    it.binding.recyclerView.layoutManager = LinearLayoutManager(it.requireContext())
                    AppContextHolder.setClickListener(it.binding.closeButton, SongSortDialogDismissListener(it, 2))
                    // This apply listener is built with the dialog first and no index, unlike the
                    // three-argument form in the other song sort cases, while the close listener
                    // still gets index 2.
                    AppContextHolder.setClickListener(it.binding.applyButton, SongSortApplyListener(it, adapter))
                }
                Unit
            }
            4 -> {
                // Video sort setup uses VideoSortDialog and a shorter list without Size or
                // DateAdded; here Duration is the entry that carries true.
                val dialog = dialogRef.element as VideoSortDialog?
                dialog?.let {
                    val savedSortBy =
                        AppPreferences.preferences.getString("video_sort_by_key", defaultSortBy) ?: defaultSortBy
                    val sortBy = SortType.fromString(savedSortBy)
                    val savedOrder =
                        AppPreferences.preferences.getString("video_sort_order_key", defaultOrder) ?: defaultOrder
                    val order = SortType.fromString(savedOrder)
                    val adapter: ListAdapter<Any> = SelectableListAdapter(sortBy, order)
                    val sortItems = listOf(
                        SortDataModel(R.string.Name, SortType.Name, false),
                        SortDataModel(R.string.Duration, SortType.Duration, true),
                        SortDataModel(R.string.Ascending, SortType.Ascending, false),
                        SortDataModel(R.string.Descending, SortType.Descending, false),
                    )
                    adapter.setItems(sortItems)
                    it.binding.recyclerView.adapter = adapter
                    it.binding.recyclerView.layoutManager = LinearLayoutManager(it.requireContext())
                    // Close is a plain lambda that only dismisses. Apply goes through ActionLambda
                    // with 12, the adapter and the dialog, instead of the song sort listeners.
                    AppContextHolder.setClickListener(it.binding.closeButton, { _ -> it.dismiss() })
                    AppContextHolder.setClickListener(it.binding.applyButton, ActionLambda(12, adapter, it))
                }
                Unit
            }
            5 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.dismissAndNotify()
                Unit
            }

            6 -> {
                val dialog = dialogRef.element as GroupSongsMoreFragment?
                dialog?.let {
                    it.binding.icon.setImageResource(R.drawable.ic_delete)
                    it.binding.title.text = it.getString(R.string.remove_form_most_played_tracks)
                    it.setupMenu()
                }
                Unit
            }

            7 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.dismissAndNotify()
                Unit
            }

            8 -> {
                val dialog = dialogRef.element as GroupSongsMoreFragment?
                dialog?.let {
                    it.binding.icon.setImageResource(R.drawable.ic_folder_open)
                    it.binding.title.text = it.getString(R.string. open_in_file_manager)
                    it.setupMenu()
                }
                Unit
            }

            9 -> {
                val dialog = dialogRef.element as GroupSongsMoreFragment?
                dialog?.let {
                    it.binding.icon.setImageResource(R.drawable.ic_btn_favorite)
                    it.binding.title.text = it.getString(R.string.remove_form_recent_played_tracks)
                    it.setupMenu()
                }
                Unit
            }

            10 -> {
                val dialog = dialogRef.element as SongMoreDialog?
                dialog?.dismissAndNotify()
                Unit
            }
            // HiddenSongActivity - setup sort dialog
            else -> {
                // Hidden-song sort setup reads the hidden_song_sort keys and passes index 3 to
                // both listeners. Because this is the else branch, any unmatched caseId lands here
                // and expects a SongSortDialog.
                val dialog = dialogRef.element as SongSortDialog?
                dialog?.let {
                    val savedSortBy =
                        AppPreferences.preferences.getString("hidden_song_sort_by_key", defaultSortBy) ?: defaultSortBy
                    val sortBy = SortType.fromString(savedSortBy)
                    val savedOrder =
                        AppPreferences.preferences.getString("hidden_song_sort_order_key", defaultOrder) ?: defaultOrder
                    val order = SortType.fromString(savedOrder)
                    val adapter = SelectableListAdapter(sortBy, order)
                    val sortItems = listOf(
                        SortDataModel(R.string.Name, SortType.Name, false),
                        SortDataModel(R.string.Duration, SortType.Duration, false),
                        SortDataModel(R.string.Size, SortType.Size, false),
                        SortDataModel(R.string.DateAdded, SortType.DateAdded, true),
                        SortDataModel(R.string.Ascending, SortType.Ascending, false),
                        SortDataModel(R.string.Descending, SortType.Descending, false),
                    )
                    adapter.setItems(sortItems) // Pass items to adapter
                    it.binding.recyclerView.adapter = adapter
                    it.binding.recyclerView.layoutManager = LinearLayoutManager(it.requireContext())
                    AppContextHolder.setClickListener(it.binding.closeButton, SongSortDialogDismissListener(it, 3))
                    AppContextHolder.setClickListener(it.binding.applyButton, SongSortApplyListener(adapter, it, 3))
                }
                // Every branch returns Unit, so the when expression, and with it invoke, yields no
                // meaningful value despite the Any return type.
                Unit
            }
        }
    }

}
