// Stand-in for net.xfra.qizxopen.xquery.Value (Qizx/open): the sequence a query returns, read
// one item at a time with next().
package net.xfra.qizxopen.xquery;

import java.util.Iterator;

import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmValue;

public class Value {

    private final Iterator<XdmItem> items;

    private XdmItem current;

    Value(XdmValue value) {
        items = value.iterator();
    }

    /**
     * Moves to the next item; false when the sequence is over.
     */
    public boolean next() {
        current = items.hasNext() ? items.next() : null;
        return current != null;
    }

    /**
     * The current item atomized. Nodes read without a schema are untyped, so the atom of a node
     * is its string value (an attribute's text), which is what Item.asString gives.
     */
    public Item asAtom() {
        return new Item(current);
    }
}
