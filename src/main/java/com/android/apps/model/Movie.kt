/*
 * Describes a movie as a Realm-stored object that can also pass through a Parcel. writeToParcel
 * writes nine strings and then the episode and related lists, and createFromParcel reads them back
 * in that same order. Adding or moving a field therefore means changing both methods in step.
 */
package com.android.apps.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmObject

open class Movie(
    var id: String = "",
    var imdb: String = "",
    var thumbnail: String = "",
    var name: String = "",
    var url: String = "",
    var genre: String = "",
    var info: String = "",
    var duration: String = "",
    var released: String = "",
    var episodes: RealmList<Episode> = RealmList(),
    var related: RealmList<Related> = RealmList()
) : RealmObject(), Parcelable {
    companion object CREATOR : Parcelable.Creator<Movie> {
        override fun createFromParcel(parcel: Parcel): Movie {
            // readValue returns a plain list, so each list's items are copied into a new
            // RealmList. A string that reads back as null would throw at its !!.
            return Movie(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                RealmList<Episode>().apply { addAll(parcel.readValue(RealmList::class.java.classLoader) as List<Episode>) },
                RealmList<Related>().apply { addAll(parcel.readValue(RealmList::class.java.classLoader) as List<Related>) }
            )
        }

        override fun newArray(size: Int): Array<Movie?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imdb)
        parcel.writeString(thumbnail)
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(genre)
        parcel.writeString(info)
        parcel.writeString(duration)
        parcel.writeString(released)
        // writeValue tags each list so that readValue in createFromParcel can rebuild it. These
        // two calls must stay last and in this order.
        parcel.writeValue(episodes)
        parcel.writeValue(related)
    }
}
