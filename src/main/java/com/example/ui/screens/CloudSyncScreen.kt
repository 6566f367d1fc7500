package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.util.AppLanguage
import com.example.util.Strings
import java.text.DateFormat
import java.util.Date

private val providers = listOf("Google Drive", "Dropbox", "OneDrive", "WebDAV")

/** Provider choice and the view model's simulated sync, with the time of the last one. */
@Composable
fun CloudSyncScreen(
    cloudProvider: String,
    isSyncing: Boolean,
    lastSyncTime: Long,
    currentLanguage: AppLanguage,
    themeMode: String,
    onProviderChange: (String) -> Unit,
    onSyncTrigger: () -> Unit,
    onBack: () -> Unit
) {
    fun t(key: String) = Strings.get(key, currentLanguage)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ScreenHeader(t("cloud_sync"), currentLanguage, onBack)
        providers.forEach { provider ->
            Row(
                Modifier.fillMaxWidth().selectable(provider == cloudProvider) { onProviderChange(provider) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = provider == cloudProvider, onClick = null)
                Text(provider)
            }
        }
        Text(t("cloud_sync_desc"))
        Text(t("cloud_location_info"))
        Text("${t("last_synced")}: ${DateFormat.getDateTimeInstance().format(Date(lastSyncTime))}")
        Button(onClick = onSyncTrigger, enabled = !isSyncing) { Text(t(if (isSyncing) "syncing" else "sync_now")) }
    }
}
