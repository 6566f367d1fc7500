package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.data.model.CardCategory
import com.example.util.AppLanguage
import com.example.util.Strings

/** A button showing [selected] that opens a menu of [options], each shown through [text]. */
@Composable
fun <T> ChoiceMenu(
    selected: String,
    options: List<T>,
    text: (T) -> String,
    onChoose: (T) -> Unit
) {
    var open by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { open = true }) { Text(selected) }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            options.forEach { option ->
                DropdownMenuItem(text = { Text(text(option)) }, onClick = {
                    open = false
                    onChoose(option)
                })
            }
        }
    }
}

@Composable
fun LanguageMenu(currentLanguage: AppLanguage, onLanguageChange: (AppLanguage) -> Unit) {
    ChoiceMenu(
        selected = "${currentLanguage.flagEmoji} ${currentLanguage.displayName}",
        options = AppLanguage.values().toList(),
        text = { "${it.flagEmoji} ${it.displayName}" },
        onChoose = onLanguageChange
    )
}

/** The toggle names the mode it switches to: anything but DARK switches to DARK. */
@Composable
fun ThemeToggle(themeMode: String, currentLanguage: AppLanguage, onThemeChange: () -> Unit) {
    val next = if (themeMode.uppercase() == "DARK") "theme_light" else "theme_dark"
    TextButton(onClick = onThemeChange) { Text(Strings.get(next, currentLanguage)) }
}

@Composable
fun ScreenHeader(title: String, currentLanguage: AppLanguage, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = Strings.get("back", currentLanguage))
        }
        Text(title, style = MaterialTheme.typography.titleLarge)
    }
}

/** The category's translated name where Strings has one, else its display name. */
fun categoryText(name: String, lang: AppLanguage): String {
    val key = when (name) {
        CardCategory.WEB.name -> "cat_account"
        CardCategory.CREDIT_CARD.name -> "cat_card"
        CardCategory.BANK.name -> "cat_bank"
        CardCategory.NOTE.name -> "cat_note"
        CardCategory.PASSPORT.name -> "cat_passport"
        else -> return CardCategory.values().find { it.name == name }?.displayName ?: name
    }
    return Strings.get(key, lang)
}
