/*
 * Collects the toolbar title model's resource ids for the fragment and sets the toolbar title for
 * each one. It suspends until the calling coroutine is cancelled.
 */
package app.map

internal suspend fun ToolbarTitleResIdCollector(fragment: MapFragment) {
    // Each emitted resource id replaces the toolbar title through ToolbarTitleResIdUpdater.
    MapFragment.toolbarTitleModel(fragment).titleResId.collect(ToolbarTitleResIdUpdater(fragment))
}
