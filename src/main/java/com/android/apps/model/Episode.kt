/*
 * Stores an episode's index, title, url and id as a Realm object that can also travel through a
 * Parcel.
 */
package com.android.apps.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class Episode(
    number: Int = 0,
    name: String = "",
    url: String = "",
    id: String = ""
) : RealmObject(), Parcelable {

    open var index: Int = 0
    open var title: String = ""
    open var url: String = ""
    open var id: String = ""


    /**
     * Copies the constructor arguments into the open properties, so the positional names number
     * and name land in index and title.
     */
    init {
        this.index = number
        this.title = name
        this.url = url
        this.id = id
    }

    /**
     * Writes index, title, url and id in that order; createFromParcel must read them back in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode {
            return Episode(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Episode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Episode> = Creator()
    }

    enum class EpisodeViewType {
        LIST,
        GRID
    }
}
