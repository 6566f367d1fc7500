/*
 * Holds one password's analysis: score, strength label, crack-time text, entropy, weakness flag
 * and warnings.
 */
package com.example.data.security

import com.example.data.model.PasswordStrength

data class PasswordAnalysisResult(
    val score: Int, // 1 to 5
    val strength: PasswordStrength,
    val crackTimeEstimate: String,
    val entropyBits: Int,
    val isWeak: Boolean,
    val warnings: List<String>
)
