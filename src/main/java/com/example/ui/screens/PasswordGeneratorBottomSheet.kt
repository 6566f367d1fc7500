package com.example.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.data.security.PasswordStrengthAnalyzer
import com.example.ui.viewmodel.VaultViewModel
import com.example.util.Strings

/**
 * Generates a password with PasswordStrengthAnalyzer's options, anew whenever an option changes
 * or on regenerate. Use hands it to onGenerate; copy puts it on the clipboard.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PasswordGeneratorBottomSheet(
    onDismiss: () -> Unit,
    onGenerate: (String) -> Unit
) {
    val viewModel: VaultViewModel = viewModel()
    val currentLanguage by viewModel.currentLanguage.collectAsStateWithLifecycle()
    fun t(key: String) = Strings.get(key, currentLanguage)
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    var length by remember { mutableIntStateOf(16) }
    var upper by remember { mutableStateOf(true) }
    var lower by remember { mutableStateOf(true) }
    var digits by remember { mutableStateOf(true) }
    var symbols by remember { mutableStateOf(true) }
    var avoidAmbiguous by remember { mutableStateOf(false) }
    var memorable by remember { mutableStateOf(false) }
    var round by remember { mutableIntStateOf(0) }
    val password = remember(length, upper, lower, digits, symbols, avoidAmbiguous, memorable, round) {
        PasswordStrengthAnalyzer.generatePassword(length, upper, lower, digits, symbols, avoidAmbiguous, memorable)
    }
    val analysis = PasswordStrengthAnalyzer.analyze(password)

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(t("password_generator"), style = MaterialTheme.typography.titleLarge)
            Text(password, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.titleMedium)
            Text(strengthText(analysis, currentLanguage))
            Text("${t("length")}: $length")
            Slider(length.toFloat(), { length = it.toInt() }, valueRange = 4f..64f, steps = 59)
            Option("A-Z", upper) { upper = it }
            Option("a-z", lower) { lower = it }
            Option("0-9", digits) { digits = it }
            Option("!@#$", symbols) { symbols = it }
            Option(t("avoid_ambiguous"), avoidAmbiguous) { avoidAmbiguous = it }
            Option(t("memorable"), memorable) { memorable = it }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { round++ }) { Text(t("generate")) }
                OutlinedButton(onClick = {
                    clipboard.setText(AnnotatedString(password))
                    Toast.makeText(context, t("copied"), Toast.LENGTH_SHORT).show()
                }) { Text(t("copy")) }
                Button(onClick = { onGenerate(password) }) { Text(t("use_password")) }
            }
        }
    }
}

@Composable
private fun Option(text: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked, onCheckedChange = null)
        Text(text)
    }
}
