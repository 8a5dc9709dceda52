package com.pelnotra.music.app.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.ThemeItem
import app.listeners.ServiceAction
import app.prefs.AppPreferences
import app.songs.ThemeImage
import app.songs.ThemeImageAdapter
import language.LanguageHolderRef
import app.songs.ThemeAdapter
import app.ui.callbacks.ImagePickCancelled
import app.ui.callbacks.ImagePicked
import app.ui.callbacks.ThemesActionHandler
import databinding.ActivityThemesBinding

/** The colour theme and the custom background image (the image is a premium feature). */
class ThemesActivity : BaseActivity<ActivityThemesBinding>() {
    /** Index in [themes] of the theme picked on this screen. */
    var selectedTheme: Int = 0
    var selectedImagePath: String = ""
    var previewAfterPick = false
    var pendingApplied = true

    /** A premium image picked before premium: it waits for the paywall ([app.songs.ActionLambda] 5). */
    var pendingThemeImage: ThemeImage? = null
    val adapterThemeImage = ThemeImageAdapter(LanguageHolderRef(this), "")

    /** The paywall; a purchase made there lets the picked image apply. */
    val payWallActivityLauncher: ActivityResultLauncher<PayWallPlacement> =
        registerForActivityResult(OpenPayWall()) { purchased ->
            if (purchased) pendingApplied = true
            ThemesActionHandler(this, 0)(if (purchased) ImagePicked else ImagePickCancelled)
        }

    /** The system picker for the background image: a document, whose read grant is kept so the image still loads after a restart. */
    val imagePickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.OpenDocument().let { open ->
            object : ActivityResultContract<String, Uri?>() {
                override fun createIntent(context: Context, input: String) = open.createIntent(context, arrayOf(input))
                override fun parseResult(resultCode: Int, intent: Intent?) = open.parseResult(resultCode, intent)
            }
        }) { uri: Uri? ->
            if (uri != null) {
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                selectedImagePath = uri.toString()
                applySelectedImage()
            }
        }

    /** The colour themes; a tap selects one (ViewActionHandler 27). */
    val adapterTheme = ThemeAdapter(ServiceAction(this), themes.indices.map { ThemeItem(it) }, themes)

    override fun createContentBinding(): ActivityThemesBinding = ActivityThemesBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedTheme = themes.indexOf(AppPreferences.getThemeColor()).coerceAtLeast(0)
        selectedImagePath = AppPreferences.themeImagePathData
        val binding = contentBinding!!
        adapterTheme.selectedTheme = selectedTheme
        binding.rvThemes.layoutManager = LinearLayoutManager(this)
        binding.rvThemes.adapter = adapterTheme
        binding.btnBack.setOnClickListener { ThemesActionHandler(this, 1)(null) }
        binding.btnApply.setOnClickListener { ThemesActionHandler(this, 4)(null) }
        binding.ivPreview.setOnClickListener { ThemesActionHandler(this, 2)(null) }
        refreshThemePreview()
    }

    /** A theme was tapped: the preview shows it. */
    fun applySelectedTheme() = refreshThemePreview()

    /** A background image was picked: the preview shows it. */
    fun applySelectedImage() = refreshThemePreview()

    fun refreshThemePreview() {
        val binding = contentBinding ?: return
        if (selectedImagePath.isEmpty()) binding.ivPreview.setImageDrawable(null)
        else binding.ivPreview.setImageURI(Uri.parse(selectedImagePath))
    }

    fun onThemeImageRemoved() {
        AppPreferences.themeImagePathData = ""
    }

    /** Stores the theme and the image; every screen opened from now on uses them. */
    fun applyTheme() {
        AppPreferences.preferences.edit {
            putString("theme_color", themes[selectedTheme])
            putString("Background_color", themes[selectedTheme])
        }
        AppPreferences.themeImagePathData = selectedImagePath
        finish()
    }

    companion object {
        /** The colour themes BaseActivity knows. */
        val themes = listOf("purple", "blue", "green", "yellow", "orange", "red")
    }
}
