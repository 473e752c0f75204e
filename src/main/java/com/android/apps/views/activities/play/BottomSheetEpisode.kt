/*
 * Shows a movie's episodes in a full-screen bottom sheet, either as a one-column list or as a
 * five-column grid, depending on a stored setting. The movie id comes from the fragment arguments.
 * initialViewComponents sets up the recycler, then observes the setting's flow; each emission sets
 * the icon, span count, decoration and episode models again. The floating button only writes the
 * opposite view type to the setting and swaps the icon, so the list itself is rebuilt when the
 * flow emits. A tap on an episode goes to the listener given through setItemClickEpisode, with the
 * movie id and the episode index.
 */
package com.android.apps.views.activities.play

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.android.apps.R
import com.android.apps.components.bottomsheet.FullscreenBottomSheetDialogFragment
import com.android.apps.components.decoration.CustomItemDecoration
import com.android.apps.components.settings.SettingModule
import com.android.apps.databinding.BottomsheetEpisodeBinding
import com.android.apps.epoxy.models.EpisodeGridModel_
import com.android.apps.epoxy.models.EpisodeModel_
import com.android.apps.extensions.toast
import com.android.apps.model.Episode.EpisodeViewType

class BottomSheetEpisode :
  FullscreenBottomSheetDialogFragment<BottomsheetEpisodeBinding>() {

  /**
   * Scoped to this fragment and built by PlayViewModel.Factory, so the sheet reads the Realm
   * history through its own instance.
   */
  private val viewModel: PlayViewModel by viewModels { PlayViewModel.Factory() }
  private val settingModule by lazy { SettingModule.getInstance() }
  /**
   * Nullable because it is created only in initialEpoxyEpisode; setContentView uses safe calls, so
   * the span change is skipped if it was never created.
   */
  private var gridLayoutManager: GridLayoutManager? = null
  private val decorator by lazy { CustomItemDecoration(requireContext()) }
  /**
   * An empty string marks a missing id, and both initialViewComponents and setViewEpisode check
   * for it.
   */
  private val idMovie by lazy { arguments?.getString("KEY_ID_MOVIE") ?: "" }
  /**
   * Null until setItemClickEpisode is called; with no listener, episode taps do nothing.
   */
  private var itemClick : OnClickEpisode? = null

  companion object {
    /**
     * The movie id is kept in the arguments, so a sheet recreated by the system has it too.
     */
    fun newInstance(id: String): BottomSheetEpisode {
      val bottomSheet = BottomSheetEpisode()
      bottomSheet.arguments = bundleOf("KEY_ID_MOVIE" to id)
      return bottomSheet
    }
  }

  override fun initialViewComponents() {
    // With no id, the method returns before the recycler and observer are set up, so the sheet
    // stays empty apart from the toast.
    if (idMovie == "") {
      context?.toast(getString(R.string.text_an_error_occurred))
      return
    }
    initialEpoxyEpisode()
    addViewTypeEpisodeChange()
  }

  private fun initialEpoxyEpisode() {
    gridLayoutManager = GridLayoutManager(requireContext(), 1)
    binding.epoxyEpisode.layoutManager = gridLayoutManager
    // With no item animator, rebuilding the models on a view-type change swaps the items without
    // animation.
    binding.epoxyEpisode.itemAnimator = null
  }

  private fun addViewTypeEpisodeChange() {
    // The emitted value is a name passed to EpisodeViewType.valueOf, which throws for any string
    // that is not a constant name; the icon is taken from settingModule.viewTypeEpisode rather
    // than from that value.
    settingModule.flowViewTypeEpisode.asLiveData().observe(viewLifecycleOwner, Observer {
      setIconEpisodeViewType(settingModule.viewTypeEpisode)
      setContentView(EpisodeViewType.valueOf(it))
    })
  }

  /**
   * The icon shows the mode a tap switches to: list mode shows the grid icon, and grid mode shows
   * the list icon.
   */
  private fun setIconEpisodeViewType(type: EpisodeViewType) {
    when (type) {
      EpisodeViewType.LIST -> binding.fabViewType.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_grid))
      EpisodeViewType.GRID -> binding.fabViewType.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_view_list))
    }
  }

  private fun setViewEpisode(type: EpisodeViewType) {
    if (idMovie == "") return
    // The same number both picks the highlighted item and sets the scroll target; for example,
    // with currentEpisode 3, the episode whose index is 3 is drawn bold in the accent colour and
    // the list scrolls to adapter position 3.
    val currentEpisode = viewModel.getCurrentEpisode(idMovie)
    binding.epoxyEpisode.setModels(viewModel.getEpisodes(idMovie).map {
      val color = if (currentEpisode == it.index) R.color.colorAccent else R.color.colorBlack_70
      val typeface = if (currentEpisode == it.index) Typeface.BOLD else Typeface.NORMAL
      if (type == EpisodeViewType.LIST) {
        // The episode index serves as the model id, and a click passes the movie id and that index
        // to the listener.
        EpisodeModel_().id(it.index).episode(it).colorEpisode(color).typefaceEpisode(typeface)
          .clickListener { _ -> itemClick?.onClickEpisode(idMovie, it.index) }
      } else {
        EpisodeGridModel_().id(it.index).episode(it).colorEpisode(color).typefaceEpisode(typeface)
          .clickListener { _ -> itemClick?.onClickEpisode(idMovie, it.index) }
      }
    })
    binding.epoxyEpisode.scrollToPosition(currentEpisode)
  }

  /**
   * Stores the opposite of the given type; for example, GRID stores LIST and shows the grid icon.
   */
  private fun changeEpisodeViewType(type: EpisodeViewType) {
    when (type) {
      EpisodeViewType.LIST -> {
        settingModule.viewTypeEpisode = EpisodeViewType.GRID
        setIconEpisodeViewType(EpisodeViewType.GRID)
      }
      EpisodeViewType.GRID -> {
        settingModule.viewTypeEpisode = EpisodeViewType.LIST
        setIconEpisodeViewType(EpisodeViewType.LIST)
      }
    }
  }

  private fun setContentView(viewType: EpisodeViewType) {
    when (viewType) {
      EpisodeViewType.LIST -> {
        gridLayoutManager?.spanCount = 1
        // The decorator is added only in list mode and removed in grid mode; a repeated list
        // mode takes the earlier one off first, so it is never added twice.
        binding.epoxyEpisode.removeItemDecoration(decorator)
        binding.epoxyEpisode.addItemDecoration(decorator)
      }
      EpisodeViewType.GRID -> {
        gridLayoutManager?.spanCount = 5
        binding.epoxyEpisode.removeItemDecoration(decorator)
      }
    }
    // Models are set after the span count and decoration change, so the new layout applies to the
    // rebuilt list.
    setViewEpisode(viewType)
  }

  override fun eventListener() {
    binding.toolbarEpisode.setNavigationOnClickListener {
      dismiss()
    }
    binding.fabViewType.setOnClickListener {
      // Passes the stored type, so every tap flips the setting once.
      changeEpisodeViewType(settingModule.viewTypeEpisode)
    }
  }

  fun setItemClickEpisode(itemClick : OnClickEpisode){
    this.itemClick = itemClick
  }

  /**
   * A fun interface, so callers can pass a lambda to setItemClickEpisode.
   */
  fun interface OnClickEpisode{
    fun onClickEpisode(id : String, position : Int)
  }
}
