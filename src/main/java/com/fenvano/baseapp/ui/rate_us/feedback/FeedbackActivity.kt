/*
 * Runs the feedback screen: the user types a note, picks tags and attaches images, then sends it
 * to FeedbackCollector and to an email composer. The image grid and the tag list each have their
 * own adapter. selectedImages and the two adapters are the shared state. The send button is
 * checked again by updateSendButton whenever the note text changes, a tag selection changes or an
 * image is removed. Sending stores the data, starts the upload on the IO dispatcher, composes the
 * email, resets RatingSettings and finishes the activity.
 */
package com.fenvano.baseapp.ui.rate_us.feedback

import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.BaseActivity
import base.RatingSettings
import callbacks.ImagePickCallback
import com.fenvano.baseapp.TagSelectionListener
import com.fenvano.baseapp.utils.AppUtils
import com.fenvano.baseapp.utils.FeedbackCollector
import com.fenvano.baseapp.utils.PhoneInfo
import com.fenvano.baseapp.utils.setOnSafeClickListener
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelnotra.music.app.R
import databinding.RateUsFeedbackBinding as FeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.FeedbackTag
import tags.TagAdapter

class FeedbackActivity : BaseActivity<FeedbackBinding>() {

    /**
     * Drives the image grid; it gets its starting entries copied from selectedImages in
     * setupViews.
     */
    private lateinit var imageAdapter: ImageAdapter
    // The leading null entry stands for the "add image" cell
    internal var selectedImages = arrayListOf<Uri?>(null)
    private lateinit var myAdapter: TagAdapter
    /**
     * Sets both the grid's span count and the limit on opening the picker; the size check also
     * counts the leading null entry in selectedImages.
     */
    private val maxImageCount = 4
    /**
     * Sending needs at least one selected tag or a note this long: a 5-character note with no tags
     * is refused, while 6 characters or any tag is accepted.
     */
    private val minNoteLength = 6

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The action bar is hidden before super.onCreate, and every system back press opens the
     * confirmation dialog instead of finishing the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showLeaveFeedbackConfirmationDialog()
            }
        })
        // Logcat is collected on the IO dispatcher so reading the log never blocks the main
        // thread; it happens only while ratings are enabled.
        if (RatingSettings.isEnabled()) {
            lifecycleScope.launch(Dispatchers.IO) {
                AppUtils.collectLogcat(this@FeedbackActivity)
            }
        }
    }

    private fun showLeaveFeedbackConfirmationDialog() {
        ConfirmLeaveFeedbackDialog().show(supportFragmentManager, "ConfirmLeaveFeedbackDialog")
    }

    /**
     * The toolbar home button finishes at once and skips the leave-confirmation dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish(); true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun createBinding() = FeedbackBinding.inflate(layoutInflater)

    /**
     * Lays content behind the system bars. Below Android R this uses the older window flags and
     * visibility bits; on R and above it goes through the insets controller and keeps the status
     * bar shown.
     */
    override fun configureWindow() {
        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Direct API usage for older Android versions
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            // Set system UI flags directly
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        } else {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            setTranslucent(true)
            windowInsetsController.isAppearanceLightStatusBars = false
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    override fun setupViews() {

        imageAdapter = ImageAdapter(this@FeedbackActivity)
        val layoutManager = GridLayoutManager(this@FeedbackActivity, maxImageCount)

        binding.imageRecyclerView.apply {
            adapter = imageAdapter
        }
        binding.imageRecyclerView.layoutManager = layoutManager

        // Appends the current selectedImages entries (at first only the null add cell) after any
        // items the adapter already holds, then notifies that range.
        selectedImages.let {
            val startPosition = imageAdapter.itemCount
            imageAdapter.images.addAll(startPosition, it)
            imageAdapter.notifyItemRangeInserted(startPosition, it.size)
        }

        // The picker opens only while selectedImages, including its null entry, has fewer than
        // maxImageCount elements.
        imageAdapter.onAddImage = {
            // Logic to open image picker
            if (selectedImages.size < maxImageCount) {
                val pickMedia = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                imagePickerLauncher.launch(pickMedia)
            }
        }
        // The image is removed from both the activity list and the adapter so that they stay
        // matched, then the send button is checked again.
        imageAdapter.onRemoveImage = { image ->
            selectedImages.remove(image)
            imageAdapter.remove(listOf(image))
            updateSendButton()
        }

        // Goes through the dispatcher so the back callback, and with it the confirmation dialog,
        // also runs for the on-screen back control.
        binding.backAction.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.noteEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })

        updateSendButton()
        binding.sendAction.setOnSafeClickListener {
            // Continue sending the feedback
            if (binding.noteEditText.text!!.length < minNoteLength) {
                // The send is blocked only when both rules fail, meaning the note is short and no
                // tag is selected; a toast is shown and nothing is sent.
                if (myAdapter.selectedTags().isEmpty()) {
                    val message = getString(R.string.text_maximum_20_characters)
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    return@setOnSafeClickListener
                }
            }
            // Device details come from filling the placeholders in the feedback body string.
            val phoneInfo = PhoneInfo()
            val message = getString(R.string.text_feedback_body)
            val deviceInfo = phoneInfo.replacePlaceholders(this, message)

            var feedbackMessage = binding.noteEditText.text.toString() + "\n\n" + deviceInfo

            // With tags chosen, the email body becomes "<tags label>: A, B \n\n<note>\n\n<device
            // info>", built from each tag's label.
            if (myAdapter.selectedTags().isEmpty().not()) {
                feedbackMessage =
                    getString(R.string.text_tags) + ": " +
                        myAdapter.selectedTags().joinToString(", ", transform = { it.label }) + " \n\n" + feedbackMessage
            }

            // The collector gets the tag values joined with "|", plus the raw note without device
            // info, which is kept separately.
            FeedbackCollector.feedbackData.apply {
                tags = myAdapter.selectedTags().joinToString("|", transform = { it.value })
                this.message = binding.noteEditText.text.toString()
                this.deviceInfo = deviceInfo
            }

            // The upload is started but not awaited, so the email composer opens right away and
            // the activity finishes while the upload may still be running.
            lifecycleScope.launch(Dispatchers.IO) {
                FeedbackCollector.sendFeedback()
            }
            // Dropping nulls removes the add-cell placeholder, so only picked images are attached.
            val attachments = selectedImages.filterNotNull()
            val subject = getString(R.string.app_name) + " - Feedback"
            val email = getString(R.string.feedback_email)
            val deviceRate = RatingSettings.isEnabled()
            sendFeedbackByEmail(
                email = email,
                subject = subject,
                body = feedbackMessage,
                context = this,
                images = attachments.toList(),
                includeCrashlytics = deviceRate
            )
            // Rating state is reset only after a send; leaving the screen any other way keeps it.
            RatingSettings.reset()
            finish()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires.
     */
    private val imagePickerLauncher = registerForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        callback = ImagePickCallback(this@FeedbackActivity)
    )

    /**
     * Sets the status bar, root and toolbar to the rating colour, then builds the tag list from
     * resources.
     */
    override fun setupTags() {
        val color = ContextCompat.getColor(this, R.color.ratingPrimaryColor)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
        val targetAppearance = WindowInsetsControllerCompat(window, window.decorView)
        targetAppearance.isAppearanceLightNavigationBars = false
        binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.ratingPrimaryColor))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ratingPrimaryColor))
        val initialItems = mutableListOf<FeedbackTag>()
        // Every selection change in the tag adapter checks the send button again.
        myAdapter = TagAdapter(initialItems, TagSelectionListener { updateSendButton() })

        binding.recyclerView.adapter = myAdapter
        val flexboxLayoutManager = FlexboxLayoutManager(binding.recyclerView.context).apply {
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.CENTER
        }
        binding.recyclerView.layoutManager = flexboxLayoutManager
        val items = mutableListOf<FeedbackTag>()
        // Each key in the feedbackTags array becomes a tag whose text is looked up under
        // "feedback_<key>"; null entries are skipped.
        val tagsArray = resources.obtainTypedArray(R.array.feedbackTags)
        for (i in 0 until tagsArray.length()) {
            val tagKey = tagsArray.getString(i) // Get the tag key
            if (tagKey != null) {
                val localizedLabel = getLocalizedLabel("feedback_$tagKey")
                items.add(FeedbackTag(localizedLabel, tagKey))
            }
        }
        // The typed array must be recycled after reading, so it is released before the adapter is
        // filled.
        tagsArray.recycle()

        myAdapter.addAll(items)
    }

    // Looks up a string resource named by the key in the configured application package, falling back to the key
    private fun getLocalizedLabel(key: String?): String {
        // A null key gives an empty label.
        if (key == null) return ""
        val applicationId = RatingSettings.preferences.getString("application_id", "")
        // getIdentifier returns 0 when there is no such string in that package. In that case the
        // key itself is shown, so a missing "feedback_ads" appears as the text "feedback_ads".
        val resId = resources.getIdentifier(key, "string", applicationId)
        return if (resId != 0) {
            getString(resId)
        } else {
            key
        }
    }

    /**
     * The button is dimmed to half alpha and disabled when no tag is selected and the note has
     * fewer than minNoteLength characters; otherwise it is fully opaque and enabled.
     */
    private fun updateSendButton() {
        if (myAdapter.selectedTags().isEmpty() && binding.noteEditText.text!!.length < minNoteLength) {
            binding.sendAction.alpha = 0.5f
            binding.sendAction.isEnabled = false
        } else {
            binding.sendAction.alpha = 1.0f
            binding.sendAction.isEnabled = true
        }
    }

    /**
     * A touch-down outside the focused EditText clears its focus and hides the keyboard. Raw
     * screen coordinates are compared with the field's global visible rect. The event is still
     * passed to super, so the tap reaches its target.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
