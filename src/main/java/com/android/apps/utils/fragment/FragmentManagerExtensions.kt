/*
 * Extension functions that run fragment transactions with custom enter and exit animations. push
 * and replace use the fragment's class name both as its tag and as the back-stack entry name. That
 * shared name is how pop finds the fragment to remove and how get looks one up. Every transaction
 * commits with commitAllowingStateLoss, so it still runs after state has been saved, but the
 * change can be lost if that state is later restored.
 */
package com.android.apps.utils.fragment

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.apps.R

fun FragmentManager.get(name: String): Fragment? {
    return this.findFragmentByTag(name)
}

fun FragmentManager.pop(): Boolean {
    if (backStackEntryCount == 0) return false
    // Reads the top back-stack entry and looks up a fragment whose tag equals the entry name. An
    // unnamed entry, or no fragment with that tag, gives false.
    val entry = getBackStackEntryAt(backStackEntryCount - 1)
    val fragment = entry.name?.let { findFragmentByTag(it) }
    fragment?.let { f ->
        remove(f)
        return true
    }
    return false
}

fun FragmentManager.push(
    fragment: Fragment,
    @AnimatorRes @AnimRes inAnim: Int = R.anim.abc_grow_fade_in_from_bottom,
    @AnimatorRes @AnimRes outAnim: Int = R.anim.abc_shrink_fade_out_from_bottom,
    @IdRes containerId: Int,
    addToBackStack: Boolean = false
) {
    // add stacks the fragment over whatever is already in containerId, whereas replace first
    // removes those fragments.
    var transition = beginTransaction()
        .setCustomAnimations(inAnim, outAnim)
        .add(containerId, fragment, fragment.javaClass.name)

    if (addToBackStack) transition = transition.addToBackStack(fragment.javaClass.name)
    transition.commitAllowingStateLoss()
}

fun FragmentManager.remove(
    fragment: Fragment,
    @AnimatorRes @AnimRes inAnim: Int = R.anim.abc_grow_fade_in_from_bottom,
    @AnimatorRes @AnimRes outAnim: Int = R.anim.abc_shrink_fade_out_from_bottom
) {
    beginTransaction()
        .setCustomAnimations(inAnim, outAnim)
        .remove(fragment)
        .commitAllowingStateLoss()
}

fun FragmentManager.replace(
    fragment: Fragment,
    @AnimatorRes @AnimRes inAnim: Int = R.anim.abc_grow_fade_in_from_bottom,
    @AnimatorRes @AnimRes outAnim: Int = R.anim.abc_shrink_fade_out_from_bottom,
    @IdRes containerId: Int,
    addToBackStack: Boolean = false
) {
    var transition = beginTransaction()
        .setCustomAnimations(inAnim, outAnim)
        .replace(containerId, fragment, fragment.javaClass.name)

    if (addToBackStack) transition = transition.addToBackStack(fragment.javaClass.name)
    transition.commitAllowingStateLoss()
}
