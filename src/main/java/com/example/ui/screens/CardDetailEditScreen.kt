package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.model.CardCategory
import com.example.data.model.CustomField
import com.example.data.model.PasswordStrength
import com.example.data.model.VaultCardEntity
import com.example.data.security.PasswordAnalysisResult
import com.example.data.security.PasswordStrengthAnalyzer
import com.example.ui.theme.parseHexColor
import com.example.ui.viewmodel.VaultViewModel
import com.example.util.AppLanguage
import com.example.util.Strings
import java.text.DateFormat
import java.util.Date

private val presetColors = listOf("#0284C7", "#2563EB", "#16A34A", "#DC2626", "#9333EA", "#EA580C")
private val fieldTypes = listOf("TEXT", "PASSWORD", "PIN", "DATE")

/**
 * Editor for a new card (id 0) or a stored one. Custom fields go to and from customFieldsJson
 * through the view model; a stored card also lists its password history.
 */
@Composable
fun CardDetailEditScreen(
    card: VaultCardEntity,
    currentLanguage: AppLanguage,
    themeMode: String,
    onSave: (VaultCardEntity) -> Unit,
    onDelete: (Int) -> Unit,
    onBack: () -> Unit,
    onGenerateTrigger: ((String) -> Unit) -> Unit
) {
    val viewModel: VaultViewModel = viewModel()
    fun t(key: String) = Strings.get(key, currentLanguage)
    var edited by remember(card) { mutableStateOf(card) }
    var fields by remember(card) { mutableStateOf(viewModel.parseCustomFields(card.customFieldsJson)) }
    var showPassword by remember { mutableStateOf(false) }
    var newName by remember { mutableStateOf("") }
    var newValue by remember { mutableStateOf("") }
    var newType by remember { mutableStateOf(fieldTypes[0]) }
    val history by remember(card.id) { viewModel.getHistoryForCard(card.id) }.collectAsStateWithLifecycle(emptyList())
    val analysis = PasswordStrengthAnalyzer.analyze(edited.password)

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ScreenHeader(t(if (card.id == 0) "new_item" else "edit_item"), currentLanguage, onBack)
        OutlinedTextField(edited.title, { edited = edited.copy(title = it) }, Modifier.fillMaxWidth(),
            label = { Text(t("title")) }, singleLine = true)
        Text(t("category"))
        ChoiceMenu(categoryText(edited.category, currentLanguage), CardCategory.values().toList(),
            { categoryText(it.name, currentLanguage) }) {
            edited = edited.copy(category = it.name, iconName = it.iconName)
        }
        Text(t("credentials"), style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(edited.loginName, { edited = edited.copy(loginName = it) }, Modifier.fillMaxWidth(),
            label = { Text(t("username")) }, singleLine = true)
        OutlinedTextField(
            edited.password, { edited = edited.copy(password = it) }, Modifier.fillMaxWidth(),
            label = { Text(t("password")) }, singleLine = true,
            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
            trailingIcon = { TextButton(onClick = { showPassword = !showPassword }) { Text(if (showPassword) "🙈" else "👁") } }
        )
        Text(strengthText(analysis, currentLanguage),
            color = parseHexColor(analysis.strength.colorHex) ?: Color.Unspecified)
        OutlinedButton(onClick = { onGenerateTrigger { edited = edited.copy(password = it) } }) { Text(t("password_generator")) }
        OutlinedTextField(edited.url, { edited = edited.copy(url = it) }, Modifier.fillMaxWidth(),
            label = { Text(t("website")) }, singleLine = true)
        OutlinedTextField(edited.notes, { edited = edited.copy(notes = it) }, Modifier.fillMaxWidth(),
            label = { Text(t("notes")) })
        Text(t("card_color"))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            presetColors.forEach { hex ->
                Box(Modifier.size(32.dp)
                    .border(if (hex == edited.colorHex) 3.dp else 0.dp, MaterialTheme.colorScheme.onSurface, CircleShape)
                    .padding(4.dp).background(parseHexColor(hex)!!, CircleShape)
                    .semantics { contentDescription = hex }
                    .clickable { edited = edited.copy(colorHex = hex) })
            }
        }
        OutlinedTextField(edited.label, { edited = edited.copy(label = it) }, Modifier.fillMaxWidth(),
            label = { Text(t("label_tag")) }, singleLine = true)

        Text(t("custom_fields"), style = MaterialTheme.typography.titleMedium)
        fields.forEachIndexed { index, field ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(field.name, { name -> fields = fields.replace(index, field.copy(name = name)) },
                    Modifier.weight(1f), singleLine = true)
                OutlinedTextField(field.value, { value -> fields = fields.replace(index, field.copy(value = value)) },
                    Modifier.weight(1f), singleLine = true, label = { Text(field.fieldType) })
                IconButton(onClick = { fields = fields.filterIndexed { i, _ -> i != index } }) {
                    Icon(Icons.Filled.Close, contentDescription = "${t("delete")}: ${field.name}")
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(newName, { newName = it }, Modifier.weight(1f), singleLine = true,
                placeholder = { Text(t("field_name")) })
            OutlinedTextField(newValue, { newValue = it }, Modifier.weight(1f), singleLine = true,
                placeholder = { Text(t("field_value")) })
            ChoiceMenu(newType, fieldTypes, { it }) { newType = it }
        }
        OutlinedButton(onClick = {
            fields = fields + CustomField(name = newName, value = newValue, fieldType = newType)
            newName = ""
            newValue = ""
        }, enabled = newName.isNotBlank()) { Text(t("add_field")) }

        if (history.isNotEmpty()) {
            Text(t("password_history"), style = MaterialTheme.typography.titleMedium)
            history.forEach {
                Text("${it.oldPassword} · ${DateFormat.getDateTimeInstance().format(Date(it.changedAt))}")
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = {
                onSave(edited.copy(customFieldsJson = viewModel.serializeCustomFields(fields)))
                onBack()
            }) { Text(t("save")) }
            if (card.id != 0) {
                OutlinedButton(onClick = {
                    onDelete(card.id)
                    onBack()
                }) { Text(t("delete")) }
            }
            TextButton(onClick = onBack) { Text(t("cancel")) }
        }
    }
}

/** The strength line shown under a password: its translated level and crack-time estimate. */
fun strengthText(analysis: PasswordAnalysisResult, lang: AppLanguage): String {
    val level = when (analysis.strength) {
        PasswordStrength.VERY_WEAK -> "strength_very_weak"
        PasswordStrength.WEAK -> "strength_weak"
        PasswordStrength.MODERATE -> "strength_fair"
        PasswordStrength.STRONG -> "strength_strong"
        PasswordStrength.VERY_STRONG -> "strength_very_strong"
    }
    return "${Strings.get("strength", lang)}: ${Strings.get(level, lang)} · ${analysis.crackTimeEstimate}"
}

private fun <T> List<T>.replace(index: Int, item: T) = mapIndexed { i, old -> if (i == index) item else old }
