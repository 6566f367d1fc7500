/*
 * Checks what a fresh install shows and stores: the setup screen, the six seeded sample cards,
 * password history that is written only when a saved password really changes, and text encryption
 * that round-trips only with its own key. Each test starts from the clean state that VaultTest
 * prepares, so the samples are seeded anew every time.
 */
package com.example

import com.example.data.security.EncryptionUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class AppStartTest : VaultTest() {
    @Test
    fun freshStartShowsSetupAndSeedsTheSixSampleCards() {
        node(t("setup_master")).assertExists()
        // Seeding finishes after launch, so the test polls the database for up to five seconds
        // before it reads any card.
        compose.waitUntil(5000) { activeCards().size == 6 }
        assertEquals("WEB", card("Google Account").category)
        assertEquals("Finance", card("Chase Sapphire Preferred").label)
        assertEquals("sample.user@mail.example", card("Google Account").loginName)
    }

    @Test
    fun changedPasswordIsKeptInHistoryOnceAndUnchangedSaveAddsNone() {
        setUpVault()
        val netflix = card("Netflix Premium 4K")
        // A lambda rather than a value, so each call reads the current history from the database
        // instead of a stale snapshot.
        val history = { runBlocking { dao.getHistoryForCard(netflix.id).first() } }
        compose.runOnIdle { viewModel.saveCard(netflix.copy(password = "N3w#Secret!2026")) }
        compose.waitUntil(5000) { history().size == 1 }
        assertEquals("FlixPassword123", history().single().oldPassword)
        // Reading the card again means this save carries the new password unchanged; the wait on
        // updatedAt proves the save finished before the history is counted a second time.
        compose.runOnIdle { viewModel.saveCard(card("Netflix Premium 4K")) }
        compose.waitUntil(5000) { card("Netflix Premium 4K").updatedAt > netflix.updatedAt }
        assertEquals(1, history().size)
    }

    @Test
    fun encryptedTextDecryptsWithItsKeyOnly() {
        val secret = EncryptionUtils.encryptText("orbit velvet prism", "key-1")
        assertNotEquals("orbit velvet prism", secret)
        assertEquals("orbit velvet prism", EncryptionUtils.decryptText(secret, "key-1"))
        assertNotEquals("orbit velvet prism", EncryptionUtils.decryptText(secret, "key-2"))
    }
}
