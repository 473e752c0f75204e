package com.android.apps.epoxy.helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * Holds the binding of one row. The binding class is the type argument given to
 * ViewBindingEpoxyModelWithHolder by the model class, found by reflection.
 */
class ViewBindingHolder(private val modelClass: Class<*>) : EpoxyHolder() {
    lateinit var viewBinding: ViewBinding

    override fun bindView(itemView: View) {
        // ViewBinding classes have a static bind(View), hence the null receiver. A view missing
        // the binding's ids throws here.
        viewBinding = getBindMethod().invoke(null, itemView) as ViewBinding
    }

    private fun getBindMethod(): Method {
        // Walks up from the generated model class to the first parameterized superclass.
        val cls = getSuperclassParameterizedType(modelClass).actualTypeArguments[0] as Class<*>
        return cls.getDeclaredMethod("bind", View::class.java)
    }

    private fun getSuperclassParameterizedType(klass: Class<*>): ParameterizedType {
        // With no parameterized ancestor, the walk reaches Object, whose superclass is null, and
        // the cast throws.
        return (klass.genericSuperclass as? ParameterizedType)
            ?: getSuperclassParameterizedType(klass.genericSuperclass as Class<*>)
    }
}
