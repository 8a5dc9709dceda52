/*
 * Rebuilds parcelable objects from a Parcel for Android's Parcelable machinery, with one creator
 * class serving two parcelable types picked by the variant fixed at construction.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.facebook.GraphRequest
import com.facebook.ads.internal.util.parcelable.WrappedParcelable

/**
 * Shared creator: variant 0 builds [WrappedParcelable],
 * any other variant builds [GraphRequest.ParcelableResourceWithMimeType].
 */
class WrappedParcelCreator<T>(val variant: Int) :
    Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel) = when (variant) {
        0 -> (WrappedParcelable(parcel) as T)
        else -> {
            GraphRequest.ParcelableResourceWithMimeType<T>(parcel) as T
        }
    }

    override fun newArray(size: Int): Array<T?> = when (variant) {
        // Arrays start out all null, and the casts to T are unchecked because T is erased, so no
        // type check happens at this point.
        0 -> arrayOfNulls<WrappedParcelable>(size) as Array<T?>
        else -> {
            arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<T>>(size) as Array<T?>
        }
    }
}
