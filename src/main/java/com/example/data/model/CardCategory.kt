/*
 * Defines the fixed vault item categories, each pairing a readable display name with an icon name.
 */
package com.example.data.model

/**
 * Represents the various categories of vault items.
 */
enum class CardCategory(val displayName: String, val iconName: String) {
    /**
     * VaultCardEntity defaults its category to this constant's name and its icon to "globe".
     */
    WEB("Web Account", "globe"),
    CREDIT_CARD("Credit Card", "card"),
    BANK("Bank Account", "bank"),
    WIFI("Wi-Fi Network", "wifi"),
    PASSPORT("Passport & ID", "passport"),
    NOTE("Secure Note", "note"),
    CUSTOM("Custom Card", "key")
}
