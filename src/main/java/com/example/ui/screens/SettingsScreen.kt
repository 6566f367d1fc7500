package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.ui.theme.parseHexColor
import com.example.util.AppLanguage
import com.example.util.Strings

private val autoLockDurations = listOf("1 minute", "5 minutes", "15 minutes", "30 minutes")

@Composable
fun SettingsScreen(
    biometricsEnabled: Boolean,
    autoLockDuration: String,
    cloudProvider: String,
    currentLanguage: AppLanguage,
    themeMode: String,
    customPrimaryHex: String,
    onLanguageChange: (AppLanguage) -> Unit,
    onThemeChange: (String) -> Unit,
    onPrimaryColorChange: (String) -> Unit,
    onToggleBiometrics: (Boolean) -> Unit,
    onAutoLockChange: (String) -> Unit,
    onChangePassword: (String) -> Unit,
    onOpenCloudSync: () -> Unit,
    onOpenSecurityAudit: () -> Unit,
    onLockVaultTrigger: () -> Unit,
    onBack: () -> Unit
) {
    fun t(key: String) = Strings.get(key, currentLanguage)
    var hex by remember(customPrimaryHex) { mutableStateOf(customPrimaryHex) }
    var newPassword by remember { mutableStateOf("") }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ScreenHeader(t("settings"), currentLanguage, onBack)
        Row(
            Modifier.fillMaxWidth().toggleable(biometricsEnabled, onValueChange = onToggleBiometrics),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(t("biometric_unlock"), Modifier.weight(1f))
            Switch(checked = biometricsEnabled, onCheckedChange = null)
        }
        ChoiceMenu(autoLockDuration, autoLockDurations, { it }, onAutoLockChange)

        Text(t("language"), style = MaterialTheme.typography.titleMedium)
        LanguageMenu(currentLanguage, onLanguageChange)
        Text(t("theme_mode"), style = MaterialTheme.typography.titleMedium)
        listOf("SYSTEM" to "theme_system", "LIGHT" to "theme_light", "DARK" to "theme_dark").forEach { (mode, key) ->
            Row(
                Modifier.fillMaxWidth().selectable(themeMode.uppercase() == mode) { onThemeChange(mode) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = themeMode.uppercase() == mode, onClick = null)
                Text(t(key))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(hex, { hex = it }, Modifier.weight(1f), label = { Text(t("custom_hex_color")) }, singleLine = true)
            Button(onClick = { onPrimaryColorChange(hex) }, enabled = parseHexColor(hex) != null) { Text(t("save")) }
        }

        PasswordField(t("master_password"), newPassword) { newPassword = it }
        Button(onClick = { onChangePassword(newPassword) }) { Text(t("setup_master")) }

        Text("${t("cloud_sync")}: $cloudProvider", style = MaterialTheme.typography.titleMedium)
        OutlinedButton(onClick = onOpenCloudSync) { Text(t("cloud_sync")) }
        OutlinedButton(onClick = onOpenSecurityAudit) { Text(t("security_audit")) }
        Button(onClick = onLockVaultTrigger) { Text(t("lock_vault")) }
    }
}
