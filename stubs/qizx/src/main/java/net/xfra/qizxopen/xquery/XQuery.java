// Stand-in for net.xfra.qizxopen.xquery.XQuery (Qizx/open): a compiled query, here a Saxon-HE
// executable.
package net.xfra.qizxopen.xquery;

import net.sf.saxon.s9api.XQueryExecutable;

public class XQuery {

    final XQueryExecutable executable;

    XQuery(XQueryExecutable executable) {
        this.executable = executable;
    }
}
