/*
 * The four backgrounds a settings row can draw: top, bottom, full or none.
 */
package app.settings

/**
 * Background of a settings row, by its place in a group; the order is the one of the XML attribute
 * values.
 */
enum class SettingsItemBackgroundMode {
    TOP_BACKGROUND,
    BOTTOM_BACKGROUND,
    FULL_BACKGROUND,
    NO_BACKGROUND
}
