/*
 * Gives fragments view binding without per-class inflate code. The binding type is read by
 * reflection from the generic argument of the subclass's BaseFragment superclass, and its static
 * inflate method is called in onCreateView. Once the view exists, onViewCreated runs initialize,
 * which sets an optional action bar title and then calls the subclass hooks for variables, view
 * components and listeners, in that order. isFragmentRunning is true only between onResume and
 * onPause.
 */
package com.android.apps.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.android.apps.extensions.getSupportActionBar
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView has set the binding, so subclasses should use it only
     * from initialize and later callbacks.
     */
    protected val binding get() = _binding!!
    var isFragmentRunning = false
        private set

    @Synchronized
    @Throws(NoSuchMethodException::class)
    private fun getInflateMethodFromViewBindingClass(): Method {
        // Takes the first type argument of the nearest parameterized superclass; for HomeFragment
        // : BaseFragment<FragmentHomeBinding>() that is FragmentHomeBinding.
        val viewBindingClass = getSuperclassParameterizedType(javaClass).actualTypeArguments[0] as Class<ViewBinding>
        // Looks up inflate(LayoutInflater, ViewGroup, boolean); in Kotlin, Boolean::class.java is
        // the primitive boolean type, which matches the generated signature.
        return viewBindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            ?: throw IllegalStateException("The binder class ${javaClass.canonicalName} should have a method bind(View)")
    }

    private fun getSuperclassParameterizedType(klass: Class<*>): ParameterizedType {
        val genericSuperclass = klass.genericSuperclass
        return if (genericSuperclass !is ParameterizedType) {
            // A plain Class superclass means an intermediate subclass declared without type
            // arguments, so the search moves one level up.
            getSuperclassParameterizedType(genericSuperclass as Class<*>)
        } else genericSuperclass
        // if type parameter is not declared for BaseFragment we can search for it on the superclass
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored fragment inflates its view again too. The receiver is null because inflate
        // is static. Passing false leaves attaching to the container to the fragment framework.
        _binding = getInflateMethodFromViewBindingClass().invoke(null, inflater, container, false) as? VB
        return _binding?.root
    }

    override fun onPause() {
        super.onPause()
        isFragmentRunning = false
    }

    override fun onResume() {
        super.onResume()
        isFragmentRunning = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initialize()
    }

    protected open fun initialize() {
        // A null title leaves the action bar title as it is.
        overrideNavigationTitle()?.let { title ->
            activity?.getSupportActionBar()?.title = title
        }

        // The hooks run in this fixed order, so view setup can rely on variables already being
        // set, and listeners can rely on both.
        initialVariable()
        initialViewComponent()
        eventListener()
    }

    protected open fun eventListener() {}
    protected open fun overrideNavigationTitle(): String? = null

    protected open fun initialVariable() {}

    protected open fun initialViewComponent() {}

    /**
     * Defaults to an empty string for fragments that do not override it.
     */
    open fun getFragmentTitle(): String {
        return ""
    }
}
