/*
 * Holds the vault screen's state and actions. Settings and auth flags are MutableStateFlows that
 * start from a private SharedPreferences file, and each setter writes its value back to that file.
 * Card data comes from VaultRepository flows over the app database. `cards` merges the active,
 * favorite and trash lists with five filter flows, so a change to any input re-runs tab selection,
 * filtering and sorting in that order. `securityAudit` recomputes a scored report whenever the
 * active list changes, and database writes run in viewModelScope coroutines that return before
 * they finish.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.SafeInCloudDatabase
import com.example.data.model.CardCategory
import com.example.data.model.CardHistoryEntity
import com.example.data.model.CustomField
import com.example.data.model.VaultCardEntity
import com.example.data.repository.VaultRepository
import com.example.data.security.EncryptionUtils
import com.example.data.security.PasswordStrengthAnalyzer
import com.example.util.AppLanguage
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VaultViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every persisted setting and both the password and answer hashes live in this one file under
     * the string keys used below, so keys read here must match those the setters write.
     */
    private val prefs: SharedPreferences = application.getSharedPreferences("safeincloud_prefs", Context.MODE_PRIVATE)

    // --- App Settings / State Flows ---
    val currentLanguage = MutableStateFlow(AppLanguage.fromCode(prefs.getString("app_language", "DE") ?: "DE"))
    val themeMode = MutableStateFlow(prefs.getString("theme_mode", "SYSTEM") ?: "SYSTEM") // LIGHT, DARK, SYSTEM
    val customPrimaryColorHex = MutableStateFlow(prefs.getString("custom_primary_hex", "#2563EB") ?: "#2563EB")

    /**
     * Not persisted itself but derived from whether a master password hash is stored; init sets
     * it, and setupMasterPassword and resetVault change it.
     */
    val isMasterPasswordSet = MutableStateFlow(false)
    /**
     * Starts false on each new instance, so a recreated ViewModel is locked until one of the
     * unlock methods succeeds.
     */
    val isUnlocked = MutableStateFlow(false)
    val masterPasswordError = MutableStateFlow<String?>(null)

    // Selected Vault View / Filter Tabs
    val selectedTab = MutableStateFlow(VaultTab.ALL)
    val searchQuery = MutableStateFlow("")
    val selectedCategoryFilter = MutableStateFlow<String?>(null) // null means all
    val selectedLabelFilter = MutableStateFlow<String?>(null)
    val sortOption = MutableStateFlow(SortOption.TITLE)

    // Cloud Sync & Backup
    val cloudProvider = MutableStateFlow(prefs.getString("cloud_provider", "Google Drive") ?: "Google Drive")
    val isSyncing = MutableStateFlow(false)
    /**
     * With no saved value, the default is one hour (3,600,000 ms) before the ViewModel was
     * created.
     */
    val lastSyncTime = MutableStateFlow(prefs.getLong("last_sync_time", System.currentTimeMillis() - 3600000))

    // Biometrics Setting
    val isBiometricEnabled = MutableStateFlow(prefs.getBoolean("biometric_enabled", true))

    // Auto-Lock duration label (e.g. "5 minutes")
    val autoLockDuration = MutableStateFlow(prefs.getString("autolock_duration", "5 minutes") ?: "5 minutes")

    // Repository initialization
    private val db = SafeInCloudDatabase.getInstance(application)
    /**
     * Property initializers and init blocks run top to bottom, so repository must stay declared
     * above init and above the combine flows that read its card lists.
     */
    private val repository = VaultRepository(db.vaultDao())

    init {
        // Load master password status
        val storedHash = prefs.getString("master_password_hash", null)
        isMasterPasswordSet.value = !storedHash.isNullOrEmpty()

        // Prepopulate the database with sample cards if needed
        viewModelScope.launch {
            // Runs asynchronously; the repository decides whether sample data is needed, and the
            // card flows below pick up any inserted cards.
            repository.prepopulateSampleDataIfNeeded()
        }
    }

    // Combined Flow Filters
    private val filterStateFlow = combine(
        selectedTab,
        searchQuery,
        selectedCategoryFilter,
        selectedLabelFilter,
        sortOption
    ) { tab, query, cat, label, sort ->
        VaultFilterState(tab, query, cat, label, sort)
    }

    /**
     * Re-emits the triple when any of the three lists changes, and produces nothing until all
     * three have emitted at least once.
     */
    private val listsStateFlow = combine(
        repository.allActiveCards,
        repository.favoriteCards,
        repository.trashCards
    ) { active, fav, trash ->
        Triple(active, fav, trash)
    }

    // The combined filtered vault list
    val cards: StateFlow<List<VaultCardEntity>> = combine(
        listsStateFlow,
        filterStateFlow
    ) { triple: Triple<List<VaultCardEntity>, List<VaultCardEntity>, List<VaultCardEntity>>, filter: VaultFilterState ->
        val (activeList, favList, trashList) = triple

        // 1. Initial Tab Selection
        var baseList: List<VaultCardEntity> = when (filter.tab) {
            // Tabs compare each card's stored category string against CardCategory enum names.
            VaultTab.ALL -> activeList
            VaultTab.LOGINS -> activeList.filter { it.category == CardCategory.WEB.name }
            // The CARDS tab groups three categories: credit card, bank and passport entries.
            VaultTab.CARDS -> activeList.filter { it.category == CardCategory.CREDIT_CARD.name || it.category == CardCategory.BANK.name || it.category == CardCategory.PASSPORT.name }
            VaultTab.NOTES -> activeList.filter { it.category == CardCategory.NOTE.name }
            VaultTab.FAVORITES -> favList
            VaultTab.TRASH -> trashList
        }

        // 2. Specific Category filter
        if (filter.catFilter != null) {
            // Category is an exact, case-sensitive match applied on top of the tab, so choosing a
            // category outside the tab's set yields an empty list.
            baseList = baseList.filter { it.category == filter.catFilter }
        }

        // 3. Label Filter
        if (filter.labelFilter != null) {
            // Unlike category, labels match ignoring case, so filter "Work" keeps cards labelled
            // "work".
            baseList = baseList.filter { it.label.equals(filter.labelFilter, ignoreCase = true) }
        }

        // 4. Search Query Filter
        if (filter.query.isNotBlank()) {
            // Whitespace-only queries skip this step; otherwise the trimmed, lowercased query is a
            // substring test over five fields, e.g. "  Mail " becomes "mail" and matches the title
            // "Gmail".
            val q = filter.query.trim().lowercase()
            baseList = baseList.filter { entry ->
                entry.title.lowercase().contains(q) ||
                        entry.loginName.lowercase().contains(q) ||
                        entry.url.lowercase().contains(q) ||
                        entry.notes.lowercase().contains(q) ||
                        entry.label.lowercase().contains(q)
            }
        }

        // 5. Sorting Options
        when (filter.sort) {
            // The when is the lambda's last expression, so its sorted copy is the emitted list;
            // TITLE ignores case, UPDATED_DESC puts the newest first, and CATEGORY sorts by the
            // name string. stateIn starts with an empty list and keeps collecting for 5 seconds
            // after the last subscriber leaves.
            SortOption.TITLE -> baseList.sortedBy { it.title.lowercase() }
            SortOption.UPDATED_DESC -> baseList.sortedByDescending { it.updatedAt }
            SortOption.CATEGORY -> baseList.sortedBy { it.category }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Security Audit insights flow
    val securityAudit: StateFlow<SecurityAuditReport> = repository.allActiveCards
        .map { allCards ->
            calculateSecurityAudit(allCards)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SecurityAuditReport())

    /**
     * Each card with a non-blank password goes through three independent tests, so one card can
     * count as weak, reused and compromised at once. Blank-password cards are skipped but still
     * count in totalCards, and an empty input returns the default report.
     */
    private fun calculateSecurityAudit(allCards: List<VaultCardEntity>): SecurityAuditReport {
        if (allCards.isEmpty()) return SecurityAuditReport()

        val weakPasswords = mutableListOf<VaultCardEntity>()
        val reusedPasswordsMap = mutableMapOf<String, MutableList<VaultCardEntity>>()
        val compromisedLogins = mutableListOf<VaultCardEntity>()

        for (card in allCards) {
            val pass = card.password
            if (pass.isBlank()) continue

            // 1. Check Strength
            val strengthResult = PasswordStrengthAnalyzer.analyze(pass)
            if (strengthResult.isWeak) {
                weakPasswords.add(card)
            }

            // 2. Check Reused
            if (!reusedPasswordsMap.containsKey(pass)) {
                // Cards are grouped by exact password text, so any group with two or more members
                // marks all of its cards as reused.
                reusedPasswordsMap[pass] = mutableListOf()
            }
            reusedPasswordsMap[pass]?.add(card)

            // 3. Simple heuristic for compromised passwords (contains '1234', 'password', or shorter than 8 chars)
            val lower = pass.lowercase()
            // This test does not use PasswordStrengthAnalyzer, so a 7-character password, or one
            // containing "Password" in any case, counts here whether or not it was judged weak.
            if (lower.contains("1234") || lower.contains("password") || pass.length < 8) {
                compromisedLogins.add(card)
            }
        }

        // Flattening only the groups larger than one gives every card that shares a password; a
        // password used by a single card adds nothing.
        val reusedCards = reusedPasswordsMap.values.filter { it.size > 1 }.flatten().distinct()

        // Calculate overall security score (Out of 100)
        val totalCards = allCards.size
        val weakCount = weakPasswords.size
        val reusedCount = reusedCards.size
        val compromisedCount = compromisedLogins.size

        // Formula: Penalty based on security threats
        val penalty = (weakCount * 15) + (reusedCount * 10) + (compromisedCount * 20)
        // Example: 1 weak, 2 reused and 1 compromised give 15 + 20 + 20 = 55 and a score of 45.
        // Any penalty of 90 or more is clamped to the floor of 10.
        val score = (100 - penalty).coerceIn(10, 100)

        // The arguments are positional, so their order must match SecurityAuditReport's
        // constructor.
        return SecurityAuditReport(
            totalCards,
            score,
            weakCount,
            reusedCount,
            compromisedCount,
            weakPasswords,
            reusedCards,
            compromisedLogins
        )
    }

    // --- Auth Actions ---

    fun setupMasterPassword(
        password: String,
        question: String = "",
        answer: String = ""
    ) {
        // A too-short password only sets the error; nothing is stored, and the unlock state stays
        // as it was.
        if (password.length < 4) {
            masterPasswordError.value = "Master password must be at least 4 characters"
            return
        }
        val hash = EncryptionUtils.hashMasterPassword(password)

        // Hash answer if provided; without one, as when Settings changes the password, the stored
        // question and answer are kept
        val answerHash = if (answer.isNotBlank()) {
            // The answer is trimmed and lowercased before hashing, as verifySecurityAnswer also
            // does, so " Rex " and "rex" count as the same answer.
            EncryptionUtils.hashMasterPassword(answer.trim().lowercase())
        } else prefs.getString("security_answer_hash", "") ?: ""

        // apply writes asynchronously. A blank question falls back to the stored one, or to the
        // "security_q1" default. Setup also marks the disclaimer as accepted and leaves the vault
        // unlocked.
        prefs.edit()
            .putString("master_password_hash", hash)
            .putString("security_question", question.ifBlank { getStoredSecurityQuestion() })
            .putString("security_answer_hash", answerHash)
            .putBoolean("disclaimer_accepted", true)
            .apply()

        isMasterPasswordSet.value = true
        isUnlocked.value = true
        masterPasswordError.value = null
    }

    fun getStoredSecurityQuestion(): String {
        return prefs.getString("security_question", "security_q1") ?: "security_q1"
    }

    fun verifySecurityAnswer(answerInput: String): Boolean {
        val storedHash = prefs.getString("security_answer_hash", "") ?: ""
        if (storedHash.isBlank()) return false // No answer configured, nothing can match

        return EncryptionUtils.verifyMasterPassword(answerInput.trim().lowercase(), storedHash)
    }

    fun unlockVault(password: String): Boolean {
        // Without a stored hash this returns false and leaves masterPasswordError unchanged,
        // whereas a wrong password sets it.
        val storedHash = prefs.getString("master_password_hash", null) ?: return false

        return if (EncryptionUtils.verifyMasterPassword(password, storedHash)) {
            isUnlocked.value = true
            masterPasswordError.value = null
            true
        } else {
            masterPasswordError.value = "Incorrect Master Password. Please try again."
            false
        }
    }

    fun unlockWithBiometrics() {
        // No credential is checked here; the only condition is that a master password has been
        // set.
        if (isMasterPasswordSet.value) {
            isUnlocked.value = true
            masterPasswordError.value = null
        }
    }

    fun lockVault() {
        isUnlocked.value = false
    }

    /**
     * The hashes are removed from prefs but the security question is kept. The auth flags reset at
     * once, while card deletion finishes later in a coroutine.
     */
    fun resetVault() {
        // Remove the stored master password and answer hashes and reset the auth state
        prefs.edit().remove("master_password_hash").remove("security_answer_hash").apply()
        isMasterPasswordSet.value = false
        isUnlocked.value = false
        masterPasswordError.value = null

        // Delete every card, active ones through the trash, so no new password opens them
        viewModelScope.launch {
            // first() takes one snapshot of the active cards. Each goes to the trash, and
            // emptyTrash then removes the whole trash, including cards that were already there.
            repository.allActiveCards.first().forEach { repository.moveToTrash(it.id) }
            repository.emptyTrash()
        }
    }

    fun toggleBiometrics(enabled: Boolean) {
        isBiometricEnabled.value = enabled
        prefs.edit().putBoolean("biometric_enabled", enabled).apply()
    }

    fun setLanguage(lang: AppLanguage) {
        currentLanguage.value = lang
        prefs.edit().putString("app_language", lang.code).apply()
    }

    fun setThemeMode(mode: String) {
        themeMode.value = mode
        prefs.edit().putString("theme_mode", mode).apply()
    }

    fun toggleThemeMode() {
        // The comparison ignores case, and any other value, such as SYSTEM, switches to DARK.
        val next = when (themeMode.value.uppercase()) {
            "LIGHT" -> "DARK"
            "DARK" -> "LIGHT"
            else -> "DARK"
        }
        setThemeMode(next)
    }

    fun setCustomPrimaryColorHex(hex: String) {
        customPrimaryColorHex.value = hex
        prefs.edit().putString("custom_primary_hex", hex).apply()
    }

    fun setAutoLockDuration(duration: String) {
        autoLockDuration.value = duration
        prefs.edit().putString("autolock_duration", duration).apply()
    }

    // --- Database CRUD Actions ---

    fun toggleFavorite(card: VaultCardEntity) {
        // Flips the favorite flag and bumps updatedAt, so the card also moves up under
        // UPDATED_DESC sorting.
        viewModelScope.launch {
            repository.updateCard(
                card.copy(
                    isFavorite = !card.isFavorite,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    fun saveCard(card: VaultCardEntity) {
        viewModelScope.launch {
            val updatedCard = card.copy(updatedAt = System.currentTimeMillis())
            // An id of 0 marks a card that is not yet stored, so it is inserted; any other id
            // updates the existing row. Both paths stamp updatedAt with the current time first.
            if (card.id == 0) {
                repository.insertCard(updatedCard)
            } else {
                repository.updateCard(updatedCard)
            }
        }
    }

    fun moveToTrash(cardId: Int) {
        viewModelScope.launch {
            repository.moveToTrash(cardId)
        }
    }

    fun restoreFromTrash(cardId: Int) {
        viewModelScope.launch {
            repository.restoreFromTrash(cardId)
        }
    }

    fun deletePermanently(cardId: Int) {
        viewModelScope.launch {
            repository.deletePermanently(cardId)
        }
    }

    fun emptyTrash() {
        viewModelScope.launch {
            repository.emptyTrash()
        }
    }

    fun getHistoryForCard(cardId: Int): Flow<List<CardHistoryEntity>> {
        return repository.getHistoryForCard(cardId)
    }

    // --- Cloud Sync Simulation Engine ---

    fun setCloudProvider(provider: String) {
        cloudProvider.value = provider
        prefs.edit().putString("cloud_provider", provider).apply()
    }

    fun triggerCloudSync() {
        viewModelScope.launch {
            // isSyncing stays true for the 1500 ms delay so the UI can show progress, and the new
            // time is saved before the flag clears.
            isSyncing.value = true
            // Simulate a synchronization round-trip
            delay(1500)

            val now = System.currentTimeMillis()
            lastSyncTime.value = now
            prefs.edit().putLong("last_sync_time", now).apply()
            isSyncing.value = false

            // viewModelScope runs on the main dispatcher, so the Toast is shown on the UI thread,
            // using the application context.
            Toast.makeText(
                getApplication(),
                "Database successfully synced with ${cloudProvider.value}!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // --- Utilities for Custom Fields Parsing ---

    fun parseCustomFields(json: String): List<CustomField> {
        // Blank text and the literal "[]" return an empty list without parsing.
        if (json.isBlank() || json == "[]") return emptyList()
        val list = mutableListOf<CustomField>()
        try {
            val arr = JSONArray(json)
            for (i in 0 until arr.length()) {
                // Missing keys get defaults: empty name and value, TEXT type, and a fresh random
                // UUID for id, so such an entry gets a different id on each parse.
                val obj = arr.getJSONObject(i)
                list.add(
                    CustomField(
                        id = obj.optString("id", UUID.randomUUID().toString()),
                        name = obj.optString("name", ""),
                        value = obj.optString("value", ""),
                        fieldType = obj.optString("fieldType", "TEXT")
                    )
                )
            }
        } catch (e: Exception) {
            // A parse error is logged and the fields read before it are still returned; for
            // example, a valid first element followed by a non-object yields one field.
            e.printStackTrace()
        }
        return list
    }

    /**
     * Writes the same four keys that parseCustomFields reads, so serializing and then parsing
     * returns fields with equal values.
     */
    @Throws(JSONException::class)
    fun serializeCustomFields(fields: List<CustomField>): String {
        val arr = JSONArray()
        for (f in fields) {
            val obj = JSONObject()
            obj.put("id", f.id)
            obj.put("name", f.name)
            obj.put("value", f.value)
            obj.put("fieldType", f.fieldType)
            arr.put(obj)
        }
        return arr.toString()
    }
}
