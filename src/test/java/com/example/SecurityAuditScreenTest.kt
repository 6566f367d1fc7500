/*
 * Checks the security audit screen on the sample vault: its score and counts, that two cards
 * sharing one password are both reported, and that tapping a flagged card opens its editor.
 */
package com.example

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Test

class SecurityAuditScreenTest : VaultTest() {
    @Test
    fun sampleVaultScoresThirtyWithNetflixWeakAndCompromised() {
        setUpVault()
        clickIcon(t("security_audit"))
        // On the untouched samples the score is 30 of 100, with two weak, none reused and two
        // compromised.
        waitFor("${t("vault_health")}: 30/100")
        node("${t("weak")}: 2").assertExists()
        node("${t("reused")}: 0").assertExists()
        node("${t("compromised")}: 2").assertExists()
        // Each flagged card's title appears twice on the screen, and the title of an unflagged
        // sample does not appear at all.
        compose.onAllNodesWithText("Netflix Premium 4K").assertCountEquals(2)
        compose.onAllNodesWithText("Chase Sapphire Preferred").assertCountEquals(2)
        compose.onAllNodesWithText("Google Account").assertCountEquals(0)
    }

    @Test
    fun twoCardsWithOnePasswordAreBothReused() {
        setUpVault()
        compose.runOnIdle {
            // Both saves run in one idle block; every card that shares the password is counted, so
            // two cards give a reused count of 2.
            viewModel.saveCard(card("Google Account").copy(password = "Same#Pass9876xyz!"))
            viewModel.saveCard(card("Home Mesh Wi-Fi 5G").copy(password = "Same#Pass9876xyz!"))
        }
        clickIcon(t("security_audit"))
        waitFor("${t("reused")}: 2")
        node("Google Account").assertExists()
        node("Home Mesh Wi-Fi 5G").assertExists()
    }

    @Test
    fun tapOnAFlaggedCardOpensItsEditor() {
        setUpVault()
        clickIcon(t("security_audit"))
        waitFor("Netflix Premium 4K")
        // The title appears more than once, so the first matching node is tapped.
        compose.onAllNodesWithText("Netflix Premium 4K")[0].clickAction()
        node(t("edit_item")).assertExists()
        node("Netflix Premium 4K").assertExists()
    }
}
