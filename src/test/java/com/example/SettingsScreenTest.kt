/*
 * Checks that settings change the app and persist across activity recreation: theme mode with a
 * custom primary colour, the biometric and auto-lock choices, and changing the master password.
 * Colours are checked by drawing the real window into a bitmap, which needs native graphics mode,
 * and reading pixels on the row through the lock button. Each persisted setting is checked both on
 * the recreated screen and in shared preferences.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest : VaultTest() {
    /** The colour drawn just inside the left edge of the button, and at the screen's right edge. */
    private fun colorsAround(button: String): Pair<Int, Int> {
        // Scrolls the button into view first, so its bounds lie inside the drawn window.
        val bounds = node(button).performScrollTo().fetchSemanticsNode().boundsInWindow
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val y = bounds.center.y.toInt()
        // Six pixels in from the button's left edge reads its fill, and two pixels in from the
        // window's right edge reads the background; a button whose left edge is at 40 is sampled
        // at x = 46.
        return bitmap.getPixel(bounds.left.toInt() + 6, y) to bitmap.getPixel(view.width - 2, y)
    }

    private fun assertDarkWithRedPrimary() {
        val (primary, background) = colorsAround(t("lock_vault"))
        assertEquals(Color.parseColor("#DC2626"), primary)
        // A red channel below 64 marks a dark background.
        assertTrue(Color.red(background) < 64)
    }

    @Test
    fun darkModeAndCustomColourRecolourTheAppAndPersist() {
        setUpVault()
        clickIcon(t("settings"))
        val (primary, background) = colorsAround(t("lock_vault"))
        // Before any change, the default light scheme draws the button in this blue over a
        // background whose red channel is above 192.
        assertEquals(Color.parseColor("#2563EB"), primary)
        assertTrue(Color.red(background) > 192)
        click(t("theme_dark"))
        type(t("custom_hex_color"), "#DC2626")
        // After saving, both choices must show before and after recreation.
        click(t("save"))
        assertDarkWithRedPrimary()
        // Recreation rebuilds the activity, so the same colours must come back from preferences.
        compose.activityRule.scenario.recreate()
        clickIcon(t("settings"))
        node(t("theme_dark")).assertIsSelected()
        assertDarkWithRedPrimary()
        assertEquals("DARK", prefs.getString("theme_mode", null))
        assertEquals("#DC2626", prefs.getString("custom_primary_hex", null))
    }

    @Test
    fun biometricsOffAndAutoLockDurationPersist() {
        setUpVault()
        clickIcon(t("settings"))
        click(t("biometric_unlock"))
        // The first click opens the duration choices, and the second picks fifteen minutes.
        click("5 minutes")
        click("15 minutes")
        compose.activityRule.scenario.recreate()
        clickIcon(t("settings"))
        node(t("biometric_unlock")).assertIsOff()
        compose.onNodeWithText("15 minutes").assertExists()
        // A default of true makes this assertion fail if the key was never written.
        assertFalse(prefs.getBoolean("biometric_enabled", true))
        assertEquals("15 minutes", prefs.getString("autolock_duration", null))
    }

    @Test
    fun changedMasterPasswordUnlocksAndTheOldOneDoesNot() {
        setUpVault()
        clickIcon(t("settings"))
        // A three-character new password is refused, so the old one must still unlock the vault
        // afterwards.
        type(t("master_password"), "abc")
        click(t("setup_master"))
        click(t("lock_vault"))
        node(t("enter_master")).assertExists()
        unlock("secret1")
        assertTrue(viewModel.isUnlocked.value)
        type(t("master_password"), "newpass99")
        click(t("setup_master"))
        click(t("lock_vault"))
        unlock("secret1")
        node("Incorrect Master Password. Please try again.").assertExists()
        unlock("newpass99")
        node(t("lock_vault")).assertExists()
        // Changing the master password keeps the security answer given at setup.
        assertTrue(viewModel.verifySecurityAnswer("Rex"))
    }
}
