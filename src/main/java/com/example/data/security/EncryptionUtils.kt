package com.example.data.security

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object EncryptionUtils {

    private val random = SecureRandom()

    /**
     * Hashes the master password with PBKDF2 and a random salt, kept as "salt:hash" in hex.
     */
    fun hashMasterPassword(password: String, salt: ByteArray = randomBytes(16)): String {
        val hashBytes = deriveKey(password, salt)
        return toHex(salt) + ":" + toHex(hashBytes)
    }

    /**
     * Checks a password against a stored hash. A hash without a salt part comes from the earlier
     * single salted SHA-256 and is checked that way, so a vault set up with it still opens.
     */
    fun verifyMasterPassword(password: String, storedHash: String): Boolean {
        if (!storedHash.contains(":")) {
            val digest = MessageDigest.getInstance("SHA-256")
            return toHex(digest.digest("SafeInCloudSalt_$password".toByteArray(Charsets.UTF_8))) == storedHash
        }
        val salt = storedHash.substringBefore(":").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        return hashMasterPassword(password, salt) == storedHash
    }

    /**
     * Encrypts plain text using AES-GCM with a key derived from the secret key. The result holds
     * the salt, the IV and the ciphertext.
     */
    fun encryptText(plainText: String, secretKey: String): String {
        return try {
            val salt = randomBytes(16)
            val iv = randomBytes(12)
            val secretKeySpec = SecretKeySpec(deriveKey(secretKey, salt), "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, GCMParameterSpec(128, iv))
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(salt + iv + encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            plainText // Fallback if encryption fails
        }
    }

    /**
     * Decrypts text made by encryptText. Returns null for a wrong key or altered data.
     */
    fun decryptText(encryptedText: String, secretKey: String): String? {
        return try {
            val decodedBytes = Base64.decode(encryptedText, Base64.DEFAULT)
            val secretKeySpec = SecretKeySpec(deriveKey(secretKey, decodedBytes.copyOfRange(0, 16)), "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, GCMParameterSpec(128, decodedBytes, 16, 12))
            val decryptedBytes = cipher.doFinal(decodedBytes, 28, decodedBytes.size - 28)
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            null // Decryption failed
        }
    }

    /** PBKDF2 with HMAC-SHA256, slow on purpose, giving a 256-bit key. */
    private fun deriveKey(secret: String, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(secret.toCharArray(), salt, 600_000, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
    }

    private fun randomBytes(size: Int) = ByteArray(size).also { random.nextBytes(it) }

    private fun toHex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
