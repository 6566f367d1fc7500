/*
 * Drives the card editor through the UI: creating a card, changing a password, adding a custom
 * field and deleting, with each result checked in the database or the list. Saves land
 * asynchronously, so each test waits on the stored card before it reopens it.
 */
package com.example

import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Test

class CardDetailEditScreenTest : VaultTest() {
    @Test
    fun newCardIsSavedToTheList() {
        setUpVault()
        clickIcon(t("new_item"))
        type(t("title"), "Office VPN")
        click(t("save"))
        waitFor("Office VPN")
        // A new card with only a title typed is stored under the WEB category.
        assertEquals("WEB", card("Office VPN").category)
    }

    @Test
    fun changedPasswordIsSavedAndListedInTheHistory() {
        setUpVault()
        click("Netflix Premium 4K")
        node(t("edit_item")).assertExists()
        type(t("password"), "Str0ng#Flix!2026")
        click(t("save"))
        compose.waitUntil(5000) { card("Netflix Premium 4K").password == "Str0ng#Flix!2026" }
        click("Netflix Premium 4K")
        // The history line shows the old password followed by a separator, so a substring match on
        // that prefix is enough.
        waitFor("FlixPassword123 · ")
    }

    @Test
    fun addedCustomFieldIsThereWhenTheCardIsReopened() {
        setUpVault()
        click("Home Mesh Wi-Fi 5G")
        type(t("field_name"), "Guest PIN")
        type(t("field_value"), "4711")
        click(t("add_field"))
        click(t("save"))
        // Custom fields are stored as JSON text on the card, so a substring check shows that the
        // new field reached the database.
        compose.waitUntil(5000) { "Guest PIN" in card("Home Mesh Wi-Fi 5G").customFieldsJson }
        click("Home Mesh Wi-Fi 5G")
        compose.onNodeWithText("Guest PIN").assertExists()
        compose.onNodeWithText("4711").assertExists()
        // The field that this sample card already had must survive the addition of another one.
        compose.onNodeWithText("Router Admin Password").assertExists()
    }

    @Test
    fun deleteFromTheEditorMovesTheCardToTrash() {
        setUpVault()
        click("US Passport Details")
        click(t("delete"))
        waitGone("US Passport Details")
        click(t("tab_trash"))
        waitFor("US Passport Details")
    }
}
