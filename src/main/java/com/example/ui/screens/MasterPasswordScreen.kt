package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.util.AppLanguage
import com.example.util.Strings

/**
 * The lock screen: setup on a fresh install, else unlock, with the forgotten-password flow
 * (security question, then a new password) and the vault reset.
 */
@Composable
fun MasterPasswordScreen(
    isSetup: Boolean,
    errorMessage: String?,
    currentLanguage: AppLanguage,
    themeMode: String,
    securityQuestion: String,
    onLanguageChange: (AppLanguage) -> Unit,
    onThemeChange: () -> Unit,
    onSetupPassword: (String, String, String) -> Unit,
    onUnlock: (String) -> Unit,
    onUnlockWithBiometrics: () -> Unit,
    onVerifySecurityAnswer: (String) -> Boolean,
    onResetVault: () -> Unit
) {
    fun t(key: String) = Strings.get(key, currentLanguage)
    var password by remember(isSetup) { mutableStateOf("") }
    var question by remember { mutableStateOf("security_q1") }
    var answer by remember(isSetup) { mutableStateOf("") }
    var forgotten by remember(isSetup) { mutableStateOf(false) }
    var answerVerified by remember(isSetup) { mutableStateOf<Boolean?>(null) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            LanguageMenu(currentLanguage, onLanguageChange)
            ThemeToggle(themeMode, currentLanguage, onThemeChange)
        }
        Text(t("app_header_title"), style = MaterialTheme.typography.headlineMedium)
        if (forgotten) {
            Text(t("reset_password_title"), style = MaterialTheme.typography.titleMedium)
            Text(t("reset_password_desc"))
            Text("${t("security_question")}: ${t(securityQuestion)}")
            if (answerVerified == true) {
                PasswordField(t("master_password"), password) { password = it }
                Button(onClick = { onSetupPassword(password, securityQuestion, answer) }) { Text(t("setup_master")) }
            } else {
                OutlinedTextField(answer, { answer = it }, label = { Text(t("security_answer")) }, singleLine = true)
                if (answerVerified == false) Text(t("wrong_answer"), color = MaterialTheme.colorScheme.error)
                Button(onClick = { answerVerified = onVerifySecurityAnswer(answer) }) { Text(t("unlock")) }
            }
            Text(t("reset_vault_warning"), color = MaterialTheme.colorScheme.error)
            OutlinedButton(onClick = onResetVault) { Text(t("delete")) }
            TextButton(onClick = { forgotten = false; answerVerified = null }) { Text(t("cancel")) }
        } else if (isSetup) {
            PasswordField(t("master_password"), password) { password = it }
            Text(t("security_question"))
            ChoiceMenu(t(question), listOf("security_q1", "security_q2", "security_q3", "security_q4"), ::t) { question = it }
            OutlinedTextField(answer, { answer = it }, label = { Text(t("security_answer")) }, singleLine = true)
            Button(onClick = { onSetupPassword(password, question, answer) }) { Text(t("setup_master")) }
        } else {
            Text(t("enter_master"), style = MaterialTheme.typography.titleMedium)
            PasswordField(t("master_password"), password) { password = it }
            Button(onClick = { onUnlock(password) }) { Text(t("unlock")) }
            OutlinedButton(onClick = onUnlockWithBiometrics) { Text(t("biometric_unlock")) }
            TextButton(onClick = { forgotten = true }) { Text(t("forgot_password")) }
        }
        if (errorMessage != null) Text(errorMessage, color = MaterialTheme.colorScheme.error)
    }
}

@Composable
fun PasswordField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value, onValueChange, label = { Text(label) }, singleLine = true,
        visualTransformation = PasswordVisualTransformation()
    )
}
