package hidden

// The hidden-songs sort choice: ActivityCallback sends app.events.OnChangeSort under this name.
typealias HiddenSortEvent = app.events.OnChangeSort
