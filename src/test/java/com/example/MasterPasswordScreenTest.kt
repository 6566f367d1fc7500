/*
 * Exercises the lock screen's flows: setup with a minimum length, unlocking, recovery through the
 * security question, a full vault reset and switching to English. Each test steps through lock and
 * unlock with the VaultTest helpers, so every step relies on the screen left by the step before
 * it.
 */
package com.example

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertFalse
import org.junit.Test

class MasterPasswordScreenTest : VaultTest() {
    private val tooShort = "Master password must be at least 4 characters"
    private val incorrect = "Incorrect Master Password. Please try again."

    @Test
    fun setupRefusesAShortPasswordAndOpensWithAGoodOne() {
        type(t("master_password"), "abc")
        click(t("setup_master"))
        // A three-character password is refused, and the user stays on the setup screen with the
        // length error.
        compose.onNodeWithText(tooShort).assertExists()
        node(t("setup_master")).assertExists()
        setUpVault(password = "good1")
        node(t("tab_all")).assertExists()
    }

    @Test
    fun unlockRefusesAWrongPasswordAndOpensWithTheRightOne() {
        setUpVault()
        lock()
        unlock("wrong")
        compose.onNodeWithText(incorrect).assertExists()
        unlock("secret1")
        node(t("tab_all")).assertExists()
    }

    @Test
    fun forgottenPasswordNeedsTheRightAnswerThenSetsANewPassword() {
        setUpVault(answer = "Rex")
        lock()
        click(t("forgot_password"))
        node("${t("security_question")}: ${t("security_q1")}").assertExists()
        type(t("security_answer"), "Max")
        click(t("unlock"))
        node(t("wrong_answer")).assertExists()
        // The padded, lower-case form of the answer set as "Rex" is accepted, so the check ignores
        // case and surrounding spaces.
        type(t("security_answer"), " rex ")
        click(t("unlock"))
        type(t("master_password"), "fresh22")
        click(t("setup_master"))
        node(t("tab_all")).assertExists()
        lock()
        // After recovery the previous password must be refused, and only the new one unlocks.
        unlock("secret1")
        compose.onNodeWithText(incorrect).assertExists()
        unlock("fresh22")
        node(t("tab_all")).assertExists()
    }

    @Test
    fun resetVaultReturnsToSetupAndKeepsNoCardOrAnswer() {
        setUpVault()
        lock()
        click(t("forgot_password"))
        node(t("reset_vault_warning")).assertExists()
        click(t("delete"))
        node(t("setup_master")).assertExists()
        type(t("master_password"), "fresh22")
        click(t("setup_master"))
        // After a reset and a new setup the vault holds no active cards, and the old security
        // answer no longer verifies.
        compose.waitUntil(5000) { activeCards().isEmpty() }
        assertFalse(viewModel.verifySecurityAnswer("Rex"))
    }

    @Test
    fun englishShowsEnglishTextsAndQuestions() {
        // The last click selects English, after which the setup title and the security questions
        // must appear in English.
        click("🇩🇪 Deutsch")
        click("🇬🇧 English")
        node("Setup Master Password").assertExists()
        // Clicking the current question must reveal the other English questions.
        click("Mother's maiden name")
        node("Name of your first pet").assertExists()
    }
}
