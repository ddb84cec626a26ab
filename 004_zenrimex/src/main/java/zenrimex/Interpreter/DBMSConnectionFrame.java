/*
 * Shows a dialog that asks for a user name and password and keeps them for the caller. A
 * JOptionPane with two text fields and Enter/Cancel buttons is the content pane. The buttons, the
 * Enter key in either field and the window close box all end up setting the pane's value, and one
 * property listener turns that value into stored credentials and hides the dialog. Callers show
 * the dialog, then read getUser and getPassword; both are null after Cancel or close.
 */
package zenrimex.Interpreter;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class DBMSConnectionFrame extends JDialog {

    JOptionPane optionPane;

    private String password;

    private JTextField textField2;

    private JPasswordField textField3;

    private String user;

    public DBMSConnectionFrame() {
        super();
        setTitle("DMBS Connection Parameters...");
        setResizable(false);
        initialize();
    }

    /**
     * Passing a frame makes the dialog modal, so setVisible(true) blocks until the listener hides
     * it; the no-argument constructor uses JDialog's default, which is not modal.
     */
    public DBMSConnectionFrame(Frame aFrame) {
        super(aFrame, true);
        setTitle("DMBS Connection Parameters...");
        if (aFrame != null) {
            setLocationRelativeTo(aFrame);
        }
        setResizable(false);
        initialize();
    }

    /**
     * Null until the user confirms, and null again after Cancel or close.
     */
    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }

    private void initialize() {

        String msgString2 = "User Name: ";
        textField2 = new JTextField();
        String msgString3 = "Password: ";
        textField3 = new JPasswordField();
        textField3.setEchoChar('*');
        Object[] array = {Box.createRigidArea(new Dimension(0, 10)),
            msgString2, textField2,
            Box.createRigidArea(new Dimension(0, 10)),
            msgString3, textField3, Box.createRigidArea(new Dimension(0, 10))};

        String btnString1 = "Enter";
        String btnString2 = "Cancel";
        Object[] options = {btnString1, btnString2};

        optionPane = new JOptionPane(array,
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION,
                null,
                options,
                options[0]);
        setContentPane(optionPane);

        // Closing the window is routed to the pane as CLOSED_OPTION, which the listener treats
        // like Cancel.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                optionPane.setValue( new Integer(JOptionPane.CLOSED_OPTION));
            }
        });

        // Pressing Enter in either field acts like clicking the Enter button.
        textField2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                optionPane.setValue(btnString1);
            }
        });

        textField3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                optionPane.setValue(btnString1);
            }
        });


        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                if (isVisible() && (e.getSource() == optionPane) &&
                        (prop.equals(JOptionPane.VALUE_PROPERTY) ||
                        prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();
                    // The reset below fires this listener again with the uninitialized value;
                    // returning here stops that second pass.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        return;
                    }
                    // Resetting the value lets the same button produce a new change event the next
                    // time the dialog is shown.
                    optionPane.setValue(
                            JOptionPane.UNINITIALIZED_VALUE);
                    if (value.equals(btnString1)) {
                        user = textField2.getText();
                        password = new String ( textField3.getPassword() );
                        setVisible(false);
                    } else {
                        password = null;
                        user = null;
                        setVisible(false);
                    }
                }
            }
        });
    }
}
