package app.map

internal suspend fun ToolbarTitleFieldCollector(fragment: MapFragment) {
    // Each emitted string replaces the list toolbar's title through ToolbarTitleUpdater.
    MapFragment.toolbarTitleModel(fragment).toolbarTitle.collect(ToolbarTitleUpdater(fragment))
}
