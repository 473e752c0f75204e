package com.android.apps

import com.android.apps.views.activities.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherLeadsToMainActivity() {
        assertTrue(AppHost.startApp().get() is MainActivity)
    }
}
