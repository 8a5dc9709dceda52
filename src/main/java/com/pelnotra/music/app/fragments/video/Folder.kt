package com.pelnotra.music.app.fragments.video

import android.os.Parcel
import android.os.Parcelable

/** The folder a video lies in: its name and its full path. */
data class Folder(val name: String, val path: String) : Parcelable {
    /** A folder is known by its path. */
    val id: String get() = path

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel: name, then path.
        out.writeString(name)
        out.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Folder> = object : Parcelable.Creator<Folder> {
            // The !! throws on a null string. writeToParcel writes only non-null fields.
            override fun createFromParcel(parcel: Parcel): Folder =
                Folder(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Folder?> = arrayOfNulls(size)
        }
    }
}
