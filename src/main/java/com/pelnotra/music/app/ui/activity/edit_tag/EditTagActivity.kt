/*
 * Runs the screen for editing a song's tags and cover image. It loads the song whose id comes from
 * the launching intent, and it wires the buttons and the view model's state, effects and events to
 * EditTagActions and EventCollector. It also sizes views from the system bar and keyboard insets.
 * A picked cover goes through onCoverPicked, which checks the resolver's MIME type, then
 * validateAndCopyCover streams it into a temporary file while checking size, header bytes and a
 * bounds-only decode. The checked copy is resolved through Glide as a file and its path is sent to
 * the view model as OnPickNewImage.
 */
package com.pelnotra.music.app.ui.activity.edit_tag

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.core.graphics.Insets
import com.pelnotra.music.app.ui.activity.BaseActivity
import com.bumptech.glide.Glide
import com.pelnotra.music.app.R
import com.pelnotra.music.app.utils.ActivityNavigator
import databinding.EditTagBinding
import edittag.EditTagActions
import edittag.LoadSong
import edittag.OnPickNewImage
import edittag.UpdateTag
import extensions.setOnClickAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.albums.events.FunctionObserver
import java.io.File

class EditTagActivity : BaseActivity<EditTagBinding>() {
    val viewModel: EditTagViewModel by viewModels()
    private lateinit var imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    /**
     * Both this launcher and imagePickerLauncher deliver their result to onCoverPicked, but
     * pickImageLauncher exposes only this one.
     */
    private lateinit var documentPickerLauncher: ActivityResultLauncher<Array<String>>
    private val unknownLabel = "Unknown"

    // The members EditTagActions uses.
    val binding get() = contentBinding
    /**
     * The title is trimmed and becomes empty when the binding is gone.
     */
    val titleText: String get() = binding?.titleInput?.text?.toString()?.trim() ?: ""
    val defaultTagValue get() = unknownLabel
    val pickImageLauncher get() = documentPickerLauncher

    /** The system's write permission for the song (API 30+); granted, the tags are saved. */
    val accessToFilePermissionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            val b = binding
            // A cancelled or denied request, or a destroyed view, dispatches nothing.
            if (result.resultCode == RESULT_OK && b != null) {
                // Empty album, artist and genre fields become defaultTagValue, while the title is
                // sent as typed and trimmed. Text holding only spaces is not empty and is kept.
                fun field(text: String) = text.ifEmpty { defaultTagValue }
                viewModel.dispatch(UpdateTag(this, accessToFilePermissionLauncher, titleText, field(b.albumInput.text.toString()),
                    field(b.artistInput.text.toString()), field(b.genreInput.text.toString())))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Activity Result API requires launchers to be registered before the activity starts,
        // so both are registered here in onCreate.
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            onCoverPicked(uri)
        }
        documentPickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            onCoverPicked(uri)
        }

        // Collect view model events
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
            viewModel.events.collect(EventCollector(this@EditTagActivity))
        }

        // Observe state changes
        viewModel.uiState.observe(this, FunctionObserver(EditTagActions(this, 3), 18))
        viewModel.uiEffect.observe(this, FunctionObserver(EditTagActions(this, 4), 18))

        // With no bundle the id is -1. A bundle without songId yields 0, the default of
        // Bundle.getLong.
        val songId = intent.getBundleExtra("bundle")?.getLong("songId") ?: -1L
        viewModel.onEvent(LoadSong(songId))


        binding?.let { b ->
            b.btnCancel.setOnClickAction(EditTagActions(this, 0))
            b.btnSave.setOnClickAction(EditTagActions(this, 1))
            b.coverCard.setOnClickAction(EditTagActions(this, 2))
        }
    }

    fun adjustBottomInset(): Boolean {
        return false
    }
    fun setBottomViewHeight(height: Int) {
        val b = binding ?: return
        b.bottomView.updateLayoutParams { this.height = height }
    }
    override fun onSystemBarsInsets(systemBar: Insets, ime: Insets) {
        super.onSystemBarsInsets(systemBar, ime)
        // The keyboard's bottom inset is 0 while the keyboard is hidden, which collapses the
        // bottom view.
        setBottomViewHeight(ime.bottom)
        val b = binding ?: return
        // Set toolbar-area height to the top inset
        b.editTopAppbar.updateLayoutParams { this.height = systemBar.top }
        // Pad the scroll content by the bottom inset
        b.editSongScrollView.setPadding(
            b.editSongScrollView.paddingLeft,
            b.editSongScrollView.paddingTop,
            b.editSongScrollView.paddingRight,
            ime.bottom
        )
    }

    override fun createContentBinding(): EditTagBinding {
        return EditTagBinding.inflate(layoutInflater)
    }

    fun yearText(): String {
        val b = binding ?: return ""
        return b.tvYear.text.toString()
    }

    private fun onCoverPicked(uri: Uri?) {
        // A null uri means the picker returned nothing, and the call is ignored.
        uri ?: return
        lifecycleScope.launch {
            var tempFile: File? = null
            try {
                val selectedMimeType = withContext(Dispatchers.IO) {
                    // The parameters are cut off and the type is normalised. For example,
                    // "Image/PNG; x=1" becomes "image/png".
                    contentResolver.getType(uri)
                        ?.substringBefore(';')
                        ?.trim()
                        ?.lowercase()
                }
                // Returning here leaves tempFile null, so the finally block has nothing to delete.
                if (selectedMimeType == null || selectedMimeType !in SUPPORTED_MIME_TYPES) {
                    ActivityNavigator.showMessage(this@EditTagActivity, getString(R.string.unsupported_image_format))
                    return@launch
                }

                tempFile = validateAndCopyCover(uri, selectedMimeType)
                // Resolve the copied file through Glide and hand the resulting file to the view model
                val glideFile = withContext(Dispatchers.IO) {
                    val requestManager = Glide.with(applicationContext)
                    val target = requestManager
                        .asFile()
                        .load(tempFile)
                        .submit()
                    try {
                        // get() blocks this IO thread until Glide finishes. The finally block then
                        // releases the request whether the load succeeded or threw.
                        target.get()
                    } finally {
                        requestManager.clear(target)
                    }
                }
                viewModel.onEvent(OnPickNewImage(this@EditTagActivity, glideFile.absolutePath))
                // When Glide returns the copy itself, that file is the cover now held by the view
                // model, so clearing tempFile keeps the finally block from deleting it.
                if (glideFile.absolutePath == tempFile?.absolutePath) tempFile = null // Glide gave the copy itself: kept as the cover
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of showing the generic
                // error. The finally block still runs.
                throw e
            } catch (e: CoverImageTooLargeException) {
                ActivityNavigator.showMessage(this@EditTagActivity, getString(R.string.cover_image_too_large))
            } catch (e: UnsupportedCoverImageException) {
                ActivityNavigator.showMessage(this@EditTagActivity, getString(R.string.unsupported_image_format))
            } catch (e: Exception) {
                ActivityNavigator.showMessage(this@EditTagActivity, getString(R.string.cannotAccessMediaError))
            } finally {
                // Any copy that is not kept as the cover is deleted here, on success, failure or
                // cancellation alike.
                tempFile?.delete()
            }
        }
    }

    private suspend fun validateAndCopyCover(uri: Uri, selectedMimeType: String): File {
        return withContext(Dispatchers.IO) {
            // The copy is written under the app's private filesDir.
            val tempFile = File.createTempFile("selected_cover_", ".image", filesDir)
            try {
                val inputStream = contentResolver.openInputStream(uri)
                    ?: error("Cannot open selected image")
                inputStream.use { input ->
                    var copiedBytes = 0L
                    var headerBytes = ByteArray(0)
                    var isHeaderValidated = false
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

                    tempFile.outputStream().buffered().use { output ->
                        while (true) {
                            // This lets a long copy stop on cancellation. The
                            // CancellationException it throws reaches the outer catch, which
                            // deletes the partial file.
                            ensureActive()
                            val bytesRead = input.read(buffer)
                            if (bytesRead == -1) break

                            copiedBytes += bytesRead.toLong()
                            // The check runs on the running total, so a source of exactly
                            // MAX_COVER_BYTES passes and one byte more aborts the copy.
                            if (copiedBytes > MAX_COVER_BYTES) throw CoverImageTooLargeException()

                            // Collect the first 8 bytes and check them against the declared type
                            if (!isHeaderValidated) {
                                // A read may return fewer than 8 bytes, so the header is built up
                                // across reads. For example, reads of 5 and then 100 bytes take 5
                                // bytes, then 3 more, which reaches 8 and triggers the check on
                                // the second read.
                                val missingHeaderBytes = 8 - headerBytes.size
                                val chunk = buffer.copyOfRange(0, minOf(missingHeaderBytes, bytesRead))
                                headerBytes = headerBytes.copyOf(headerBytes.size + chunk.size)
                                System.arraycopy(
                                    chunk,
                                    0,
                                    headerBytes,
                                    headerBytes.size - chunk.size,
                                    chunk.size
                                )
                                if (headerBytes.size >= 8) {
                                    val detectedMimeType = detectImageMimeType(headerBytes)
                                        ?: throw UnsupportedCoverImageException()
                                    // The content must match the type the resolver reported, not
                                    // just any supported type.
                                    if (detectedMimeType != selectedMimeType) {
                                        throw UnsupportedCoverImageException()
                                    }
                                    isHeaderValidated = true
                                }
                            }

                            output.write(buffer, 0, bytesRead)
                        }
                    }

                    // A source shorter than 8 bytes never gets its header checked and is rejected
                    // here.
                    if (!isHeaderValidated) throw UnsupportedCoverImageException()
                }

                // inJustDecodeBounds reads the dimensions and type without allocating pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(tempFile.absolutePath, bounds)
                val decodedMimeType = bounds.outMimeType?.lowercase()
                // A failed decode leaves the width and height non-positive. A decoded type that
                // differs from the declared one is also rejected, as a third check after the
                // resolver type and the header.
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0 ||
                    decodedMimeType !in SUPPORTED_MIME_TYPES ||
                    decodedMimeType != selectedMimeType
                ) {
                    throw UnsupportedCoverImageException()
                }

                tempFile
            } catch (error: Exception) {
                // Every failure, including size, format and cancellation, deletes the partial copy
                // before rethrowing. onCoverPicked then turns the exception into a message.
                tempFile.delete()
                throw error
            }
        }
    }

    /**
     * PNG needs all 8 header bytes to match, and JPEG only the first 3. PNG is tested first, and
     * null means neither type matched.
     */
    private fun detectImageMimeType(header: ByteArray): String? {
        val isPng = header.size >= 8 &&
            header[0] == 0x89.toByte() &&
            header[1] == 0x50.toByte() &&
            header[2] == 0x4E.toByte() &&
            header[3] == 0x47.toByte() &&
            header[4] == 0x0D.toByte() &&
            header[5] == 0x0A.toByte() &&
            header[6] == 0x1A.toByte() &&
            header[7] == 0x0A.toByte()

        val isJpeg = header.size >= 3 &&
            header[0] == 0xFF.toByte() &&
            header[1] == 0xD8.toByte() &&
            header[2] == 0xFF.toByte()

        return when {
            isPng -> "image/png"
            isJpeg -> "image/jpeg"
            else -> null
        }
    }

    private class CoverImageTooLargeException : Exception()
    private class UnsupportedCoverImageException : Exception()

    companion object {
        private val SUPPORTED_MIME_TYPES = setOf("image/jpeg", "image/png")
        /**
         * This equals 10,485,760 bytes, and it is compared against the bytes actually copied, not
         * a reported size.
         */
        private const val MAX_COVER_BYTES = 10L * 1024 * 1024
    }
}
