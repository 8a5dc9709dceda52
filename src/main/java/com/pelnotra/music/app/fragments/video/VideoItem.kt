/*
 * Holds one video from the device's media store and carries it between Android components as a
 * Parcelable. Equality and hashing cover all seven constructor fields, so two items built with the
 * same values compare equal. writeToParcel and CREATOR must handle the fields in the same order,
 * with the nested Folder last, because the parcel stores no field names.
 */
package com.pelnotra.music.app.fragments.video

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.text.format.Formatter

class VideoItem(
    val id: String,
    val filePath: String,
    val title: String,
    val quality: Quality,
    val fileSize: Long,
    val duration: Long,
    val folder: Folder,
) : Parcelable {
    /**
     * Built on each read by appending id as a path segment to the external video collection URI,
     * so it names a media store row only when id holds that row's id.
     */
    val contentUri: Uri
        get() {
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        }

    /**
     * Folds each field in with the usual multiplier of 31, using the same fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + folder.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoItem) return false

        if (id != other.id) return false
        if (filePath != other.filePath) return false
        if (title != other.title) return false
        if (quality != other.quality) return false
        if (fileSize != other.fileSize) return false
        if (duration != other.duration) return false
        if (folder != other.folder) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(filePath)
            writeString(title)
            // Written by enum name; reading it back calls valueOf, which throws for a name Quality
            // does not have.
            writeString(quality.name)
            writeLong(fileSize)
            writeLong(duration)
            folder.writeToParcel(out, flags)
        }
    }

    override fun toString(): String {
        return "VideoItem(id=$id, filePath=$filePath, title=$title, quality=$quality, fileSize=$fileSize, duration=$duration, folder=$folder)"
    }

    fun getFormattedFileSize(context: Context): String {
        return Formatter.formatShortFileSize(context, this.fileSize)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = object : Parcelable.Creator<VideoItem> {
            override fun createFromParcel(parcel: Parcel): VideoItem {
                // Each !! throws if the parcel held a null string, and the reads follow the order
                // used in writeToParcel.
                return VideoItem(
                    id = parcel.readString()!!,
                    filePath = parcel.readString()!!,
                    title = parcel.readString()!!,
                    quality = Quality.valueOf(parcel.readString()!!),
                    fileSize = parcel.readLong(),
                    duration = parcel.readLong(),
                    folder = Folder.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VideoItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
