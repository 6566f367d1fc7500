package com.example.data.model

/**
 * Credential history logging changes to passwords.
 */
data class CardHistoryEntity(
    val id: Int = 0,
    val cardId: Int,
    val oldPassword: String,
    val changedAt: Long = System.currentTimeMillis()
)
