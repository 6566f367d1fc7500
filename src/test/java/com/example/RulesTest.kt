/*
 * Tests these rules by calling Strings, EncryptionUtils, PasswordStrengthAnalyzer, the view model
 * and the repository directly; the activity from VaultTest supplies only the view model, the
 * preferences and the database. The filter test still sets up the vault through the UI, because
 * the filters and sorting read the live database.
 */
package com.example

import com.example.data.model.CustomField
import com.example.data.model.PasswordStrength
import com.example.data.repository.VaultRepository
import com.example.data.security.EncryptionUtils
import com.example.data.security.PasswordStrengthAnalyzer
import com.example.ui.viewmodel.SortOption
import com.example.util.AppLanguage
import com.example.util.Strings
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules under the screens: texts, password analysis, custom fields, filters and seeding. */
class RulesTest : VaultTest() {
    @Test
    fun textsFallBackToEnglishThenToTheKey() {
        // French has its own text for save, the disclaimer title has no French entry and falls
        // back to English, and an unknown key comes back as itself.
        assertEquals("Enregistrer", Strings.get("save", AppLanguage.FR))
        assertEquals("Name of your first pet", Strings.get("security_q2", AppLanguage.EN))
        assertEquals("Security & Liability Disclaimer (2026)", Strings.get("disclaimer_title", AppLanguage.FR))
        assertEquals("no_such_key", Strings.get("no_such_key", AppLanguage.EN))
        assertEquals(AppLanguage.EN, AppLanguage.fromCode("en"))
        // An unknown language code maps to German.
        assertEquals(AppLanguage.DE, AppLanguage.fromCode("xx"))
    }

    @Test
    fun hashesAndCiphertextsAreSaltedAndAnOldHashStillUnlocks() {
        val hash = EncryptionUtils.hashMasterPassword("secret1")
        // Two hashes of the same password differ, which shows that each hash carries its own salt,
        // and the first one still verifies.
        assertNotEquals(hash, EncryptionUtils.hashMasterPassword("secret1"))
        assertTrue(EncryptionUtils.verifyMasterPassword("secret1", hash))
        assertFalse(EncryptionUtils.verifyMasterPassword("secret2", hash))
        val sealed = EncryptionUtils.encryptText("PIN 4711", "secret1")
        assertNotEquals(sealed, EncryptionUtils.encryptText("PIN 4711", "secret1"))
        assertEquals("PIN 4711", EncryptionUtils.decryptText(sealed, "secret1"))
        // Builds a hash in an older, unsalted format, SHA-256 over a fixed prefix plus the
        // password written as lower-case hex, and stores it under the key that holds the master
        // hash.
        val oldHash = MessageDigest.getInstance("SHA-256").digest("SafeInCloudSalt_secret1".toByteArray())
        prefs.edit().putString("master_password_hash", oldHash.joinToString("") { "%02x".format(it) }).commit()
        // Unlocking must still accept the password against that old-format hash.
        assertTrue(compose.runOnIdle { viewModel.unlockVault("secret1") })
    }

    @Test
    fun analysisCapsCommonPatternsAndRatesLongMixedPasswordsStrong() {
        val empty = PasswordStrengthAnalyzer.analyze("")
        assertEquals(PasswordStrength.VERY_WEAK, empty.strength)
        assertTrue(empty.isWeak)
        // A long password with symbols is still weak because it contains a common pattern, and its
        // crack time is reported as instant.
        val common = PasswordStrengthAnalyzer.analyze("MyPassword#2026!xyz")
        assertTrue(common.isWeak)
        assertEquals("Instant (< 1 second)", common.crackTimeEstimate)
        // A sixteen-character mix of upper case, lower case, digits and symbols with no common
        // pattern rates very strong.
        assertEquals(PasswordStrength.VERY_STRONG, PasswordStrengthAnalyzer.analyze("Gg#9\$vX!28kQzm#P").strength)
    }

    @Test
    fun generatorAvoidsAmbiguousCharactersAndFallsBackWithoutSets() {
        // Two hundred characters give the ambiguous characters many chances to appear, so finding
        // none of them shows that the filter applies.
        val clear = PasswordStrengthAnalyzer.generatePassword(length = 200, useSymbols = false, avoidAmbiguous = true)
        assertFalse(clear.any { it in "Il1O0o" })
        val fallback = PasswordStrengthAnalyzer.generatePassword(12, false, false, false, false)
        // With all four flags after the length set to false, the generator still returns twelve
        // lower-case letters and digits.
        assertTrue(Regex("[a-z0-9]{12}").matches(fallback))
    }

    @Test
    fun customFieldsRoundTripAndMalformedJsonGivesNone() {
        val fields = listOf(CustomField(name = "PIN", value = "4711", fieldType = "PIN"))
        // Serializing a list and then parsing it must give an equal list.
        assertEquals(fields, viewModel.parseCustomFields(viewModel.serializeCustomFields(fields)))
        // Malformed JSON gives an empty list instead of throwing.
        assertEquals(emptyList<CustomField>(), viewModel.parseCustomFields("{not json"))
    }

    @Test
    fun securityAnswerNeedsOneToBeSetAndBiometricsNeedAMasterPassword() {
        // Biometric unlock before any master password exists leaves the vault locked.
        compose.runOnIdle { viewModel.unlockWithBiometrics() }
        assertFalse(viewModel.isUnlocked.value)
        compose.runOnIdle { viewModel.setupMasterPassword("secret1") }
        // No answer was set at setup, so even an empty answer is refused, while setup on its own
        // still unlocks the vault.
        assertFalse(viewModel.verifySecurityAnswer(""))
        assertTrue(viewModel.isUnlocked.value)
    }

    @Test
    fun labelFilterIgnoresCaseAndSortByUpdatedPutsTheNewestFirst() {
        setUpVault()
        // Saving the card unchanged moves its updatedAt forward, which makes it the newest; the
        // wait confirms it is now newer than another sample.
        compose.runOnIdle { viewModel.saveCard(card("Home Mesh Wi-Fi 5G")) }
        compose.waitUntil(5000) { card("Home Mesh Wi-Fi 5G").updatedAt > card("Netflix Premium 4K").updatedAt }
        compose.runOnIdle {
            // The lower-case filter text still matches the label, since three cards come back.
            viewModel.selectedLabelFilter.value = "personal"
            viewModel.sortOption.value = SortOption.UPDATED_DESC
        }
        // The filtered and sorted list updates asynchronously, so the test waits for its size
        // before reading titles.
        compose.waitUntil(5000) { viewModel.cards.value.size == 3 }
        val titles = viewModel.cards.value.map { it.title }
        assertEquals("Home Mesh Wi-Fi 5G", titles.first())
        assertEquals(setOf("Home Mesh Wi-Fi 5G", "US Passport Details", "Google Account"), titles.toSet())
    }

    @Test
    fun samplesAreSeededOnlyWhileNoActiveCardExists() {
        compose.waitUntil(5000) { activeCards().size == 6 }
        // Calling the seeding again while six active cards exist must add none.
        runBlocking { VaultRepository(dao).prepopulateSampleDataIfNeeded() }
        assertEquals(6, activeCards().size)
    }
}
