package net.weltaren.stickers.features.base

// UI components type to show
enum class ViewTypeToShow {
    /**
     * Exactly one of these states applies at a time.
     */
    LIST_VIEW, EMPTY_VIEW
}
