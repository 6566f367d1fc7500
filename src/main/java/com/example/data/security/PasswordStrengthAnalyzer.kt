/*
 * Rates passwords and generates random ones. analyze finds which character classes appear, sums
 * their sizes into a charset size, and takes entropy as length times log2 of that size. It then
 * maps length, entropy and a common-substring check to a 1 to 5 score, a strength level and a
 * brute-force time label. generatePassword either joins four random words with a two-digit suffix,
 * or draws each character from a pool built from the chosen classes. Generation uses one shared
 * SecureRandom-backed Kotlin Random.
 */
package com.example.data.security

import com.example.data.model.PasswordStrength
import java.security.SecureRandom
import kotlin.math.log2
import kotlin.math.pow
import kotlin.random.asKotlinRandom

object PasswordStrengthAnalyzer {

    /**
     * These are matched as substrings of the lowercased password, so "Password1!" counts as common
     * because it contains "password".
     */
    private val COMMON_PATTERNS = listOf(
        "123456", "password", "12345678", "qwerty", "123456789", "12345", "1234", "111111", "1234567",
        "dragon", "welcome", "admin", "abc123", "secret", "master"
    )

    /**
     * Wrapping SecureRandom lets Kotlin's random() extensions on lists, ranges and strings draw
     * unpredictable values.
     */
    private val secureRandom = SecureRandom().asKotlinRandom()

    fun analyze(password: String): PasswordAnalysisResult {
        // An empty password gets a fixed result, so entropy and crack time are never computed for
        // length zero.
        if (password.isEmpty()) {
            return PasswordAnalysisResult(
                score = 1,
                strength = PasswordStrength.VERY_WEAK,
                crackTimeEstimate = "Instant",
                entropyBits = 0,
                isWeak = true,
                warnings = listOf("Password is empty")
            )
        }

        val warnings = mutableListOf<String>()
        var charsetSize = 0
        val hasLower = password.any { it.isLowerCase() }
        val hasUpper = password.any { it.isUpperCase() }
        val hasDigit = password.any { it.isDigit() }
        // Only characters in this list count as symbols, so a space, ~ or a backtick adds nothing
        // to the charset size.
        val hasSymbol = password.any { "!@#$%^&*()_+-=[]{}|;:,.<>?/".contains(it) }

        if (hasLower) charsetSize += 26
        if (hasUpper) charsetSize += 26
        if (hasDigit) charsetSize += 10
        if (hasSymbol) charsetSize += 32
        // A password made only of unlisted characters, such as spaces, is sized like lowercase so
        // log2 never sees zero.
        if (charsetSize == 0) charsetSize = 26

        val len = password.length
        // Entropy in bits = len * log2(charsetSize)
        val entropy = (len * log2(charsetSize.toDouble())).toInt()

        // Check patterns
        val isCommon = COMMON_PATTERNS.any { password.lowercase().contains(it) }
        if (isCommon) {
            warnings.add("Contains common password pattern")
        }
        if (len < 8) {
            warnings.add("Short length (< 8 characters)")
        }
        // No warning is raised for missing lowercase letters.
        if (!hasUpper) warnings.add("Missing uppercase letters")
        if (!hasDigit) warnings.add("Missing numbers")
        if (!hasSymbol) warnings.add("Missing special symbols")

        // Score computation (1 to 5)
        var score = when {
            // Cases are checked in order and the first true one wins, so both length and entropy
            // must clear each bar. For example, "abcdefgh1" has 9 chars and 9 × log2(36) ≈ 46
            // bits; it fails len < 10 and scores 3.
            len < 6 || entropy < 28 || isCommon -> 1
            len < 8 || entropy < 40 -> 2
            len < 10 || entropy < 60 -> 3
            len < 14 || entropy < 80 -> 4
            else -> 5
        }
        if (isCommon && score > 2) score = 2

        val strength = when (score) {
            1 -> PasswordStrength.VERY_WEAK
            2 -> PasswordStrength.WEAK
            3 -> PasswordStrength.MODERATE
            4 -> PasswordStrength.STRONG
            else -> PasswordStrength.VERY_STRONG
        }

        // Estimate crack time (using 10B guesses/sec)
        val guessesPerSecond = 1e10
        // The search space is charsetSize^len. For "abcdefgh1" that is 36^9 ≈ 1.0e14, and 1.0e14 /
        // 1e10 ≈ 10,156 seconds.
        val possibleConfigs = charsetSize.toDouble().pow(len)
        val crackSeconds = possibleConfigs / guessesPerSecond

        // Each band divides by its unit and truncates, so 10,156 seconds lands in the hours band
        // as "2 hours". Common passwords skip the math.
        val crackTime = when {
            isCommon -> "Instant (< 1 second)"
            crackSeconds < 1 -> "Instant"
            crackSeconds < 60 -> "${crackSeconds.toInt()} seconds"
            crackSeconds < 3600 -> "${(crackSeconds / 60).toInt()} minutes"
            crackSeconds < 86400 -> "${(crackSeconds / 3600).toInt()} hours"
            crackSeconds < 31536000 -> "${(crackSeconds / 86400).toInt()} days"
            crackSeconds < 31536000.0 * 1000 -> "${(crackSeconds / 31536000).toInt()} years"
            crackSeconds < 31536000.0 * 1000 * 1000 -> "${(crackSeconds / (31536000.0 * 1000)).toInt()} thousand years"
            else -> "${(crackSeconds / (31536000.0 * 1000000)).toInt()} million years"
        }

        // isWeak is true exactly for scores 1 and 2, which are VERY_WEAK and WEAK.
        return PasswordAnalysisResult(
            score = score,
            strength = strength,
            crackTimeEstimate = crackTime,
            entropyBits = entropy,
            isWeak = score <= 2,
            warnings = warnings
        )
    }

    fun generatePassword(
        length: Int = 16,
        useUpper: Boolean = true,
        useLower: Boolean = true,
        useDigits: Boolean = true,
        useSymbols: Boolean = true,
        avoidAmbiguous: Boolean = false,
        isMemorable: Boolean = false
    ): String {
        if (isMemorable) {
            val memorableWords = listOf("quantum", "shield", "galaxy", "velvet", "amber", "beacon", "falcon", "harbor", "prism", "summit", "vortex", "cipher", "orbit", "solace", "timber", "willow", "canyon", "frost", "granite", "lunar", "nexus", "quartz", "shadow", "zenith")
            // Each of the four picks is independent, so a word can repeat.
            val words = (1..4).map { memorableWords.random(secureRandom) }
            // The range is inclusive at both ends, so the suffix always has two digits.
            val numberSuffix = (10..99).random(secureRandom)
            return words.joinToString("-") + "-" + numberSuffix
        }

        val lower = if (avoidAmbiguous) "abcdefghijkmnpqrstuvwxyz" else "abcdefghijklmnopqrstuvwxyz"
        val upper = if (avoidAmbiguous) "ABCDEFGHJKLMNPQRSTUVWXYZ" else "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        val digits = if (avoidAmbiguous) "23456789" else "0123456789"
        val symbols = "!@#$%^&*()_+-=[]{}|;:,.<>?"

        var charPool = ""
        if (useLower) charPool += lower
        if (useUpper) charPool += upper
        if (useDigits) charPool += digits
        if (useSymbols) charPool += symbols

        // With every class off, the pool falls back to lowercase letters plus digits instead of
        // staying empty.
        if (charPool.isEmpty()) charPool = "abcdefghijklmnopqrstuvwxyz0123456789"

        // Characters are drawn independently, so a chosen class may not appear at all. A length of
        // 0 or less gives an empty string.
        return (1..length).map { charPool.random(secureRandom) }.joinToString("")
    }
}
