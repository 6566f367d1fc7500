/*
 * Carries one vault security audit result: a score, counts per issue type, and the flagged card
 * lists for weak, reused and compromised entries.
 */
package com.example.ui.viewmodel

import com.example.data.model.VaultCardEntity

/**
 * The defaults describe an empty audit with nothing flagged and a score of 100.
 */
data class SecurityAuditReport(
    val totalCount: Int = 0,
    val securityScore: Int = 100,
    val weakCount: Int = 0,
    val reusedCount: Int = 0,
    val compromisedCount: Int = 0,
    val weakCards: List<VaultCardEntity> = emptyList(),
    val reusedCards: List<VaultCardEntity> = emptyList(),
    val compromisedCards: List<VaultCardEntity> = emptyList()
)
