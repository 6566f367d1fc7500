/*
 * Checks the cloud sync screen: the chosen provider survives activity recreation through shared
 * preferences, and a manual sync passes through a disabled syncing state before it records a new
 * time and shows a toast.
 */
package com.example

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import java.text.DateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CloudSyncScreenTest : VaultTest() {
    @Test
    fun chosenProviderIsStillChosenAfterRecreation() {
        setUpVault()
        clickIcon(t("cloud_sync"))
        click("Dropbox")
        // Recreation rebuilds the screen, so the selection can only come back from what was
        // persisted.
        compose.activityRule.scenario.recreate()
        clickIcon(t("cloud_sync"))
        node("Dropbox").assertIsSelected()
        assertEquals("Dropbox", prefs.getString("cloud_provider", null))
    }

    @Test
    fun syncNowShowsSyncingThenANewTimeAndAToast() {
        setUpVault()
        val before = viewModel.lastSyncTime.value
        clickIcon(t("cloud_sync"))
        click(t("sync_now"))
        node(t("syncing")).assertIsNotEnabled()
        // Advancing the main looper's clock by 1.6 seconds lets the delayed sync finish without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        waitFor(t("sync_now"))
        assertTrue(viewModel.lastSyncTime.value > before)
        // The shown time uses the default locale's date-time format, so the expected text is built
        // the same way from the stored value.
        node("${t("last_synced")}: ${DateFormat.getDateTimeInstance().format(Date(viewModel.lastSyncTime.value))}").assertExists()
        assertEquals(viewModel.lastSyncTime.value, prefs.getLong("last_sync_time", 0))
        assertEquals("Database successfully synced with Google Drive!", ShadowToast.getTextOfLatestToast())
    }
}
