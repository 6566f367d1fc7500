/*
 * VaultRepository sits between callers and VaultDao. It hands out the DAO's card and history
 * streams as Flows and passes single-card reads, inserts and trash actions straight through. It
 * adds its own logic in two places. updateCard reads the stored card first, so a changed non-blank
 * password is saved as a history row before the update is written. prepopulateSampleDataIfNeeded
 * inserts a fixed set of cards only when the active count is zero.
 */
package com.example.data.repository

import com.example.data.local.VaultDao
import com.example.data.model.CardCategory
import com.example.data.model.CardHistoryEntity
import com.example.data.model.VaultCardEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every read and write goes through the one vaultDao passed in, and the repository keeps no other
 * state of its own.
 */
class VaultRepository(private val vaultDao: VaultDao) {

    /**
     * These three streams are taken from the DAO once, when the repository is built, and are
     * passed on unfiltered, so each collector sees exactly what the matching DAO query emits.
     */
    val allActiveCards: Flow<List<VaultCardEntity>> = vaultDao.getAllActiveCards()
    val favoriteCards: Flow<List<VaultCardEntity>> = vaultDao.getFavoriteCards()
    val trashCards: Flow<List<VaultCardEntity>> = vaultDao.getTrashCards()

    /**
     * This observes one card as a Flow; getCardByIdSync below reads it once instead, which suits
     * suspend code that needs the value before acting.
     */
    fun getCardById(id: Int): Flow<VaultCardEntity?> = vaultDao.getCardById(id)

    suspend fun getCardByIdSync(id: Int): VaultCardEntity? = vaultDao.getCardByIdSync(id)

    /**
     * The Long that the DAO's insert returns is passed back unchanged.
     */
    suspend fun insertCard(card: VaultCardEntity): Long {
        return vaultDao.insertCard(card)
    }

    suspend fun updateCard(card: VaultCardEntity) {
        // Explicitly get the existing card to see if password changed
        val oldCard = vaultDao.getCardByIdSync(card.id)
        // A history row is written only when the stored card exists, its password differs from the
        // new one, and the old password is not blank. For example, "abc" changed to "xyz" logs
        // "abc", while "" changed to "abc" logs nothing. A missing card also logs nothing but
        // still reaches the update.
        if (oldCard != null && oldCard.password != card.password && oldCard.password.isNotBlank()) {
            // Log password change history
            vaultDao.insertHistory(
                CardHistoryEntity(
                    cardId = card.id,
                    oldPassword = oldCard.password
                )
            )
        }
        // The update runs whether or not a history row was written, and always after the history
        // insert. The two are separate DAO calls.
        vaultDao.updateCard(card)
    }

    /**
     * This and the next three trash operations pass straight to the DAO, with no check here that
     * the id or the trash holds anything.
     */
    suspend fun moveToTrash(id: Int) {
        vaultDao.moveToTrash(id)
    }

    suspend fun restoreFromTrash(id: Int) {
        vaultDao.restoreFromTrash(id)
    }

    suspend fun deletePermanently(id: Int) {
        vaultDao.deletePermanently(id)
    }

    suspend fun emptyTrash() {
        vaultDao.emptyTrash()
    }

    /**
     * This stream carries the history rows the DAO returns for this card id, including the old
     * passwords recorded by updateCard.
     */
    fun getHistoryForCard(cardId: Int): Flow<List<CardHistoryEntity>> = vaultDao.getHistoryForCard(cardId)

    // Insert sample cards when the vault has no active cards
    suspend fun prepopulateSampleDataIfNeeded() {
        // The seed step depends only on this count, not on any stored flag.
        val count = vaultDao.getActiveCount()
        // The sample cards go in only when the count is exactly 0; any other count leaves the
        // vault untouched.
        if (count == 0) {
            // Each sample stores its category as the enum's name string and its extra fields as a
            // JSON array string, where every object has id, name, value and fieldType keys.
            val samples = listOf(
                VaultCardEntity(
                    title = "Google Account",
                    category = CardCategory.WEB.name,
                    loginName = "sample.user@mail.example",
                    password = "Gg#9\$vX!28kQzm#P",
                    url = "https://accounts.google.com",
                    notes = "Primary Gmail & Play Store developer account. 2FA recovery code: 9812-4410",
                    colorHex = "#0284C7",
                    isFavorite = true,
                    label = "Personal",
                    iconName = "google",
                    customFieldsJson = "[{\"id\":\"1\",\"name\":\"2FA Backup Key\",\"value\":\"JBSWY3DPEHPK3PXP\",\"fieldType\":\"TEXT\"},{\"id\":\"2\",\"name\":\"Recovery Email\",\"value\":\"recovery.user@mail.example\",\"fieldType\":\"TEXT\"}]"
                ),
                VaultCardEntity(
                    title = "Chase Sapphire Preferred",
                    category = CardCategory.CREDIT_CARD.name,
                    loginName = "Jordan Reed",
                    password = "3842",
                    url = "https://www.chase.com",
                    notes = "Main travel reward card. Contact bank immediately if lost: 1-800-432-3117",
                    colorHex = "#2563EB",
                    isFavorite = true,
                    label = "Finance",
                    iconName = "card",
                    customFieldsJson = "[{\"id\":\"1\",\"name\":\"Card Number\",\"value\":\"4532 •••• •••• 8812\",\"fieldType\":\"TEXT\"},{\"id\":\"2\",\"name\":\"Expiration\",\"value\":\"08/29\",\"fieldType\":\"DATE\"},{\"id\":\"3\",\"name\":\"CVV Security Code\",\"value\":\"892\",\"fieldType\":\"PIN\"}]"
                ),
                VaultCardEntity(
                    title = "Home Mesh Wi-Fi 5G",
                    category = CardCategory.WIFI.name,
                    loginName = "SafeVault_5G_Guest",
                    password = "UltraSafePass2026!",
                    url = "192.168.1.1",
                    notes = "Router admin portal credentials. SSID 2.4GHz: SafeVault_Home",
                    colorHex = "#16A34A",
                    isFavorite = false,
                    label = "Personal",
                    iconName = "wifi",
                    customFieldsJson = "[{\"id\":\"1\",\"name\":\"Router Admin Password\",\"value\":\"adminPass#2026\",\"fieldType\":\"PASSWORD\"}]"
                ),
                VaultCardEntity(
                    title = "Netflix Premium 4K",
                    category = CardCategory.WEB.name,
                    loginName = "family.account@mail.example",
                    password = "FlixPassword123",
                    url = "https://www.netflix.com",
                    notes = "Shared family streaming account. Profiles: Jordan, Casey, Kids",
                    colorHex = "#DC2626",
                    isFavorite = false,
                    label = "Entertainment",
                    iconName = "globe",
                    customFieldsJson = "[{\"id\":\"1\",\"name\":\"Monthly Billing Date\",\"value\":\"15th of every month\",\"fieldType\":\"TEXT\"}]"
                ),
                VaultCardEntity(
                    title = "US Passport Details",
                    category = CardCategory.PASSPORT.name,
                    loginName = "Jordan Reed",
                    password = "A89210492",
                    url = "https://travel.state.gov",
                    notes = "Issued in Washington DC. Scan backup saved in encrypted vault.",
                    colorHex = "#9333EA",
                    isFavorite = true,
                    label = "Personal",
                    iconName = "passport",
                    customFieldsJson = "[{\"id\":\"1\",\"name\":\"Expiration Date\",\"value\":\"12 Nov 2031\",\"fieldType\":\"DATE\"},{\"id\":\"2\",\"name\":\"Nationality\",\"value\":\"United States of America\",\"fieldType\":\"TEXT\"}]"
                ),
                VaultCardEntity(
                    title = "Crypto Wallet Seed Recovery",
                    category = CardCategory.NOTE.name,
                    loginName = "",
                    password = "",
                    url = "",
                    notes = "12-word seed phrase: orbit velvet prism falcon harbour summit canyon lunar zenith timber solace nexus",
                    colorHex = "#EA580C",
                    isFavorite = false,
                    label = "Finance",
                    iconName = "note",
                    customFieldsJson = "[{\"id\":\"1\",\"name\":\"Hardware Wallet PIN\",\"value\":\"771092\",\"fieldType\":\"PIN\"}]"
                )
            )
            // Cards are inserted one by one in list order and the returned values are ignored. If
            // an insert throws, the loop stops and cards already inserted are not removed here.
            for (sample in samples) {
                vaultDao.insertCard(sample)
            }
        }
    }
}
