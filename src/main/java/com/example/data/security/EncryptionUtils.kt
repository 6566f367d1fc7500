package com.example.data.security

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object EncryptionUtils {

    /**
     * Hashes the master password using SHA-256 algorithm.
     */
    fun hashMasterPassword(password: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(("SafeInCloudSalt_$password").toByteArray(Charsets.UTF_8))
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Encrypts plain text using AES with a key derived from the secret key.
     */
    fun encryptText(plainText: String, secretKey: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val keyBytes = digest.digest(secretKey.toByteArray(Charsets.UTF_8))
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            val encryptedBytes = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
            Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            plainText // Fallback if encryption fails
        }
    }

    /**
     * Decrypts encrypted text using AES with a key derived from the secret key.
     */
    fun decryptText(encryptedText: String, secretKey: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val keyBytes = digest.digest(secretKey.toByteArray(Charsets.UTF_8))
            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            val decodedBytes = Base64.decode(encryptedText, Base64.DEFAULT)
            val decryptedBytes = cipher.doFinal(decodedBytes)
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            encryptedText // Fallback if decryption fails
        }
    }
}
