package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.data.model.VaultCardEntity
import com.example.ui.viewmodel.SecurityAuditReport
import com.example.util.AppLanguage
import com.example.util.Strings

/** The vault health score and the weak, reused and compromised cards of the report. */
@Composable
fun SecurityAuditScreen(
    report: SecurityAuditReport,
    currentLanguage: AppLanguage,
    themeMode: String,
    onBack: () -> Unit,
    onCardClick: (VaultCardEntity) -> Unit
) {
    fun t(key: String) = Strings.get(key, currentLanguage)
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ScreenHeader(t("security_audit"), currentLanguage, onBack)
        Text("${t("vault_health")}: ${report.securityScore}/100", style = MaterialTheme.typography.headlineSmall)
        listOf(
            Triple("weak", report.weakCount, report.weakCards),
            Triple("reused", report.reusedCount, report.reusedCards),
            Triple("compromised", report.compromisedCount, report.compromisedCards)
        ).forEach { (key, count, cards) ->
            Text("${t(key)}: $count", style = MaterialTheme.typography.titleMedium)
            cards.forEach { card ->
                Card(Modifier.fillMaxWidth().clickable { onCardClick(card) }) {
                    Text(card.title, Modifier.padding(12.dp))
                }
            }
        }
    }
}
