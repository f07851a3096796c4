package app.map

internal suspend fun ToolbarIntCollector(fragment: MapFragment) {
    // Each emitted resource id replaces the toolbar title through ToolbarIntUpdater.
    MapFragment.toolbarTitleModel(fragment).titleResId.collect(ToolbarIntUpdater(fragment))
}
