package ui.base

/**
 * Asks the screen to tell the user that there is no network connection.
 */
object ConnectionEffect : BaseEffect
