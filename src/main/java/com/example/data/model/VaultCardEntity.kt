package com.example.data.model

/**
 * Card entity for storing records inside the vault.
 */
data class VaultCardEntity(
    val id: Int = 0,
    val title: String,
    val category: String = CardCategory.WEB.name,
    val loginName: String = "",
    val password: String = "",
    val url: String = "",
    val notes: String = "",
    val colorHex: String = "#0284C7",
    val isFavorite: Boolean = false,
    val isArchived: Boolean = false,
    val isDeleted: Boolean = false,
    val label: String = "Personal",
    val updatedAt: Long = System.currentTimeMillis(),
    val iconName: String = "globe",
    val customFieldsJson: String = "[]" // List of custom fields serialized as JSON
)
