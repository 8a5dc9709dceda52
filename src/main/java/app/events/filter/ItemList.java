/*
 * Mutable pair of a name and a raw item list, both null until assigned.
 */
package app.events.filter;

import java.util.ArrayList;

public final class ItemList {
    public ArrayList items;

    public String name;
}
