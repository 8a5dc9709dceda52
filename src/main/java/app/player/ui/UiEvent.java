package app.player.ui;

/**
 * Marker interface with no members; it only groups event types.
 */
public interface UiEvent {

}
