/*
 * Holds one related title's id, thumbnail, name and url as a Realm-stored object that can also
 * pass through a Parcel as four strings.
 */
package com.android.apps.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class Related(
    var id: String = "",
    var thumbnail: String = "",
    var name: String = "",
    var url: String = ""
): RealmObject(), Parcelable {
    companion object CREATOR : Parcelable.Creator<Related> {
        // Read in the order writeToParcel writes: id, thumbnail, name, url.
        override fun createFromParcel(parcel: Parcel): Related {
            return Related(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Related?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * All four fields are non-null Strings, so the !! reads in createFromParcel fail only if the
     * Parcel is out of step with this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(thumbnail)
        parcel.writeString(name)
        parcel.writeString(url)
    }
}
