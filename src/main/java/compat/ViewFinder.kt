package compat

/** The row view finder under the name the survey adapter imports. */
typealias ViewFinder = app.views.ViewFinder
