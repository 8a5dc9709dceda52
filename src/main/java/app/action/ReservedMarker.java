/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package app.action;

public interface ReservedMarker {
}
