/*
 * Single callback receiving a boolean state; VisibilityTracker implements it for visibility.
 */
package app.omid;

public interface StateListener {
    void onStateChanged(boolean active);
}
