package com.pelnotra.music.app.ui.activity.edit_tag

import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.ActivityNavigator
import edittag.EditTagEvent
import edittag.TagUpdateFailed
import edittag.TagUpdated
import kotlinx.coroutines.flow.FlowCollector

/** The edit-tag screen's answers from its ViewModel: saved closes the screen, failed says so. */
class EventCollector(private val activity: EditTagActivity) : FlowCollector<EditTagEvent> {
    /**
     * Only these two events are handled; any other EditTagEvent is ignored.
     */
    override suspend fun emit(value: EditTagEvent) {
        when (value) {
            is TagUpdated -> activity.finish()
            // The screen stays open so the user can save again.
            TagUpdateFailed -> ActivityNavigator.showToast(activity, activity.getString(R.string.failed_to_save_file_re_try))
        }
    }
}
