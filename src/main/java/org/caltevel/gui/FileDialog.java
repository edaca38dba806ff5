/*
 * Collects one log-file location from the user, either a local path (typed or picked through a
 * file chooser limited to XMLFileFilter) or a web location. The caller builds the dialog, calls
 * showDialog, then reads getInput; when the dialog is modal, setVisible blocks, so showDialog
 * returns only after a button or the window close has set option. Ok hides the dialog but keeps it
 * alive, while Cancel and closing the window both dispose it.
 */
package org.caltevel.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.caltevel.control.UserInputHolder;

/**
 * <p>
 * Caltevel - A graphical program to log data roasts for the home coffee
 * roaster
 * </p>
 * 
 * This class is a dialog box to open new log files either locally or from
 * another computer.
 */
public class FileDialog extends JDialog implements ActionListener
{
    public static final int APPROVE_OPTION = 1;
    public static final int CANCEL_OPTION = 0;
    public static final int ERROR_OPTION = -1;
    /**
     * Created once in the constructor and filled only when Ok passes validation, so it stays empty
     * after a cancel.
     */
    UserInputHolder inputHolder;
    /**
     * Holds the last path chosen with Browse; Ok reads the text field instead, so the user may
     * still edit the path after browsing.
     */
    private String fileURL;

    /**
     * Starts as ERROR_OPTION, which is what showDialog returns if the dialog is not modal and no
     * button has been pressed yet.
     */
    int option = ERROR_OPTION;
    private Container pane;
    private JPanel fileLocationPanel;
    private JPanel orPanel;
    private JPanel webLocationPanel;
    private JPanel bottomPanel;
    private JLabel fileLocationLabel;
    private JLabel orLabel;
    private JLabel webLocationLabel;
    private JTextField fileLocationTextField;
    private JTextField webLocationTextField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;

    /** Creates a new instance of FileDialog */
    public FileDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        inputHolder = new UserInputHolder();
        initComponents();
    }

    /** This method sets-up the GUI portion of this dialog */
    private void initComponents()
    {
        this.pane = this.getContentPane();

        fileLocationPanel = new JPanel();
        orPanel = new JPanel();
        webLocationPanel = new JPanel();
        bottomPanel = new JPanel();
        fileLocationLabel = new JLabel();
        orLabel = new JLabel();
        webLocationLabel = new JLabel();
        fileLocationTextField = new JTextField();
        webLocationTextField = new JTextField();
        browseButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();

        // Initialize the file dialog
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        setTitle("Choose File...");
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                option = CANCEL_OPTION;
                closeDialog();
            }
        });

        // First part of the file dialog
        fileLocationPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        fileLocationLabel.setText("Enter File Location: ");
        fileLocationPanel.add(fileLocationLabel);
        // FlowLayout honours the preferred size, so this fixes the field at 250 by 20 pixels
        // instead of the width of its empty text.
        fileLocationTextField.setPreferredSize(new Dimension(250, 20));
        fileLocationPanel.add(fileLocationTextField);

        browseButton.setText("Browse");
        browseButton.addActionListener(this);
        fileLocationPanel.add(browseButton);
        pane.add(fileLocationPanel);

        // Second part of the file dialog
        orPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        orLabel.setText("Or...");
        orPanel.add(orLabel);
        pane.add(orPanel);

        // Third part of the file dialog
        webLocationPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        webLocationLabel.setText("Enter Web Location: ");
        webLocationPanel.add(webLocationLabel);
        webLocationTextField.setPreferredSize(new Dimension(250, 20));
        webLocationPanel.add(webLocationTextField);
        pane.add(webLocationPanel);

        // Final part of the file dialog
        okButton.setText("Ok");
        okButton.addActionListener(this);
        bottomPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        bottomPanel.add(cancelButton);
        pane.add(bottomPanel);

        // Centres the 480 by 170 dialog on screen; on a 1024 by 768 screen the origin is ((1024 -
        // 480) / 2, (768 - 170) / 2) = (272, 299).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 480) / 2, (screenSize.height - 170) / 2,
            480, 170);
    }

    /** Close out this dialog */
    final void closeDialog()
    {
        setVisible(false);
        dispose();
    }

    /** Make the dialog visible and returns the option */
    public int showDialog()
    {
        setVisible(true);
        return option;
    }

    /** Returns the user input in the form of a userInputHolder */
    public UserInputHolder getInput()
    {
        return inputHolder;
    }

    public void actionPerformed(ActionEvent evt)
    {
        Object eventSource = evt.getSource();

        if (eventSource.equals(browseButton))
        {
            JFileChooser fc = new JFileChooser();
            fc.addChoosableFileFilter(new XMLFileFilter());
            fc.setAcceptAllFileFilterUsed(false);

            // Passing this dialog as parent centres the chooser over it and blocks until the user
            // picks or cancels.
            int retVal = fc.showOpenDialog(this);

            // Cancelling the chooser leaves both the text field and fileURL unchanged.
            if (retVal == JFileChooser.APPROVE_OPTION)
            {
                fileURL = fc.getSelectedFile().getAbsolutePath();
                fileLocationTextField.setText(fileURL);
            }
        }
        else if (eventSource.equals(okButton))
        {
            option = APPROVE_OPTION;
            // Make sure the user entered input into ONE of the fields but
            // not both or none at all.
            String fileLocation = fileLocationTextField.getText();
            String webLocation = webLocationTextField.getText();
            // Exactly one non-empty field is accepted: "a" and "" passes, while "" and "" or "a"
            // and "b" shows the error.
            boolean bothEmpty = fileLocation.equals("")
                && webLocation.equals("");
            boolean bothEntered = !(fileLocation.equals(""))
                && !(webLocation.equals(""));

            if (bothEmpty || bothEntered)
            {
                // The message box returns with the dialog still open, so showDialog has not
                // returned and the user can correct the fields.
                JOptionPane.showMessageDialog(this,
                    "You must enter EITHER a local or remote location",
                    "Error", JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                // Both strings are stored, the unused one as "", so the caller can tell which
                // location was chosen by which one is empty.
                inputHolder.setFileLocation(fileLocation);
                inputHolder.setWebLocation(webLocation);
                // Hidden rather than disposed so the modal setVisible call in showDialog returns
                // APPROVE_OPTION while getInput stays readable.
                setVisible(false);
            }
        }
        else if (eventSource.equals(cancelButton))
        {
            // Reached only from the cancel button, since browse and Ok are handled above.
            option = CANCEL_OPTION;
            closeDialog();
        }
    }
}
