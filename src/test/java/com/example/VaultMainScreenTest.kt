/*
 * Checks the main list against the six sample cards: search, the cards tab, the category filter,
 * favourites and the trash. assertListed checks the exact count of every sample title, so each
 * check also proves which samples are hidden.
 */
package com.example

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Test

class VaultMainScreenTest : VaultTest() {
    private val samples = listOf(
        "Google Account", "Chase Sapphire Preferred", "Home Mesh Wi-Fi 5G",
        "Netflix Premium 4K", "US Passport Details", "Crypto Wallet Seed Recovery"
    )

    /**
     * A named title must appear exactly once and every other sample not at all; called with no
     * titles, it asserts that all six are absent.
     */
    private fun assertListed(vararg titles: String) = samples.forEach {
        compose.onAllNodesWithText(it).assertCountEquals(if (it in titles) 1 else 0)
    }

    @Test
    fun listsTheSixSampleCards() {
        setUpVault()
        assertListed(*samples.toTypedArray())
    }

    @Test
    fun searchNarrowsTheList() {
        setUpVault()
        type(t("search_hint"), "netflix")
        // Waiting until another sample disappears shows the search has been applied before the
        // exact counts are checked.
        waitGone("Google Account")
        assertListed("Netflix Premium 4K")
    }

    @Test
    fun cardsTabAndCategoryFilterNarrowTheList() {
        setUpVault()
        click(t("tab_cards"))
        waitGone("Google Account")
        // The cards tab shows only these two samples.
        assertListed("Chase Sapphire Preferred", "US Passport Details")
        click(t("tab_all"))
        click(t("select_category_hamburger"))
        click("Wi-Fi Network")
        waitGone("Google Account")
        assertListed("Home Mesh Wi-Fi 5G")
    }

    @Test
    fun starTogglesAFavorite() {
        setUpVault()
        // A star's content description joins the favourites label and the card title, so each
        // card's star can be found on its own.
        clickIcon("${t("tab_favorites")}: Netflix Premium 4K")
        click(t("tab_favorites"))
        waitGone("Home Mesh Wi-Fi 5G")
        waitFor("Netflix Premium 4K")
        // Three samples are already favourites, and the starred card joins them to make four.
        assertListed("Google Account", "Chase Sapphire Preferred", "US Passport Details", "Netflix Premium 4K")
        // A second click on the star removes the favourite, so the card leaves this tab.
        clickIcon("${t("tab_favorites")}: Netflix Premium 4K")
        waitGone("Netflix Premium 4K")
    }

    @Test
    fun trashRestoreDeletePermanentlyAndEmptyTrash() {
        setUpVault()
        clickIcon("${t("delete")}: Netflix Premium 4K")
        waitGone("Netflix Premium 4K")
        click(t("tab_trash"))
        waitFor("Netflix Premium 4K")
        click(t("restore"))
        waitGone("Netflix Premium 4K")
        click(t("tab_all"))
        waitFor("Netflix Premium 4K")

        clickIcon("${t("delete")}: Netflix Premium 4K")
        clickIcon("${t("delete")}: Google Account")
        click(t("tab_trash"))
        // Two trashed cards give two permanent-delete buttons, and the count drops to one after
        // the first is used.
        compose.waitUntil(5000) { compose.onAllNodesWithText(t("delete_permanent")).fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText(t("delete_permanent"))[0].clickAction()
        compose.waitUntil(5000) { compose.onAllNodesWithText(t("delete_permanent")).fetchSemanticsNodes().size == 1 }
        click(t("empty_trash"))
        compose.waitUntil(5000) { compose.onAllNodesWithText(t("restore")).fetchSemanticsNodes().isEmpty() }
        assertListed()
        // Of six samples, the first deleted card was restored, one was deleted permanently and one
        // went with the emptied trash, which leaves four active.
        compose.waitUntil(5000) { activeCards().size == 4 }
    }
}
