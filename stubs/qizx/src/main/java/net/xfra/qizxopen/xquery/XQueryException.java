// Stand-in for net.xfra.qizxopen.xquery.XQueryException (Qizx/open): the checked exception of
// compiling and running a query.
package net.xfra.qizxopen.xquery;

public class XQueryException extends Exception {

    public XQueryException(String message) {
        super(message);
    }
}
