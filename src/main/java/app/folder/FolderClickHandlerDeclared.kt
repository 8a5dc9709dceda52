package app.folder

import com.pelnotra.music.app.ui.activity.main.folder.PageFolder

/*
 * Declared, constructor only, until the first-commit app/folder/FolderClickHandler.kt (the tab's handler, G2) comes in: the
 * tab's list adapter takes it. It does nothing. Delete this file when that one builds.
 */
class FolderClickHandler(val folder: PageFolder, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = Unit
}
