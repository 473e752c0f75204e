/*
 * Drawer helpers that either lock the drawer closed or let it open and close freely.
 */
package com.android.apps.extensions

import androidx.drawerlayout.widget.DrawerLayout

fun DrawerLayout.lockClose() {
    this.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
}

fun DrawerLayout.unlock() {
    this.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
}
