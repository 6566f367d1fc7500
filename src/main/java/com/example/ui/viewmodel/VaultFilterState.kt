/*
 * Bundles the tab, search query, optional category and label filters, and sort order into one
 * value.
 */
package com.example.ui.viewmodel

data class VaultFilterState(
    val tab: VaultTab,
    val query: String,
    val catFilter: String?,
    val labelFilter: String?,
    val sort: SortOption
)
