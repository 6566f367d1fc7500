/*
 * Closed set of navigation destinations; only card detail carries data, the vault card shown.
 */
package com.example

import com.example.data.model.VaultCardEntity

sealed class Screen {
    object MainVault : Screen()
    object CloudSync : Screen()
    object SecurityAudit : Screen()
    object Settings : Screen()
    data class CardDetail(val card: VaultCardEntity) : Screen()
}
