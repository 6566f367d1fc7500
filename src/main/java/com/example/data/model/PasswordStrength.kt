package com.example.data.model

/**
 * Represents the 5 levels of password strength.
 */
enum class PasswordStrength(val label: String, val score: Int, val colorHex: String) {
    /**
     * Scores rise from 1 to 5 in declaration order, so ordinal plus one equals score here.
     */
    VERY_WEAK("Very Weak", 1, "#EF4444"),   // Red
    WEAK("Weak", 2, "#F97316"),             // Orange
    MODERATE("Moderate", 3, "#EAB308"),     // Yellow
    STRONG("Strong", 4, "#22C55E"),         // Green
    VERY_STRONG("Very Strong", 5, "#06B6D4") // Cyan/Blue
}
