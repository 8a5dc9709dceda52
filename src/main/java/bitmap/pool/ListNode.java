/*
 * Node of a circular doubly linked list keyed by an ActivityComponent.
 */
package bitmap.pool;

import java.util.ArrayList;

public final class ListNode {
    public ArrayList values;
    public final Object key;
    public ListNode next;
    public ListNode previous;

    public ListNode(ActivityComponent component) {
        // A new node points to itself both ways, forming a one-node ring.
        this.next = this;
        this.previous = this;
        this.key = component;
    }
}
