/*
 * Shows one force action as a non-cancelable dialog and turns the user's choice into listener
 * callbacks. show() stores the model in the arguments; onViewCreated reads it back, builds the
 * matching BaseAction subclass and binds the title, subtitle and buttons from it; onStart then
 * rechecks install actions each time the dialog becomes visible again. Each path that completes or
 * declines the action increases the open count in ForceActionsUtils and dismisses the dialog, so
 * the next getActions call filters for the following open.
 */
package com.android.library.force.action.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.R
import com.android.library.force.action.install.InstallAction
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.models.ForceActionModel.ForceActionType.*
import com.android.library.force.action.rate.RateAction
import com.android.library.force.action.recommendinstall.RecommendInstall
import com.android.library.force.action.recommendrate.RecommendRate
import com.android.library.force.action.recommendupdate.RecommendUpdate
import com.android.library.force.action.subsribe.SubscribeAction
import com.android.library.force.action.update.UpdateAction
import com.android.library.force.action.utils.ForceActionsUtils

class ForceActionDialog : DialogFragment() {
    private val utils: ForceActionsUtils by lazy {
        ForceActionsUtils(requireContext())
    }
    /**
     * Set in onViewCreated; onStart reads it for install types, so it must be bound by then.
     */
    private lateinit var action: BaseAction

    private lateinit var forceActionModel: ForceActionModel
    var listener: ForceActions.ForceActionsListener? = null

    /**
     * True between onStop and the next onStart, so completion callbacks arriving while the dialog
     * is not visible are ignored.
     */
    private var isStopping = false

    companion object {
        /**
         * Shared by every dialog instance; null keeps the colors from the layout.
         */
        var colorTitle: Int? = null
        var colorBackground: Int? = null
        var colorButton: Int? = null

        fun show(
            fragmentManager: FragmentManager,
            forceActionModel: ForceActionModel,
            listener: ForceActions.ForceActionsListener?
        ) {
            val dialog = ForceActionDialog()
            dialog.arguments = bundleOf(ForceActions.KEY_FORCE_ACTION_MODEL to forceActionModel)
            // Only the model goes into the arguments; the listener is held in a plain field.
            dialog.listener = listener
            dialog.show(fragmentManager, ForceActionDialog::class.java.name)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Asked for before the view is inflated.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.layout_action_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        isStopping = false
        // Install actions may have been completed outside the app, so they are checked again on return
        when (forceActionModel.type) {
            INSTALL, RECOMMEND_INSTALL -> {
                // When an install action already counts as passed, it gets the same outcome as a
                // button press: the counter grows, onDone fires and the dialog closes.
                if (action.isPassed()) {
                    utils.increaseOpenCount()
                    listener?.onDone(forceActionModel)
                    dismiss()
                }
            }
            else -> {
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isStopping = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(false)
        // Requires the dialog to have been created through show(); without the argument the
        // non-null assertion throws.
        forceActionModel =
            arguments?.getParcelable<ForceActionModel>(ForceActions.KEY_FORCE_ACTION_MODEL)!!

        action = when (forceActionModel.type) {
            RATE -> RateAction(requireContext(), forceActionModel)
            INSTALL -> InstallAction(requireContext(), forceActionModel)
            SUBSCRIBE_YOUTUBE -> SubscribeAction(requireContext(), forceActionModel)
            RECOMMEND_INSTALL -> RecommendInstall(requireContext(), forceActionModel)
            RECOMMEND_RATE -> RecommendRate(requireContext(), forceActionModel)
            UPDATE -> UpdateAction(requireContext(), forceActionModel)
            RECOMMEND_UPDATE -> RecommendUpdate(requireContext(), forceActionModel)
            else -> return
        }

        // With a title, the title view is made visible and the subtitle gets 12 px of top padding
        // to separate them.
        action.title?.let { title ->
            view.findViewById<TextView>(R.id.text_title).apply {
                visibility = View.VISIBLE
                text = title
            }

            view.findViewById<TextView>(R.id.text_sub_title).setPadding(0, 12, 0, 0)
        }

        view.findViewById<TextView>(R.id.text_sub_title).apply {
            text = action.subTitle
        }

        // Recommend actions get Yes/No buttons instead of the action's own button text.
        if (action.isRecommend) {
            view.findViewById<TextView>(R.id.button_action).apply {
                text = this@ForceActionDialog.context?.getString(R.string.yes)
            }

            view.findViewById<TextView>(R.id.button_cancel).apply {
                visibility = View.VISIBLE
                text = this@ForceActionDialog.context?.getString(R.string.no)

                setOnClickListener {
                    utils.increaseOpenCount()
                    dismiss()
                    listener?.onCancel(forceActionModel)
                }
            }

            view.findViewById<TextView>(R.id.button_action).setOnClickListener {
                // A listener returning true takes over: the counter is not increased and the
                // dialog stays open.
                if (listener?.onBeforeAction(forceActionModel) == true)
                    return@setOnClickListener
                utils.increaseOpenCount()
                dismiss()
                // The dialog is already dismissed and onDone is sent directly, so the completion
                // callback does nothing.
                action.doAction {}
                listener?.onDone(forceActionModel)
            }
        } else {
            view.findViewById<TextView>(R.id.button_action).apply {
                text = action.buttonText

                setOnClickListener {
                    // Completion depends on when the action calls back. UpdateAction calls done
                    // before opening the store, so isStopping is still false and the dialog closes
                    // at once.
                    action.doAction {
                        // Ignored while the user is away, e.g. in the store
                        if (!isStopping) {
                            utils.increaseOpenCount()
                            dismiss()
                            listener?.onDone(forceActionModel)
                        }
                    }
                }
            }
        }

        // Colors are applied after binding, so they override layout defaults for both buttons even
        // when the cancel button stays hidden.
        colorTitle?.let {
            view.findViewById<TextView>(R.id.text_title).setTextColor(it)
        }

        colorBackground?.let {
            view.findViewById<LinearLayout>(R.id.layout_force_action_dialog).setBackgroundColor(it)
        }

        colorButton?.let {
            view.findViewById<TextView>(R.id.button_action).setTextColor(it)
            view.findViewById<TextView>(R.id.button_cancel).setTextColor(it)
        }
    }
}
