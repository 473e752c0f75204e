/*
 * Shows the movies of one genre as a list sorted by name, with a clickable letter index beside it.
 * The genre comes from the fragment arguments, and its url builds the view model. The view model's
 * state reaches setContentView, which toggles the loading shimmer, fills the controller, rebuilds
 * the letter list and the index, and wires the index and scroll listeners. Tapping an index letter
 * scrolls to that letter's first movie, scrolling bolds the letter of the first fully visible row,
 * and tapping a movie opens its detail screen, after an interstitial when an activity is attached.
 */
package com.android.apps.views.fragments.detail.genre

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.alphabetik.Alphabetik
import com.android.apps.components.decoration.CustomItemDecoration
import com.android.apps.databinding.FragmentGenreDetailBinding
import com.android.apps.epoxy.controllers.MoviesNoneImgController
import com.android.apps.model.Genre
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class GenreDetailFragment: BaseFragment<FragmentGenreDetailBinding>() {
    companion object {
        fun newInstance(data: Genre): GenreDetailFragment {
            return GenreDetailFragment().apply {
                // Kept in the arguments, so it survives the fragment being recreated.
                arguments = bundleOf("KEY_GENRE" to data)
            }
        }
    }
    
    /**
     * Read once, on first use; null when the arguments are missing or hold no genre.
     */
    private val genre: Genre? by lazy { arguments?.getParcelable<Genre>("KEY_GENRE") }
    private val interstitialModule: InterstitialModule by lazy { 
        InterstitialModule.getInstance(requireContext())
    }
    /**
     * Assigned in initialVariable, so it must run before anything reads the layout manager.
     */
    private lateinit var stickyHeaderLayout: StickyHeaderLinearLayoutManager
    private val animesController by lazy {
        MoviesNoneImgController()
    }

    /**
     * With no genre, for example when the fragment was made without newInstance, the factory
     * receives an empty url.
     */
    private val viewModel: GenreDetailViewModel by viewModels {
        GenreDetailViewModel.Factory(genre?.url ?: "")
    }
    /**
     * One entry per movie: the first character of its name, sorted case-insensitively. Movies
     * "beta", "Alpha", "apple" give ["A", "a", "b"], so entry i lines up with row i.
     */
    private val letters = mutableListOf<String>()

    /**
     * FirstLoad starts the shimmer; Success and every other state stop and hide it.
     */
    private fun setContentView(uiState: GenreDetailState) {
        
        when (uiState) {
            is GenreDetailState.FirstLoad -> {
               binding.shimmerFrameLayout.startShimmer()
            }
            is GenreDetailState.Success -> {
               binding.shimmerFrameLayout.apply {
                   stopShimmer()
                   visibility = View.GONE
               }
                val sortedTitle = uiState.data.movies.map { it.name.first().toString() }
                    .sortedBy { it.lowercase() }
                // Cleared first, so a second Success state (or a new view) does not add a
                // duplicate set of letters and break the position-to-letter alignment.
                letters.clear()
                letters.addAll(sortedTitle)
                // Same case-insensitive order as the letters list, so a row index is also an index
                // into letters.
                animesController.setData(uiState.data.movies.sortedBy { it.name.lowercase() })
                setupAlphabetIndex(letters)
                setEventAlphaSectionIndex()

            }
            else -> {
                binding.shimmerFrameLayout.apply {
                 stopShimmer()
                 visibility = View.GONE
               }
            }
       }
    }
    
    
    private fun setEventAlphaSectionIndex() {
        
        binding.alphSectionIndex.onSectionIndexClickListener(
            object : Alphabetik.SectionIndexClickListener {
            override fun onItemClick(view: View, position: Int, character: String) {
                // The lookup compares the exact character, so "A" does not match a movie whose
                // name starts with "a" and falls back to row 0.
                binding.epoxyGenreDetail.scrollToPosition(getPositionFromData(character))
                // Change letter index to BOLD
                binding.alphSectionIndex.setLetterToBold(character)
            }
        })
        // Captured by the listener below, so the index is only changed when the letter actually
        // differs, not on every scroll event.
        var oldLetter = ""
        binding.epoxyGenreDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding.epoxyGenreDetail.layoutManager as LinearLayoutManager
                // get first completely visible item position
                val position = layoutManager.findFirstCompletelyVisibleItemPosition().let {
                    // Clamps to the last letter when the position runs past the list. The
                    // first-completely-visible lookup returns -1 when no row is fully visible,
                    // and then the bold letter stays as it is.
                    if (it >= letters.size) {
                        letters.size-1
                    } else it
                }
                val letter = letters.getOrNull(position) ?: return
                // Looks up the first row starting with this letter and reads the letter stored
                // there, giving the letter at the start of the visible row's group.
                val newLetter = letters[getPositionFromData(letter)]
                if (oldLetter != newLetter) {
                    oldLetter = newLetter
                    binding.alphSectionIndex.setLetterToBold(newLetter)

                }
            }
        })

    }

    // Index of the first movie whose name starts with the given character, or 0 if none does
    private fun getPositionFromData(character: String) = animesController.currentData!!
        .map { it.name }.indexOfFirst { it.first().toString() == character }
        .let { if (it == -1) 0 else it }

    /**
     * Builds the index in order of first appearance. Each letter is uppercased with the default
     * locale and kept only if it lies in the string range "A".."Z"; anything else becomes "#". For
     * ["3", "a", "A", "b"] the result is ["#", "A", "B"].
     */
    private fun setupAlphabetIndex(data: List<String>) {
        val alphabetIndex = ArrayList<String>()
        for (letter in data) {
            var index: String = letter.uppercase(Locale.getDefault())
            index = if (index in "A".."Z") index else "#"
            // Keeps each index entry only once, however many movies share it.
            if (!alphabetIndex.contains(index)) {
                alphabetIndex.add(index)
            }
        }
        binding.alphSectionIndex.setAlphabet(alphabetIndex.toTypedArray())
    }

    private fun subscribeUI() {
        // Collected on the IO dispatcher, but observe delivers each state on the main thread and
        // stops when the view is destroyed.
        viewModel.uiState
            .asLiveData(Dispatchers.IO)
            .observe(viewLifecycleOwner) {
                setContentView(it)
            }
    }

    override fun eventListener() {

        binding.toolbarGenreDetail.setNavigationOnClickListener {
           parentFragmentManager.popBackStack()
        }
        animesController.setOnClickItemMovieListener { movie, type ->
            val navigateToDetail = {
                MovieDetailFragment.navigateToMovieDetailFragment(
                    parentFragmentManager,
                    movie,
                    type
                )
            }
            activity?.let {
                // The third lambda loads an ad again through the module, but only while the
                // fragment still has a context.
                interstitialModule.showWithTimer(it, navigateToDetail) {
                    context?.let { interstitialModule.load(it) }
                }
            } ?: run {
                // Without an activity there is nothing to show the ad on, so navigation happens at
                // once.
                navigateToDetail()

            }
        }
    }

    override fun initialVariable() {
        // The scroll listener casts the layout manager to LinearLayoutManager, which this
        // sticky-header manager extends.
        stickyHeaderLayout = StickyHeaderLinearLayoutManager(requireContext())
        binding.epoxyGenreDetail.apply {
            layoutManager = stickyHeaderLayout
            adapter =  animesController.adapter
            addItemDecoration(CustomItemDecoration(context))
        }
        // Starts with an empty index until a Success state supplies letters.
        binding.alphSectionIndex.setAlphabet(emptyArray())

    }

    override fun initialViewComponent() {
        // With no genre the title is set to null.
        binding.toolbarGenreDetail.title = genre?.title
        // Needs the view to exist, because it observes with viewLifecycleOwner.
        subscribeUI()
    }
}
