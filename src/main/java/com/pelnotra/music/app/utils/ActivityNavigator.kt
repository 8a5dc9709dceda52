package com.pelnotra.music.app.utils

import android.app.Activity
import android.os.Bundle
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.data.SongData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pelnotra.music.app.R
import com.pelnotra.music.app.ui.dialog.SongMoreDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ActivityNavigator {
    /** Runs block in scope; a failure goes to onError instead of ending the scope. */
    fun launchSafely(scope: CoroutineScope, onError: (Throwable) -> Unit, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch {
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so cancellation still stops the coroutine; the Exception catch below
                // would otherwise swallow it.
                throw e
            } catch (e: Exception) {
                // Only Exceptions are caught. An Error still fails the scope.
                Log.e("ActivityNavigator", "task failed", e)
                onError(e)
            }
        }

    /** The last segment of a folder path: "/storage/Music" gives "Music". */
    fun getFolderName(folderPath: String): String = folderPath.substringAfterLast('/')

    /** Opens [screen]; [extras] go in the intent's "bundle" extra, where the library screens read them. */
    fun navigate(activity: Activity, screen: Class<out Activity>, extras: Bundle? = null) =
        activity.startActivity(Intent(activity, screen).apply { if (extras != null) putExtra("bundle", extras) })

    /** Opens the soft keyboard on [view]. */
    fun showKeyboard(view: View) {
        // Focus comes first, because showSoftInput has no effect on a view that isn't focused.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    /** Closes the soft keyboard that [view] opened. */
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /** Opens the song menu (`SongMoreDialog`) of [songs]' song over the screen that [context] is. */
    fun showSongsMoreDialog(context: Context, songs: List<SongData>) =
        SongMoreDialog(songs.first()).show((context as FragmentActivity).supportFragmentManager, "SongMoreDialog")

    /** A song's picture in a list row: the song's art, else [placeholder] (the default song icon for 0). */
    fun loadSongIcon(view: ImageView, song: SongData, placeholder: Int = 0, size: Int = 0, radius: Int = 0) =
        loadImage(view, song, if (placeholder != 0) placeholder else R.drawable.ic_default_song, size, radius)

    /** Loads [source] (a song's file, a path or an uri) into [view], [placeholder] while loading and on failure. */
    fun loadImage(view: ImageView, source: Any?, placeholder: Int = 0, size: Int = 0, radius: Int = 0) {
        // Set at once so a recycled row doesn't show its previous image before Glide starts.
        if (placeholder != 0) view.setImageResource(placeholder)
        // For a SongData, its data (the file path) is loaded.
        var request = Glide.with(view).load(if (source is SongData) source.data else source)
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        // override(size) sets both width and height. 0 or less keeps the view's size.
        if (size > 0) request = request.override(size)
        // The corner radius is in px.
        if (radius > 0) request = request.transform(RoundedCorners(radius))
        request.into(view)
    }

    fun showMessage(context: Context, message: String) = showToast(context, message)

    /** The song's cover (its custom one first) at [size] px, [placeholder] while loading or missing. */
    fun loadSongArt(view: ImageView, song: SongData, placeholder: Int, size: Int) {
        // An empty customCover means none, so the album art uri is used.
        Glide.with(view).load(song.customCover.ifEmpty { song.albumArtUri }).placeholder(placeholder)
            .error(placeholder).override(size).into(view)
    }

    /** The image at [path]; [placeholder] 0 means none. */
    fun loadImage(view: ImageView, path: String, placeholder: Int, kind: Int) {
        // An empty path becomes null, so Glide opens nothing and shows the error drawable, here
        // the placeholder.
        Glide.with(view).load(path.ifEmpty { null }).placeholder(placeholder).error(placeholder).into(view)
    }

    /** A screen's ad gave no ad: its banner area (in [contentView]) hides. */
    fun handleAdError(contentView: View) {
        // Screens without a banner area are left as they are.
        contentView.findViewById<View>(R.id.banner_layout)?.visibility = View.GONE
    }

    /** Lays [view] out again (SheetStateCallback: the mini player once the sheet is collapsed). */
    fun refreshView(view: View) = view.requestLayout()
}
