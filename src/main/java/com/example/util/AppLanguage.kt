/*
 * Lists the supported interface languages, each with a code, a native name and a flag emoji.
 */
package com.example.util

enum class AppLanguage(val code: String, val displayName: String, val flagEmoji: String) {
    DE("DE", "Deutsch", "🇩🇪"),
    TR("TR", "Türkçe", "🇹🇷"),
    EN("EN", "English", "🇬🇧"),
    FR("FR", "Français", "🇫🇷");

    companion object {
        /**
         * Codes match case-insensitively, so "en" gives EN, and any unknown code falls back to DE.
         */
        fun fromCode(code: String): AppLanguage {
            return values().find { it.code.equals(code, true) } ?: DE
        }
    }
}
