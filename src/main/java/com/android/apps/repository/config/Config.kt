/*
 * Maps a JSON configuration document onto Kotlin data classes, which Gson fills by reflection. The
 * nested types describe the update, ad, source and list entries. Fuel hands a response body string
 * to Deserializer, which returns a Config, while Config.empty supplies a default in which every
 * field is blank, zero or false.
 */
package com.android.apps.repository.config

import com.android.library.force.action.models.ForceActionModel
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class Config(
    @SerializedName("force_update")
    val forceUpdate: ForceUpdate,
    @SerializedName("more_apps")
    val moreApps: String?,
    @SerializedName("menu_cover")
    val imgHeaderLeftMenu: String,
    @SerializedName("rate_at_startup")
    val rateAtStartup: Int,
    val testing: Int,
    @SerializedName("default_country_code")
    val defaultCountryCode: String,
    val countries: List<String>,
    @SerializedName("internal_ad")
    val internalAd: InternalAd,
    val script: String,
    @SerializedName("remove_script")
    val removeScript: Map<String, String>,
    val captcha: Boolean,
    @SerializedName("force_actions")
    val forceActions: List<ForceActionModel>?,
    val populars: List<DataAnime>?,
    val sources: List<Source>?,
    @SerializedName("minute_to_relax")
    val minuteToRelax: List<Int>?,
    @SerializedName("internal_ad_v2")
    val internalAdV2: InternalAdV2?,
    @SerializedName("server_9_anime")
    val server9Anime: String?
) {
    companion object {
        /**
         * A getter rather than a stored value, so each access builds a fresh instance; the
         * nullable lists get empty lists here, not null.
         */
        val empty
            get() = Config(
                ForceUpdate(false, ""),
                "",
                "",
                0,
                0,
                "",
                emptyList(),
                InternalAd(false, emptyMap()),
                "",
                emptyMap(),
                false,
                emptyList(),
                emptyList(),
                emptyList(),
                emptyList(),
                InternalAdV2(false, emptyList()),
                ""
            )
    }

    data class Source(
        val id: String,
        val title: String,
        @SerializedName("is_default")
        val isDefault: Boolean?
    )

    class Deserializer : ResponseDeserializable<Config> {
        /**
         * Builds a new Gson for every call and parses the whole body string in one pass.
         */
        override fun deserialize(content: String): Config {
            return Gson().fromJson(content, Config::class.java)
        }
    }

    data class ForceUpdate(
        val enable: Boolean,
        @SerializedName("package")
        val packageID: String
    )

    data class InternalAdV2(
        val enable: Boolean,
        val ads: List<Content>?
    ) {
        data class Content(
            val title: String,
            val uri: String
        )
    }

    /**
     * Ads are kept in a map keyed by string, whereas InternalAdV2 keeps its ads as an ordered
     * list.
     */
    data class InternalAd(
        val enable: Boolean,
        val ads: Map<String, DataAds>
    ) {
        data class DataAds(
            val icon: String,
            val title: String,
            val uri: String
        )
    }

    data class DataAnime(
        val title: String,
        val thumbnail: String,
        val url: String
    )
}
