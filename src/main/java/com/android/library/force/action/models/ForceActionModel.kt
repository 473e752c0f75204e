package com.android.library.force.action.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One entry of the config's force_actions. Gson fills it by reflection, so every field but type may be
 * null; packageId, uri and channel are the targets of the actions that need them.
 */
@Parcelize
data class ForceActionModel(
    val type: ForceActionType,
    val at: String?,
    val enable: Boolean?,
    val version: String?,
    @SerializedName("last_version")
    val lastVersion: String?,
    @SerializedName("package")
    val packageId: String?,
    val uri: String?,
    val channel: String?
) : Parcelable {

    /**
     * SerializedName maps the config strings; Gson gives null for a string not listed here.
     */
    enum class ForceActionType {
        @SerializedName("rate")
        RATE,
        @SerializedName("install")
        INSTALL,
        @SerializedName("subscribe_youtube")
        SUBSCRIBE_YOUTUBE,
        @SerializedName("open_uri")
        OPEN_URI,
        @SerializedName("recommend_rate")
        RECOMMEND_RATE,
        @SerializedName("recommend_install")
        RECOMMEND_INSTALL,
        @SerializedName("recommend_update")
        RECOMMEND_UPDATE,
        @SerializedName("update")
        UPDATE
    }
}
