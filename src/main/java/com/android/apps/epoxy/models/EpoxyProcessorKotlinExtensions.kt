/*
 * Kotlin DSL helpers that let an EpoxyController build a model inline. Each function creates the
 * generated model class whose name ends in an underscore. It then runs the caller's block on that
 * model through its builder interface to set the id and attributes, and adds the result to the
 * controller.
 */
package com.android.apps.epoxy.models

import com.airbnb.epoxy.EpoxyController

/**
 * Kotlin DSL extension functions that build an epoxy model and add it to the controller.
 */
inline fun EpoxyController.episode(modelInitializer: EpisodeModelBuilder.() -> Unit) {
    // apply returns the receiver, so add gets the same configured instance. Epoxy accepts add only
    // while the controller is building models, so these helpers belong inside buildModels.
    add(EpisodeModel_().apply(modelInitializer))
}

inline fun EpoxyController.episodeGrid(modelInitializer: EpisodeGridModelBuilder.() -> Unit) {
    add(EpisodeGridModel_().apply(modelInitializer))
}

inline fun EpoxyController.genres(modelInitializer: GenresModelBuilder.() -> Unit) {
    add(GenresModel_().apply(modelInitializer))
}

inline fun EpoxyController.headerBlockMovie(modelInitializer: HeaderBlockMovieModelBuilder.() -> Unit) {
    add(HeaderBlockMovieModel_().apply(modelInitializer))
}

inline fun EpoxyController.internalAd(modelInitializer: InternalAdModelBuilder.() -> Unit) {
    add(InternalAdModel_().apply(modelInitializer))
}

/**
 * LoadMoreModel declares no attributes, so its block has only the id and the base-model settings
 * to configure.
 */
inline fun EpoxyController.loadMore(modelInitializer: LoadMoreModelBuilder.() -> Unit) {
    add(LoadMoreModel_().apply(modelInitializer))
}

inline fun EpoxyController.movieGrid(modelInitializer: MovieGridModelBuilder.() -> Unit) {
    add(MovieGridModel_().apply(modelInitializer))
}

inline fun EpoxyController.movieNoneIMG(modelInitializer: MovieNoneIMGModelBuilder.() -> Unit) {
    add(MovieNoneIMGModel_().apply(modelInitializer))
}

inline fun EpoxyController.nativeAdHomeScreen(modelInitializer: NativeAdHomeScreenModelBuilder.() -> Unit) {
    add(NativeAdHomeScreenModel_().apply(modelInitializer))
}

inline fun EpoxyController.stickyHeader(modelInitializer: StickyHeaderModelBuilder.() -> Unit) {
    add(StickyHeaderModel_().apply(modelInitializer))
}
