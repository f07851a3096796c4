/*
 * Collects the toolbar title model's title flow into a ToolbarTitleUpdater.
 */
package app.map

internal suspend fun ToolbarTitleFieldCollector(fragment: MapFragment) {
    MapFragment.toolbarTitleModel(fragment).title.collect(ToolbarTitleUpdater(fragment))
}
