/*
 * Reports an operator as not yet implemented; the list of such operators is empty, so
 * isNotImplemented returns false for every name.
 */
package zenrimex.Interpreter;

public class NotYetImplementedException extends ZENRIMEXInterpreterException {

    private final static String[] list = {};

    public NotYetImplementedException(String operator_name) {
        super("Operator <" + operator_name + "> not yet implemented!", null);
    }

    public static String[] getList() {
        return list;
    }

    public static boolean isNotImplemented(String op) {
        for (int i = 0; i < list.length; i++) {
            if (op.equals(list[i])) {
                return true;
            }
        }
        return false;
    }
}
