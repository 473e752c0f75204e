/*
 * Describes a genre by title, url and GenreType, and can travel through a Parcel.
 */
package com.android.apps.model

import android.os.Parcel
import android.os.Parcelable

class Genre(
    val title: String,
    val url: String,
    type: GenreType = GenreType.OTHER
) : Parcelable {
    val genreType: GenreType = type

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        // The type is written as its enum name, the third value after title and url, which
        // createFromParcel reads back in that order.
        parcel.writeString(genreType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class GenreType {
        RECENTLY,
        FAVORITE,
        OTHER
    }

    class Creator : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            return Genre(
                parcel.readString()!!,
                parcel.readString()!!,
                GenreType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Genre> = Creator()
    }
}
