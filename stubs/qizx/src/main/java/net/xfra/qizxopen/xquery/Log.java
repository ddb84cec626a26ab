// Stand-in for net.xfra.qizxopen.xquery.Log (Qizx/open): receives the messages of a compilation
// and prints them on standard error.
package net.xfra.qizxopen.xquery;

public class Log {

    public Log() {
    }

    void message(String text) {
        System.err.println(text);
    }
}
