/*
 * Base bottom-sheet dialog fragment that opens full screen, stays expanded, and builds its view
 * from the ViewBinding class given as the subclass's type argument. onCreateView finds that class
 * by reflection and calls its static inflate method. onViewCreated then runs the three overridable
 * hooks in a fixed order, and dismissal runs an optional listener.
 */
package com.android.apps.components.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.android.apps.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

open class FullscreenBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null
    /**
     * Throws NullPointerException if read before onCreateView has stored the binding.
     */
    val binding get() = _binding!!
    protected var onDismissListener: (() -> Unit)? = null

    @Synchronized
    private fun getInflateMethodFromViewBindingClass(): Method {
        // Uses the first type argument of the nearest parameterized superclass, so a subclass must
        // fix T to a concrete class, e.g. X : FullscreenBottomSheetDialogFragment<FooBinding>().
        // If a type variable sits there, the cast to Class fails.
        val cls = getSuperclassParameterizedType(javaClass).actualTypeArguments[0] as Class<*>
        return cls.getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ) ?: throw IllegalStateException(
            "The binder class ${javaClass.canonicalName} should have a method bind(View)"
        )
    }

    private fun getSuperclassParameterizedType(klass: Class<*>): ParameterizedType {
        // Walks up the superclass chain until it finds a parameterized supertype, so non-generic
        // intermediate subclasses still resolve.
        return (klass.genericSuperclass as? ParameterizedType)
            ?: getSuperclassParameterizedType(klass.genericSuperclass as Class<*>)
    }

    open fun initialVariables() {}

    open fun initialViewComponents() {}

    fun setDismissListener(action: () -> Unit) {
        onDismissListener = action
    }

    open fun eventListener() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so that the dialog is created with it.
        setStyle(STYLE_NO_FRAME, theme)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val sheetDialog = it as BottomSheetDialog
            // design_bottom_sheet is the Material sheet container. Giving it MATCH_PARENT height
            // and a peek height equal to the screen height makes the sheet fill the screen.
            val view = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            view?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val behavior = BottomSheetBehavior.from(it)
                behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                // With hiding off and the callback resetting any drag, collapse or slide to
                // STATE_EXPANDED, the sheet closes only through dialog dismissal.
                behavior.isHideable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // keep the sheet fully expanded
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                })
                it.requestLayout()
            }

        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored sheet inflates its view again too.
        _binding = getInflateMethodFromViewBindingClass().invoke(null, inflater, container, false) as? T
        return _binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run after the binding exists and in this order, so component setup can use the
        // initialized variables and listeners can use the configured views.
        initialVariables()
        initialViewComponents()
        eventListener()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
