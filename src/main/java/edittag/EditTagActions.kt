/*
 * Routes the edit-tag screen's callbacks through one function object. invoke switches on the
 * variant and casts the incoming value to what that callback expects: a View for clicks, or a
 * SongData or image path string for observers. The song observer fills the art and text fields
 * from the song, and the image observer reloads the art. The save click either asks for MediaStore
 * write access on API 30 and up or dispatches an UpdateTag event with the edited fields.
 */
package edittag

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.pelnotra.music.app.MediaPlayerApplication
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.activity.edit_tag.EditTagActivity
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.ActivityEditTagBinding
import app.data.SongData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Callbacks of [EditTagActivity]; [variant] selects back click, save click,
 * image pick click, song observer or image path observer.
 */
class EditTagActions(val activity: EditTagActivity, val variant: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> onBackClick(activity, value as View)
            // The activity's default tag value is read again on every save click, before the title
            // check runs.
            1 -> onSaveClick(fallbackValue(activity), activity, value as View)
            2 -> onPickImageClick(activity, value as View)
            3 -> {
                val songData = value as SongData?
                val viewBinding = bindingForSong(activity)
                if (viewBinding != null) {
                    val imgArt = viewBinding.albumArt
                    val context = MediaPlayerApplication.Companion.instanceRef().get()
                    // A missing application instance, or any missing link down to the display
                    // metrics, makes the elvis below yield a density of 0.0F.
                    val density = if (context != null) {
                        context.applicationContext?.resources?.displayMetrics?.density
                    } else {
                        null
                    } ?: 0.0F

                    // The size passed is 130 scaled by density: at 2.75 that is 357.5, truncated
                    // to 357, and a density of 0 gives 0. A null song throws NullPointerException
                    // at the !! once the binding exists.
                    ActivityNavigator.loadSongArt(imgArt, songData!!, R.drawable.ic_music_tag_edit, (130 * density).toInt())
                    viewBinding.titleInput.setText(songData.title)
                    viewBinding.albumInput.setText(songData.album)
                    viewBinding.artistInput.setText(songData.artist)
                    viewBinding.genreInput.setText(songData.genre)
                    viewBinding.tvYear.setText(songData.year)
                }
            }
            else -> {
                val imgPath = value as String?
                val imageBinding = bindingForImage(activity)
                if (imageBinding != null) {
                    val imgArt = imageBinding.albumArt
                    // An empty path goes to loadImage with its fixed arguments instead of Glide,
                    // and a null path throws at the !!.
                    if (imgPath!!.isEmpty()) {
                        ActivityNavigator.loadImage(imgArt, imgPath, 0, 6)
                    } else {
                        // The error fallback retries the same path through a request bound to the
                        // image view, while the main request follows the activity's lifecycle.
                        val errorRequest = Glide.with(imgArt).load(imgPath)
                        val request = Glide.with(activity).load(imgPath)
                            .placeholder(R.drawable.ic_music_tag_edit).error(errorRequest)
                        val options = RequestOptions()
                        // Default downsampling with override(300) has Glide size the image to 300
                        // by 300 before it goes into the view.
                        request.apply(options.set(DownsampleStrategy.OPTION, DownsampleStrategy.DEFAULT)
                            .override(300)).into(imgArt)
                    }
                }
            }
        }
    }

    private companion object {
        fun onBackClick(activity: EditTagActivity, view: View) {
            // Back goes through the dispatcher, so any registered back callbacks get the press
            // before the default handling.
            activity.onBackPressedDispatcher.onBackPressed()
        }

        fun onSaveClick(fallback: String, activity: EditTagActivity, view: View) {
            // An empty title ends the save with a toast before any URI or permission work begins.
            if (activity.titleText.isEmpty()) {
                ActivityNavigator.showToast(activity, activity.getString(R.string.please_enter_title))
                return
            }
            try {
                val songUri = activity.viewModel.songData.value?.songUri ?: Uri.parse("")
                val binding = activity.binding as ActivityEditTagBinding?
                if (Build.VERSION.SDK_INT >= 30) {
                    val list = com.bumptech.glide.d_2.s(songUri)
                    val createWriteRequest = MediaStore.createWriteRequest(activity.contentResolver, list as Collection<Uri>)
                    // The result goes to accessToFilePermissionLauncher, and with no fill-in
                    // intent and zero flag mask the intent sender is used unchanged.
                    activity.accessToFilePermissionLauncher.launch(IntentSenderRequest.Builder(createWriteRequest.intentSender).setFillInIntent(null).setFlags(0, 0).build(), null)
                } else {
                    val viewModel = activity.viewModel
                    val accessToFilePermissionLauncher = activity.accessToFilePermissionLauncher

                    // Empty or missing inputs fall back to the default tag value
                    val artistName = binding?.artistInput?.text?.toString()
                    val finalArtist = if (artistName.isNullOrEmpty()) fallback else artistName

                    val albumName = binding?.albumInput?.text?.toString()
                    val finalAlbum = if (albumName.isNullOrEmpty()) fallback else albumName

                    val genreName = binding?.genreInput?.text?.toString()
                    val finalGenre = if (genreName.isNullOrEmpty()) fallback else genreName

                    // The title comes from titleText, already checked non-empty above, rather than
                    // from the binding, so it never takes the fallback.
                    val title = activity.titleText
                    viewModel.dispatch(UpdateTag(activity, accessToFilePermissionLauncher, title, finalAlbum, finalArtist, finalGenre))
                }
            } catch (e: Exception) {
                ActivityNavigator.showToast(activity, activity.getString(R.string.failed_to_save_file_re_try))
            }
        }

        fun fallbackValue(activity: EditTagActivity): String {
            return activity.defaultTagValue
        }

        fun onPickImageClick(activity: EditTagActivity, view: View) {
            // The picker is limited to JPEG and PNG MIME types, and the chosen result is handled
            // by pickImageLauncher's callback.
            activity.pickImageLauncher.launch(arrayOf("image/jpeg", "image/png"), null)
        }

        /**
         * Both binding helpers return the same cast. When the activity has no binding, the result
         * is null and the observers skip every update.
         */
        fun bindingForSong(activity: EditTagActivity): ActivityEditTagBinding? {
            return activity.binding as ActivityEditTagBinding?
        }

        fun bindingForImage(activity: EditTagActivity): ActivityEditTagBinding? {
            return activity.binding as ActivityEditTagBinding?
        }
    }
}
