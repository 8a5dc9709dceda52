package locale

import android.content.Context
import android.content.ContextWrapper

/** The context BaseActivity attaches once it has applied the chosen language to it. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
