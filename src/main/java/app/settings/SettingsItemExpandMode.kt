/*
 * A settings row ends in a switch, an expand control or nothing.
 */
package app.settings

/**
 * What a settings row ends with; the order is the one of the XML attribute values.
 */
enum class SettingsItemExpandMode {
    HAS_SWITCH,
    HAS_EXPAND,
    HAS_NO_ACTION
}
