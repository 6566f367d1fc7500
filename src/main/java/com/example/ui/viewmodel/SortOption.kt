/*
 * Orders vault entries by title, by most recent update first, or by category.
 */
package com.example.ui.viewmodel

enum class SortOption {
    TITLE, UPDATED_DESC, CATEGORY
}
