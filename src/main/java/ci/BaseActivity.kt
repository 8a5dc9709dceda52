package ci

/** The older home's name for the screens' base activity. */
typealias BaseActivity<VB> = com.pelnotra.music.app.ui.activity.BaseActivity<VB>
