package callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.fenvano.baseapp.ui.rate_us.feedback.FeedbackActivity
import com.fenvano.baseapp.ui.rate_us.feedback.ImageAdapter

/** The feedback screen's image picker result: a picked image joins the attachments and the image cells. */
class ImagePickCallback(private val activity: FeedbackActivity) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        if (result == null) return // picker closed without a choice
        // The attachment list and the adapter's images each get the uri, so cell positions match
        // attachment order.
        activity.selectedImages.add(result)
        val adapter = activity.binding.imageRecyclerView.adapter as ImageAdapter
        adapter.images.add(result)
        // The uri was appended, so the new cell's index is size - 1.
        adapter.notifyItemInserted(adapter.images.size - 1)
    }
}
