package W9

// A finished scan's result, under the name ScanButtonClickListener and FlowDispatcher use.
typealias ScanCompleteEvent = app.ui.scan.ScanCompleted
