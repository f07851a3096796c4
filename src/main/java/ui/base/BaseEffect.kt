package ui.base

/**
 * A one-time effect that a view model sends to its screen through BaseViewModel.effectFlow.
 */
interface BaseEffect
