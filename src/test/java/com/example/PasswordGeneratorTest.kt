/*
 * Checks the password generator through the UI: turning character sets off and setting the length,
 * the memorable mode, and copying the shown password to the clipboard.
 */
package com.example

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PasswordGeneratorTest : VaultTest() {
    @Test
    fun digitsOnlyOfLengthTenFillTheEditorsPasswordField() {
        setUpVault()
        clickIcon(t("new_item"))
        click(t("password_generator"))
        // These three clicks turn off upper case, lower case and symbols, so digits are the only
        // set left.
        click("A-Z")
        click("a-z")
        click("!@#$")
        // The length slider has no text to match, so it is found by its SetProgress action;
        // passing 10f sets the length to 10.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(10f) }
        click(t("use_password"))
        // Shows the password before the field's text is read.
        click("👁")
        val password = compose.onNodeWithText(t("password")).fetchSemanticsNode()
            .config[SemanticsProperties.EditableText].text
        assertEquals(true, Regex("[0-9]{10}").matches(password))
    }

    @Test
    fun memorableGivesFourWordsAndATwoDigitNumber() {
        setUpVault()
        clickIcon(t("password_generator"))
        click(t("memorable"))
        // Expects four lower-case words, each followed by a hyphen, then two digits, such as
        // alpha-beta-gamma-delta-42.
        compose.onNode(hasTextMatching(Regex("([a-z]+-){4}[0-9]{2}"))).assertExists()
    }

    @Test
    fun copyPutsTheShownPasswordOnTheClipboard() {
        setUpVault()
        clickIcon(t("password_generator"))
        click(t("copy"))
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        // The generator's default output is sixteen characters long, and the copied text must be
        // the one on screen.
        assertEquals(16, copied.length)
        compose.onNodeWithText(copied).assertExists()
        assertEquals(t("copied"), ShadowToast.getTextOfLatestToast())
    }
}
