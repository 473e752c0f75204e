/*
 * Runs the app's home screen. A view model's state flow feeds a grid of movie blocks and a genre
 * drawer, and both lead to screens pushed into the main container. Toolbar search, banner and
 * interstitial ads, deep-link handling and a reminder notification are set up alongside. Each
 * HomePageState is turned into view changes by setContentView. A back-stack listener and
 * onBackPressed keep the drawer, search field and pushed fragments in step, so the drawer cannot
 * be opened while any fragment is on the back stack.
 */
package com.android.apps.views.activities.main

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.android.apps.R
import com.android.apps.components.ads.BannerModule
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.ads.admob.AdLoadedAction
import com.android.apps.components.settings.SettingModule
import com.android.apps.databinding.ActivityMainBinding
import com.android.apps.epoxy.controllers.HomeScreenController
import com.android.apps.epoxy.models.GenresModel_
import com.android.apps.extensions.checkCountryCodeUser
import com.android.apps.extensions.lockClose
import com.android.apps.extensions.toast
import com.android.apps.extensions.unlock
import com.android.apps.model.BlockMovie
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.utils.fragment.push
import com.android.apps.utils.listener.SimpleOnQueryTextListener
import com.android.apps.views.activities.BaseActivity
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.detail.favorite.FavoriteFragment
import com.android.apps.views.fragments.detail.genre.GenreDetailFragment
import com.android.apps.views.fragments.detail.genre.GenreMovieDetailFragment
import com.android.apps.views.fragments.detail.history.HistoryFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import com.android.apps.views.fragments.search.SearchFragment
import com.android.apps.views.fragments.settings.SettingFragment
import com.android.library.force.action.ForceActions
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.view.ForceActionDialog
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.bumptech.glide.Glide
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.Dispatchers

class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {

    private val configRepository by lazy { ConfigRepository.getInstance() }

    private val homeController by lazy { HomeScreenController(this) }

    private val viewModel by viewModels<MainViewModel> { MainViewModel.Factory() }

    private val settingModule by lazy { SettingModule.getInstance() }

    /**
     * Stays null until the options menu is built, and also if the action view is not a SearchView.
     * Every use goes through a safe call, so earlier calls do nothing.
     */
    private var searchView: SearchView? = null

    /**
     * Starts at 1 and goes up by one after each submitted query. The flag passed to
     * interstitialModule.show is therefore true only on the second submit: 1 gives false, 2 gives
     * true, and 3 or more give false.
     */
    private var counterSearch = 1
    private var counterNavigateMovieDetail = 1

    /**
     * Created on first use. loadAds and the show callbacks reload it, and onDestroy releases it
     * through InterstitialModule.clear().
     */
    internal val interstitialModule by lazy { InterstitialModule.getInstance(this) }

    override fun initializeVariable() {
        // The toolbar must be the support action bar so that onCreateOptionsMenu inflates the
        // search and settings items into it.
        setSupportActionBar(binding.toolbarMain)
        ForceActions.setPackageId(com.android.apps.BuildConfig.APPLICATION_ID)
        ForceActions.setVersionName(com.android.apps.BuildConfig.VERSION_NAME)
        ForceActionDialog.colorButton = ContextCompat.getColor(this, R.color.colorAccent)
        // The country check result is stored in the setting module for other code that reads the
        // setting module.
        settingModule.setSupportCountry(checkCountryCodeUser())
    }

    override fun initializeViewComponent() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Attaches the layout manager, adapter and refresh listener before subscribeUI starts
        // delivering states, so the first Success already has an adapter to fill.
        initialEpoxyBlockMovie()
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this@MainActivity,
                R.color.colorAccent
            )
        )

        // Header 0 is the first header of the navigation view. Its image comes from a URL in the
        // remote config.
        Glide.with(this)
            .load(configRepository.config.imgHeaderLeftMenu)
            .into(binding.navLeftMenu.getHeaderView(0).findViewById<ImageView>(R.id.header_left_menu))

        Glide.with(this)
            .load(R.drawable.content_placeholder)
            .into(binding.loadingBanner)

        subscribeUI()
        loadAds()
        autoNotification()
    }

    override fun eventListener() {
        // The button is hidden, but its click listener is still registered and opens the
        // notification data dialog.
        binding.buttonNotification.apply {
            visibility = View.GONE
            setOnClickListener {
                AutoNotificationManager.showDataDialog(context)
            }
        }
        binding.toolbarMain.apply {
            setNavigationOnClickListener {
                binding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }
        // With one or more entries, the drawer is locked closed and the search field is collapsed.
        // When the count drops back to zero, the drawer is unlocked again.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                binding.drawerLayout.lockClose()
                clearFocusSearchView()
            } else {
                binding.drawerLayout.unlock()
            }
        }
        homeController.setOnClickAnimeGrid(object : HomeScreenController.OnClickAnimeGrid {
            override fun onClick(anime: Movie, type: BlockMovie.BlockMovieType) {
                // The navigation to the detail screen is passed as the first callback, and a
                // reload of the interstitial as the second.
                interstitialModule.showWithTimer(
                    this@MainActivity,
                    { MovieDetailFragment.navigateToMovieDetailFragment(supportFragmentManager, anime, type) },
                    { interstitialModule.load(this@MainActivity) }
                )
                counterNavigateMovieDetail++
            }

            // Builds a Genre from the block's title and URL, so "see more" goes through the same
            // routing as the drawer items.
            override fun onSeeMoreClick(title: String, url: String) {
                val fragment = getFragmentInGenre(Genre(title, url))
                navigateToFragment(fragment, R.anim.fade_in, R.anim.fade_out)
            }
        })
    }

    /**
     * The base class only sees this flag on the final branch of onBackPressed, when neither the
     * drawer nor the back stack took the press.
     */
    override fun getEnablePressAgainToExit(): Boolean {
        return true
    }

    override fun onBackPressed() {
        when {
            // The order matters: an open drawer closes first, then pushed fragments are handled,
            // and only then does the base exit logic run.
            binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                binding.drawerLayout.closeDrawers()
            }
            supportFragmentManager.backStackEntryCount != 0 -> {
                val fragments = supportFragmentManager.fragments
                // No root fragment sits below the pushed ones, so the topmost pushed fragment is
                // the last one in the list.
                val fragment = fragments.last()
                // A visible detail screen that holds a PlayFragment child (looked up by its
                // class-name tag) passes the back press to the player instead of popping itself.
                if (fragment is MovieDetailFragment) {
                    val playFragment =
                        fragment.childFragmentManager.findFragmentByTag(PlayFragment::class.java.name)
                    if (playFragment != null && fragment.isVisible) {
                        (playFragment as PlayFragment).onBack()
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Every navigation adds a back-stack entry, which the listener in eventListener counts to lock
     * the drawer.
     */
    internal fun navigateToFragment(
        fragment: Fragment,
        inAnim: Int,
        outAnim: Int
    ) {
        supportFragmentManager.push(
            fragment,
            inAnim = inAnim,
            outAnim = outAnim,
            containerId = R.id.main,
            addToBackStack = true
        )
        binding.drawerLayout.clearFocus()
    }

    private fun setupNavigationDrawer(genres: ArrayList<Genre>) {
        val data = mutableListOf<Genre>()
        // For one fixed source name the genres are sorted by title, and otherwise the given order
        // is kept. The two fixed entries are inserted after sorting, so [Drama, Action] becomes
        // [Recently, Favorite, Action, Drama].
        data.addAll(if (settingModule.getSource() == "thewatchcartoononline") genres.sortedBy { it.title } else genres)
        data.add(0, Genre(getString(R.string.text_recently), "", Genre.GenreType.RECENTLY))
        data.add(1, Genre(getString(R.string.text_favorite), "", Genre.GenreType.FAVORITE))

        // Model ids are list positions, so a rebuilt list reuses the same ids for each slot.
        binding.recyclerViewGenre.setModels(
            data.mapIndexed { index, genre ->
                GenresModel_()
                    .id(index)
                    .genre(genre)
                    .clickListener(
                        View.OnClickListener {
                            val fragment = getFragmentInGenre(genre)
                            navigateToFragment(
                                fragment,
                                inAnim = R.anim.fade_in,
                                outAnim = R.anim.fade_out
                            )
                        }
                    )
            }
        )
    }

    /**
     * FirstLoad shows the shimmer and Loading shows the pull-to-refresh spinner. Success and Error
     * both hide the shimmer and stop the spinner.
     */
    private fun setContentView(uiState: HomePageState) {
        when (uiState) {
            is HomePageState.FirstLoad -> {
                binding.shimmerFrameLayout.startShimmer()
            }
            is HomePageState.Loading -> {
                binding.refreshLayout.isRefreshing = true
            }
            is HomePageState.Success -> {
                binding.shimmerFrameLayout.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
                binding.refreshLayout.isRefreshing = false
                // The location is handed to the controller before the block list, and both come
                // before the drawer is rebuilt.
                homeController.addLocation(
                    LocationRepository.getInstance(this@MainActivity).getLocation()
                )
                homeController.updateBlockMovies(uiState.blockAnime)
                setupNavigationDrawer(uiState.genres)
            }
            is HomePageState.Error -> {
                binding.shimmerFrameLayout.apply {
                    stopShimmer()
                    visibility = View.GONE
                }
                binding.refreshLayout.isRefreshing = false
                // Even an empty list still gives the drawer its Recently and Favorite entries.
                setupNavigationDrawer(arrayListOf())
                toast(getString(R.string.text_an_error_occurred))
            }
        }
    }

    private fun initialEpoxyBlockMovie() {
        // The grid has 3 columns. The controller's spanSizeLookup decides how many of them each
        // model takes.
        homeController.setSpanCount(3)
        GridLayoutManager(this, homeController.getSpanCount()).apply {
            spanSizeLookup = homeController.spanSizeLookup
            binding.epoxyBlockAnime.layoutManager = this
        }
        binding.epoxyBlockAnime.adapter = homeController.getAdapter()
        binding.refreshLayout.apply {
            // Pull to refresh only asks the view model to reload. The spinner is driven by the
            // states that come back through uiState.
            setOnRefreshListener { viewModel.reload() }
        }
    }

    private fun autoNotification() {
        // Registers the content for the reminder notification under a fixed tag and then starts
        // the manager.
        AutoNotificationManager.updateData(
            tag = "long_time_no_see",
            title = getString(R.string.text_long_time_no_see),
            subTitle = getString(R.string.text_discover_and_watching_new_anime),
            imageUrl = "",
            redirectLink = "",
            icon = -1
        )
        AutoNotificationManager.start(this)
        // Only the intent that launched the activity is handled here.
        handleIntent(intent)
    }

    private fun loadAds() {
        interstitialModule.load(this)
        // On load, the old banner view is removed before the new one is added, so the layout holds
        // at most one ad. On failure, the whole top banner area is hidden.
        BannerModule(getString(R.string.ironsource_banner)).apply {
            adLoaded(object : AdLoadedAction<View> {
                override fun adLoaded(ad: View) {
                    binding.bannerLayout.apply {
                        removeAllViews()
                        addView(ad)
                    }
                }
            })
            adLoadFail {
                binding.layoutBannerTop.visibility = View.GONE
            }
            load(this@MainActivity)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindSearchMenuItem(menu: Menu) {
        val searchMenuItem = menu.findItem(R.id.search_anime)
        // The safe cast leaves searchView null if the action view is of another type, which turns
        // the lines below into no-ops.
        searchView = searchMenuItem.actionView as? SearchView
        searchView?.queryHint = getString(R.string.text_search)
        searchView?.setOnQueryTextListener(object : SimpleOnQueryTextListener() {
            override fun onQueryTextSubmit(query: String): Boolean {
                interstitialModule.show(this@MainActivity, counterSearch == 2, {
                    SearchFragment.newInstance(query).also {
                        navigateToFragment(
                            it,
                            R.anim.fade_in,
                            R.anim.fade_out
                        )
                    }
                }, { interstitialModule.load(this@MainActivity) })
                counterSearch++
                return super.onQueryTextSubmit(query)
            }
        })
        binding.epoxyBlockAnime.apply {
            // Returning false leaves the touch unconsumed, so the grid still scrolls while the
            // search field loses focus.
            setOnTouchListener { _, _ ->
                clearFocusSearchView()
                return@setOnTouchListener false
            }
        }
    }

    private fun clearFocusSearchView() {
        searchView?.apply {
            // Clears the focus and also collapses the search item, so the toolbar returns to its
            // normal look.
            if (isFocusable) {
                clearFocus()
                binding.toolbarMain.menu.findItem(R.id.search_anime)?.collapseActionView()
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        // Reads the "id" query parameter of the deep-link URI. If getMovie returns null, no
        // navigation happens.
        intent.data?.getQueryParameter("id")?.also {
            viewModel.getMovie(it)?.apply {
                MovieDetailFragment.navigateToMovieDetailFragment(supportFragmentManager, this, BlockMovie.BlockMovieType.DB)
            }
            // The data is cleared whether or not a movie was found, so the same link is not
            // handled a second time from this intent.
            intent.data = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        bindSearchMenuItem(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Settings slides in from the left, while all other pushed screens fade.
            R.id.settingsFragment -> {
                navigateToFragment(
                    SettingFragment(),
                    R.anim.slide_in_left,
                    R.anim.slide_out_left
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, releasing the shared interstitial instance that this
        // activity created.
        InterstitialModule.clear()
    }

    override fun onPause() {
        super.onPause()
        // The ad SDK is told about pause and resume so that it follows the activity's lifecycle.
        IronSource.onPause(this@MainActivity)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this@MainActivity)
    }

    /**
     * The two fixed drawer entries map to the history and favorites screens. Every other genre is
     * routed by its URL.
     */
    private fun getFragmentInGenre(genre: Genre): BaseFragment<*> {
        return when (genre.genreType) {
            Genre.GenreType.RECENTLY -> HistoryFragment()
            Genre.GenreType.FAVORITE -> FavoriteFragment()
            else -> {
                if (genre.url.startsWith("https://www.thewatchcartoononline.tv", true)) {
                    GenreDetailFragment.newInstance(genre)
                } else {
                    GenreMovieDetailFragment.newInstance(genre)
                }
            }
        }
    }

    private fun subscribeUI() {
        // onBeforeAction returns false for every action, and the cancel and done callbacks do
        // nothing. Errors are only printed.
        val listener = object : ForceActions.ForceActionsListener {
            override fun onBeforeAction(action: ForceActionModel): Boolean {
                return false
            }

            override fun onCancel(action: ForceActionModel) {
            }

            override fun onDone(action: ForceActionModel) {
            }

            override fun onError(t: Throwable) {
                t.printStackTrace()
            }
        }
        // A config without force actions is checked against an empty list.
        val actions = configRepository.config.forceActions ?: emptyList()
        ForceActions.check(this, actions, supportFragmentManager, listener)
        // The flow is collected on the main dispatcher and observed with this activity's
        // lifecycle, so states only reach setContentView while the activity is at least started.
        viewModel.uiState.asLiveData(Dispatchers.Main).observe(this) {
            setContentView(it)
        }
    }

}
