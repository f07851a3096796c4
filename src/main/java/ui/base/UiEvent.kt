package ui.base

/**
 * An event that a screen sends to its view model through BaseViewModel.setEvent.
 */
interface UiEvent
