package web

import android.content.Context
import android.content.Intent
import com.pelnotra.music.app.ui.activity.search.WebViewActivity

/** Opens a web page in the app's web view screen, under a title. */
object WebPageLauncher {
    /**
     * The extras go under the plain keys "url" and "webName", with no shared constant.
     */
    fun openPage(context: Context, url: String, title: String) {
        context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("webName", title))
    }
}
