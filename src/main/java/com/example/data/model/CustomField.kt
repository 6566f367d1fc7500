package com.example.data.model

import java.util.UUID

/**
 * Serializable format of custom fields stored in JSON
 */
data class CustomField(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val value: String,
    val fieldType: String = "TEXT"
)
