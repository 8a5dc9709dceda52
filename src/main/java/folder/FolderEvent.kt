package folder

/** What the folder "more" menu sends to FolderMoreDialogViewModel; each event names the folder path. */
abstract class FolderEvent
