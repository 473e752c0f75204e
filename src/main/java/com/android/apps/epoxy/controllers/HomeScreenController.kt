/*
 * Turns a list of movie blocks into Epoxy models for a home screen. updateBlockMovies replaces the
 * stored blocks and asks for a rebuild. buildModels then emits a header for each block, followed
 * by either a horizontal carousel or individual rows, with an internal ad placed ahead of the
 * first block. Every header and movie tap goes to the one listener set through
 * setOnClickAnimeGrid, which is read at tap time, so it can be set after models are built.
 */
package com.android.apps.epoxy.controllers

import android.content.Context
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.android.apps.epoxy.models.HeaderBlockMovieModel_
import com.android.apps.epoxy.models.InternalAdModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.epoxy.models.MovieNoneIMGModel_
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie
import com.android.apps.repository.config.ConfigRepository

class HomeScreenController(private val context: Context) : EpoxyController() {
    private val blockMovies = mutableListOf<BlockMovie>()
    /**
     * Resolved on first use, and the only use is inside buildModels for the first block.
     */
    private val configRepository: ConfigRepository by lazy {
        ConfigRepository.getInstance()
    }
    private var location = ""
    private var isRemoveNativeAd = false

    private var itemClick: OnClickAnimeGrid? = null

    fun addLocation(data: String) {
        this.location = data
    }

    override fun buildModels() {
        blockMovies.forEachIndexed { index, blockMovie ->
            if (index == 0) {
                //Ad v2
                val internalAdV2 = configRepository.getInternalAdV2(context)
                // The ad config is queried on every build but only before block 0, so an empty
                // block list or a null result shows no ad.
                if (internalAdV2 != null) {
                    InternalAdModel_()
                        .id("internal ad v2")
                        .ad(internalAdV2)
                        .spanSizeOverride { _, _, _ -> 3 }
                        .addTo(this)
                }
            }

            // Header ids are the block index, so they stay stable only while block order does not
            // change.
            HeaderBlockMovieModel_()
                .id(index)
                .title(blockMovie.title)
                .seeMore(blockMovie.seeMore)
                .spanSizeOverride { _, _, _ -> 3 }
                .seeMoreClick {
                    // itemClick is read when tapped, so a listener set after this build is still
                    // used; with none set the tap does nothing.
                    itemClick?.onSeeMoreClick(blockMovie.title, blockMovie.seeMore)
                }.addTo(this)

            // Recent, popular and trending blocks are shown as a horizontal carousel
            if (blockMovie.type == BlockMovie.BlockMovieType.RECENT_RELEASE || blockMovie.type == BlockMovie.BlockMovieType.POPULARS || blockMovie.title.contains(
                    "trending",
                    ignoreCase = true
                )
            ) {
                // These child models are not added to the controller directly; the carousel below
                // owns them.
                val models = blockMovie.movies.map { movie ->
                    MovieGridModel_()
                        .id(movie.id)
                        .movie(movie)
                        .type(blockMovie.type)
                        .clickListener {
                            itemClick?.onClick(movie, blockMovie.type)
                        }
                }
                // Keyed by block title; 3.2f shows three whole items and part of a fourth, hinting
                // that the row scrolls.
                CarouselModel_().id(blockMovie.title)
                    .models(models).numViewsToShowOnScreen(3.2f).addTo(this)
            } else {
                for (movie in blockMovie.movies) {
                    // Ongoing-popular entries become imageless rows with span 3, the same as
                    // headers, while every other type becomes a grid cell with span 1.
                    if (blockMovie.type == BlockMovie.BlockMovieType.ONGOING_POPULAR) {
                        MovieNoneIMGModel_()
                            .id(movie.id).anime(movie)
                            .spanSizeOverride { _, _, _ -> 3 }
                            .clickListener {
                                itemClick?.onClick(movie, blockMovie.type)
                            }.addTo(this)
                    } else {
                        MovieGridModel_()
                            .id(movie.id).movie(movie)
                            .type(blockMovie.type)
                            .spanSizeOverride { _, _, _ -> 1 }
                            .clickListener {
                                itemClick?.onClick(movie, blockMovie.type)
                            }.addTo(this)
                    }
                }
            }
        }
    }

    fun removeNativeAd() {
        this.isRemoveNativeAd = true
        requestModelBuild()
    }

    fun setOnClickAnimeGrid(itemClick: OnClickAnimeGrid) {
        this.itemClick = itemClick
    }

    interface OnClickAnimeGrid {
        fun onClick(anime: Movie, type: BlockMovie.BlockMovieType)
        fun onSeeMoreClick(title: String, url: String)
    }

    /**
     * Replaces rather than appends: old blocks are dropped before the new ones are added, and one
     * rebuild follows.
     */
    fun updateBlockMovies(data: List<BlockMovie>) {
        blockMovies.clear()
        blockMovies.addAll(data)
        requestModelBuild()
    }
}
