package updaters

/** What the select-hidden-songs screen asks of its view model. */
abstract class Widget03Updater
