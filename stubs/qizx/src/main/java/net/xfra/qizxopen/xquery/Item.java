// Stand-in for net.xfra.qizxopen.xquery.Item (Qizx/open): one atomic item of a query result.
package net.xfra.qizxopen.xquery;

import net.sf.saxon.s9api.XdmItem;

public class Item {

    private final XdmItem item;

    Item(XdmItem item) {
        this.item = item;
    }

    public String asString() {
        return item.getStringValue();
    }
}
