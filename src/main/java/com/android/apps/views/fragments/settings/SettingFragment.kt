/*
 * Hosts the preference screen: initialViewComponent pushes a PrefsFragment into the
 * fragment_setting container of the child fragment manager, and the toolbar's navigation button
 * pops the parent back stack to leave.
 */
package com.android.apps.views.fragments.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.android.apps.R
import com.android.apps.databinding.FragmentSettingsBinding
import com.android.apps.utils.fragment.push
import com.android.apps.views.fragments.BaseFragment

class SettingFragment : BaseFragment<FragmentSettingsBinding>() {

    override fun initialViewComponent() {

        childFragmentManager.push(
            PrefsFragment(), containerId = R.id.fragment_setting, addToBackStack = true
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Drops menu items added before this fragment, leaving the settings toolbar without
        // options.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)
        binding
            .toolbarSetting
            .setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
    }
}
