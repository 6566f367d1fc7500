/*
 * Runs the vault app's Compose UI from one activity whose content is a container. The container
 * reads theme settings from the view model and wraps the app in a theme and a full-screen surface.
 * The app composable collects the view model's state flows with lifecycle awareness. It shows the
 * master-password screen until the vault reports unlocked, then shows one screen chosen from a
 * locally remembered screen value. Navigation happens only by assigning that value in callbacks,
 * while data changes go to the view model. A password generator sheet can overlay any unlocked
 * screen and sends its result to a callback stored by the card editor, if one is set.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.model.VaultCardEntity
import com.example.ui.screens.CardDetailEditScreen
import com.example.ui.screens.CloudSyncScreen
import com.example.ui.screens.MasterPasswordScreen
import com.example.ui.screens.PasswordGeneratorBottomSheet
import com.example.ui.screens.SecurityAuditScreen
import com.example.ui.screens.SettingsScreen
import com.example.ui.screens.VaultMainScreen
import com.example.ui.theme.SafeInCloudTheme
import com.example.ui.viewmodel.VaultViewModel
import java.util.Locale

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default view model argument comes from the viewModel() helper scoped to this
        // activity, so the same instance outlives configuration changes.
        setContent { SafeInCloudAppContainer() }
    }
}

/**
 * Theme mode and custom primary colour are collected above the theme, so a change to either
 * recomposes the whole tree with new colours.
 */
@Composable
fun SafeInCloudAppContainer(
    viewModel: VaultViewModel = viewModel()
) {
    val themeMode by viewModel.themeMode.collectAsStateWithLifecycle()
    val customPrimaryHex by viewModel.customPrimaryColorHex.collectAsStateWithLifecycle()

    SafeInCloudTheme(
        themeMode = themeMode,
        customPrimaryHex = customPrimaryHex
    ) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // The same view model instance is passed down, so the container and the app share one
            // set of state flows.
            SafeInCloudApp(viewModel)
        }
    }
}

/**
 * Recomposes whenever any collected flow emits, and passes plain values and lambdas to each screen
 * so that screens never hold the view model themselves.
 */
@Composable
fun SafeInCloudApp(viewModel: VaultViewModel) {
    // When false, the lock screen runs in setup mode and asks for a new password, security
    // question and answer instead of unlocking.
    val isMasterSet by viewModel.isMasterPasswordSet.collectAsStateWithLifecycle()
    val isUnlocked by viewModel.isUnlocked.collectAsStateWithLifecycle()
    val errorMessage by viewModel.masterPasswordError.collectAsStateWithLifecycle()
    
    val currentLanguage by viewModel.currentLanguage.collectAsStateWithLifecycle()
    val themeMode by viewModel.themeMode.collectAsStateWithLifecycle()
    val customPrimaryHex by viewModel.customPrimaryColorHex.collectAsStateWithLifecycle()

    val cards by viewModel.cards.collectAsStateWithLifecycle()
    val selectedTab by viewModel.selectedTab.collectAsStateWithLifecycle()
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val selectedCategory by viewModel.selectedCategoryFilter.collectAsStateWithLifecycle()
    val selectedLabel by viewModel.selectedLabelFilter.collectAsStateWithLifecycle()
    val sortOption by viewModel.sortOption.collectAsStateWithLifecycle()
    val securityAudit by viewModel.securityAudit.collectAsStateWithLifecycle()

    val cloudProvider by viewModel.cloudProvider.collectAsStateWithLifecycle()
    val isSyncing by viewModel.isSyncing.collectAsStateWithLifecycle()
    val lastSyncTime by viewModel.lastSyncTime.collectAsStateWithLifecycle()
    val biometricsEnabled by viewModel.isBiometricEnabled.collectAsStateWithLifecycle()
    val autoLockDuration by viewModel.autoLockDuration.collectAsStateWithLifecycle()

    // remember keeps these values only across recompositions, so recreating the activity starts
    // again at the main vault with the generator closed.
    var currentScreen by remember { mutableStateOf<Screen>(Screen.MainVault) }
    var showGenerator by remember { mutableStateOf(false) }
    // Receives a generated password. When it is null, the generator was opened from the main vault
    // and the generated value is discarded.
    var currentGeneratorCallback by remember { mutableStateOf<((String) -> Unit)?>(null) }

    // While the vault is locked, currentScreen is kept but not shown, so unlocking returns to
    // whichever screen was set last.
    if (!isUnlocked) {
        // The theme toggle compares in upper case. "dark" or "DARK" switches to LIGHT, and any
        // other value, for example "SYSTEM", switches to DARK.
        MasterPasswordScreen(
            isSetup = !isMasterSet,
            errorMessage = errorMessage,
            currentLanguage = currentLanguage,
            themeMode = themeMode,
            securityQuestion = viewModel.getStoredSecurityQuestion(),
            onLanguageChange = { viewModel.setLanguage(it) },
            onThemeChange = { viewModel.setThemeMode(if (themeMode.uppercase(Locale.ROOT) == "DARK") "LIGHT" else "DARK") },
            onSetupPassword = { pass, ques, ans -> viewModel.setupMasterPassword(pass, ques, ans) },
            onUnlock = { pass -> viewModel.unlockVault(pass) },
            onUnlockWithBiometrics = { viewModel.unlockWithBiometrics() },
            onVerifySecurityAnswer = { ans -> viewModel.verifySecurityAnswer(ans) },
            onResetVault = { viewModel.resetVault() }
        )
    } else {
        // Binding the value to screen lets the CardDetail branch read screen.card through a smart
        // cast.
        when (val screen = currentScreen) {
            is Screen.MainVault -> {
                // Filter, tab, search and sort changes write directly into the view model's
                // mutable state. Adding a card opens the editor with a new entity whose title is
                // empty and whose other fields use their defaults. Opening the generator here
                // clears any editor callback, so a stale editor never receives the value.
                VaultMainScreen(
                    cards = cards,
                    selectedTab = selectedTab,
                    searchQuery = searchQuery,
                    selectedCategory = selectedCategory,
                    selectedLabel = selectedLabel,
                    sortOption = sortOption,
                    currentLanguage = currentLanguage,
                    themeMode = themeMode,
                    onLanguageChange = { viewModel.setLanguage(it) },
                    onThemeChange = { viewModel.setThemeMode(if (themeMode.uppercase(Locale.ROOT) == "DARK") "LIGHT" else "DARK") },
                    onTabChange = { viewModel.selectedTab.value = it },
                    onSearchQueryChange = { viewModel.searchQuery.value = it },
                    onCategoryChange = { viewModel.selectedCategoryFilter.value = it },
                    onLabelChange = { viewModel.selectedLabelFilter.value = it },
                    onSortChange = { viewModel.sortOption.value = it },
                    onToggleFavorite = { viewModel.toggleFavorite(it) },
                    onCardClick = { card -> currentScreen = Screen.CardDetail(card) },
                    onAddCard = { 
                        currentScreen = Screen.CardDetail(
                            VaultCardEntity(
                                title = ""
                            )
                        ) 
                    },
                    onMoveToTrash = { viewModel.moveToTrash(it) },
                    onRestoreFromTrash = { viewModel.restoreFromTrash(it) },
                    onDeletePermanently = { viewModel.deletePermanently(it) },
                    onEmptyTrash = { viewModel.emptyTrash() },
                    onGenerateClickTrigger = { 
                        currentGeneratorCallback = null
                        showGenerator = true
                    },
                    onOpenSecurityAudit = { currentScreen = Screen.SecurityAudit },
                    onOpenCloudSync = { currentScreen = Screen.CloudSync },
                    onOpenSettings = { currentScreen = Screen.Settings }
                )
            }

            is Screen.CardDetail -> {
                // Saving and deleting leave the editor open. Only onBack returns to the vault
                // list, and delete moves the card to trash rather than removing it.
                CardDetailEditScreen(
                    card = screen.card,
                    currentLanguage = currentLanguage,
                    themeMode = themeMode,
                    onSave = { viewModel.saveCard(it) },
                    onDelete = { viewModel.moveToTrash(it) },
                    onBack = { currentScreen = Screen.MainVault },
                    onGenerateTrigger = { callback ->
                        currentGeneratorCallback = callback
                        showGenerator = true
                    }
                )
            }

            is Screen.SecurityAudit -> {
                // Back always goes to the main vault, even when the audit was opened from
                // settings. A card tapped here opens the same editor used by the vault list.
                SecurityAuditScreen(
                    report = securityAudit,
                    currentLanguage = currentLanguage,
                    themeMode = themeMode,
                    onBack = { currentScreen = Screen.MainVault },
                    onCardClick = { card -> currentScreen = Screen.CardDetail(card) }
                )
            }

            is Screen.CloudSync -> {
                // The sync state shown here comes from the view model's flows, so a sync started
                // here keeps updating isSyncing and lastSyncTime after the user leaves.
                CloudSyncScreen(
                    cloudProvider = cloudProvider,
                    isSyncing = isSyncing,
                    lastSyncTime = lastSyncTime,
                    currentLanguage = currentLanguage,
                    themeMode = themeMode,
                    onProviderChange = { viewModel.setCloudProvider(it) },
                    onSyncTrigger = { viewModel.triggerCloudSync() },
                    onBack = { currentScreen = Screen.MainVault }
                )
            }

            is Screen.Settings -> {
                // Unlike the other screens, this one passes the chosen theme mode straight through
                // instead of toggling it. A password change calls setupMasterPassword with only
                // the new password and uses that method's defaults for the question and answer.
                // After lockVault, the lock screen takes over once isUnlocked becomes false, and
                // currentScreen stays on Settings for the next unlock.
                SettingsScreen(
                    biometricsEnabled = biometricsEnabled,
                    autoLockDuration = autoLockDuration,
                    cloudProvider = cloudProvider,
                    currentLanguage = currentLanguage,
                    themeMode = themeMode,
                    customPrimaryHex = customPrimaryHex,
                    onLanguageChange = { viewModel.setLanguage(it) },
                    onThemeChange = { viewModel.setThemeMode(it) },
                    onPrimaryColorChange = { viewModel.setCustomPrimaryColorHex(it) },
                    onToggleBiometrics = { viewModel.toggleBiometrics(it) },
                    onAutoLockChange = { viewModel.setAutoLockDuration(it) },
                    onChangePassword = { newPass -> 
                        viewModel.setupMasterPassword(password = newPass)
                    },
                    onOpenCloudSync = { currentScreen = Screen.CloudSync },
                    onOpenSecurityAudit = { currentScreen = Screen.SecurityAudit },
                    onLockVaultTrigger = { viewModel.lockVault() },
                    onBack = { currentScreen = Screen.MainVault }
                )
            }
        }

        // Manage Password Generator Overlay
        if (showGenerator) {
            // Composed after the screen branch, so the sheet is drawn over whichever screen is
            // showing. The callback is not cleared after use, because each later opening sets it
            // again.
            PasswordGeneratorBottomSheet(
                onDismiss = { showGenerator = false },
                onGenerate = { generated ->
                    currentGeneratorCallback?.invoke(generated)
                    showGenerator = false
                }
            )
        }
    }
}
