/*
 * Base class for the UI tests: runs MainActivity under Robolectric and offers helpers that find
 * nodes by the app's German texts, click through semantics actions, read cards from the database
 * and step through setup, lock and unlock. A rule chain resets static singletons before the
 * compose rule starts the activity, so each test sees a fresh database and view model. The wait
 * helpers poll for up to five seconds because saves and seeding finish asynchronously.
 */
package com.example

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.data.local.SafeInCloudDatabase
import com.example.data.model.VaultCardEntity
import com.example.ui.viewmodel.VaultViewModel
import com.example.util.AppLanguage
import com.example.util.Strings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/**
 * Starts MainActivity on a fresh install for each test. The database singleton and the view
 * model factory (which holds the first test's Application) outlive a Robolectric test, so both
 * are dropped before the activity starts.
 */
@RunWith(AndroidJUnit4::class)
abstract class VaultTest {
    /**
     * Not annotated as a rule itself; the chain below wraps it, so the reset runs before the
     * activity starts.
     */
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Reflection reaches the private static INSTANCE field; the previous test's database
            // is closed before the reference is dropped.
            val field = SafeInCloudDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (field.get(null) as SafeInCloudDatabase?)?.close()
            field.set(null, null)
            // Clearing the cached factory makes the next view model request build a factory for
            // the current Application.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
        }
    }).around(compose)

    /**
     * Resolved from the current activity on every access, never cached in a field.
     */
    val viewModel: VaultViewModel get() = ViewModelProvider(compose.activity)[VaultViewModel::class.java]
    val dao get() = SafeInCloudDatabase.getInstance(compose.activity).vaultDao()
    val prefs get() = compose.activity.getSharedPreferences("safeincloud_prefs", 0)

    /**
     * Tests find nodes by German texts, so t returns the German entry for a key.
     */
    fun t(key: String) = Strings.get(key, AppLanguage.DE)

    fun node(text: String): SemanticsNodeInteraction = compose.onNodeWithText(text)

    /** Clicks through the node's click action, as a touch could land on a button floating above it. */
    fun click(text: String) {
        node(text).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    fun clickIcon(description: String) {
        compose.onNodeWithContentDescription(description).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    fun type(label: String, text: String) {
        // Replaces the whole text of the field whose label matches, rather than adding to it.
        node(label).performTextReplacement(text)
    }

    /**
     * Substring matching lets callers wait on part of a longer text, such as a history line.
     */
    fun waitFor(text: String) = compose.waitUntil(5000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    fun waitGone(text: String) = compose.waitUntil(5000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()
    }

    /**
     * Blocks on the first emission of the active-cards flow, which gives a snapshot of the
     * database at that moment.
     */
    fun activeCards(): List<VaultCardEntity> = runBlocking { dao.getAllActiveCards().first() }

    /**
     * Throws if no active card has that title.
     */
    fun card(title: String) = activeCards().first { it.title == title }

    /** Sets up the master password on the setup screen and waits for the sample cards. */
    fun setUpVault(password: String = "secret1", answer: String = "Rex") {
        type(t("master_password"), password)
        type(t("security_answer"), answer)
        click(t("setup_master"))
        // The appearance of the last sample title shows that seeding finished and the vault is
        // open.
        waitFor("Crypto Wallet Seed Recovery")
    }

    fun lock() {
        // Locks through the view model on the UI thread, without going through any button.
        compose.runOnIdle { viewModel.lockVault() }
        compose.waitForIdle()
    }

    fun unlock(password: String) {
        type(t("master_password"), password)
        click(t("unlock"))
    }

    /**
     * Matches a node if any entry in its text list fully matches the regex; a node with no text
     * never matches.
     */
    fun hasTextMatching(regex: Regex) = SemanticsMatcher("text matches $regex") { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.any { regex.matches(it.text) } == true
    }
}

/**
 * Clicks through the semantics action, for a node picked out of a collection of matches.
 */
fun SemanticsNodeInteraction.clickAction() {
    performSemanticsAction(SemanticsActions.OnClick)
}
