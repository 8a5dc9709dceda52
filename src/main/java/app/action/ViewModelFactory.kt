package app.action

/** FactoryProvider slot 32 builds the rename-playlist dialog's ViewModel under this name. */
typealias ViewModelFactory = com.pelnotra.music.app.ui.dialog.RenameDialogViewModel

/** The rename-playlist dialog's ViewModel, as EditDialogClickListener names it. */
typealias RenameDialogViewModel = com.pelnotra.music.app.ui.dialog.RenameDialogViewModel
