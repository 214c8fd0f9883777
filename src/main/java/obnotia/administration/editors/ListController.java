/*
 * Lays out two stacked labels over a row of two buttons, in a dialog owned by the frame that holds
 * the editor, then hands itself to a TrialExpiryChecker, which can reach the labels through the
 * static getters. The first button starts a new thread running a BrowserLauncher, so the click
 * returns at once. The second button and the window's close box both only hide the dialog, so it
 * can be shown again without being rebuilt.
 */
package obnotia.administration.editors;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The trial/About window: it shows the days left of the trial, checked when
 * it is created, and offers to open the product page or to go on.
 */
class ListController extends JDialog {

    private final JLabel counterLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();
    private final JButton firstButton = new JButton();
    private final JButton secondButton = new JButton();

    ListController(HTMLEditor editor) {
        // getAncestorOfClass gives null when the editor is not inside a Frame, and the dialog then
        // gets Swing's shared hidden owner frame.
        super((Frame) SwingUtilities.getAncestorOfClass(Frame.class, editor));
        JPanel labels = new JPanel(new GridLayout(2, 1));
        labels.add(counterLabel);
        labels.add(statusLabel);
        JPanel buttons = new JPanel();
        buttons.add(firstButton);
        buttons.add(secondButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labels, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        firstButton.addActionListener(new ListControllerFirstActionListener(this));
        secondButton.addActionListener(new ListControllerSecondActionListener(this));
        addWindowListener(new OptionsDialogCloseListener(this));
        setSize(360, 160);
        // Runs last, once the labels and buttons are in place, so whatever the checker does with
        // this dialog meets a finished layout.
        new TrialExpiryChecker(this);
    }

    static JLabel getCounterLabel(ListController controller) {
        return controller.counterLabel;
    }

    static JLabel getStatusLabel(ListController controller) {
        return controller.statusLabel;
    }

    static void handleFirstAction(ListController controller, ActionEvent e) {
        new Thread(new BrowserLauncher(controller)).start();
    }

    static void handleSecondAction(ListController controller, ActionEvent e) {
        controller.setVisible(false);
    }

    static void handleWindowClosing(ListController controller, WindowEvent e) {
        controller.setVisible(false);
    }
}
