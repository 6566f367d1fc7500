/*
 * Lists the tabs the vault screen can show, used as the tab in VaultFilterState.
 */
package com.example.ui.viewmodel

enum class VaultTab {
    ALL, LOGINS, CARDS, NOTES, FAVORITES, TRASH
}
