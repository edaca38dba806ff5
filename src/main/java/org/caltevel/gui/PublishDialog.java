package org.caltevel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.caltevel.control.UserInputHolder;

/**
 * <p>
 * Caltevel - A graphical program to log data roasts for the home coffee
 * roaster
 * </p>
 * 
 * This dialog box explains how to publish your roaster log to the web and what
 * you will need to do so.
 */
public class PublishDialog extends JDialog implements ActionListener
{
    public static final int APPROVE_OPTION = 1;
    public static final int CANCEL_OPTION = 0;
    public static final int ERROR_OPTION = -1;

    int option = ERROR_OPTION;

    /**
     * Created at field initialisation, so getInput never returns null, even before OK is pressed.
     */
    private UserInputHolder inputHolder = new UserInputHolder();
    private String fileURL;

    private Container pane;
    private JPanel mainPanel;
    private JPanel bottomPanel;
    private JPanel saveFilePanel;
    private JTextPane infoTextPane;
    private JLabel saveFileLabel;
    private JTextField fileLocationTextField;
    private JButton browseButton;
    private JButton okButton;
    private JButton cancelButton;

    /** Creates a new instance of PublishDialog */
    public PublishDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /** Initialization of the GUI portion of the program */
    private void initComponents()
    {
        pane = this.getContentPane();
        mainPanel = new JPanel();
        infoTextPane = new JTextPane();
        saveFilePanel = new JPanel();
        saveFileLabel = new JLabel();
        fileLocationTextField = new JTextField();
        browseButton = new JButton();
        bottomPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle("Publish");
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                option = CANCEL_OPTION;
                closeDialog();
            }
        });

        // The content pane of a JDialog uses BorderLayout by default, which the CENTER and SOUTH
        // placements below rely on.
        mainPanel.setLayout(new BorderLayout());

        // Put the information about publishing your roastlog in the middle
        // of the dialog.
        infoTextPane.setBackground(new Color(204, 204, 204));
        // This pane is read-only text; the grey background separates it from the editable path
        // field.
        infoTextPane.setEditable(false);
        infoTextPane.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        infoTextPane
            .setText("Note: This feature prepares the xml log file for publication on the web.\n\n"
                + "Choose a location on disk to save to, and the resulting file will be ready to "
                + "be manually upload to your website.");
        mainPanel.add(infoTextPane, BorderLayout.CENTER);
        // Add the browse for file button/text field as the last part of this
        // dialog.
        saveFilePanel.setLayout(new FlowLayout());
        saveFileLabel.setText("Save File To: ");
        saveFilePanel.add(saveFileLabel);
        fileLocationTextField.setPreferredSize(new Dimension(200, 20));
        saveFilePanel.add(fileLocationTextField);

        browseButton.setText("Browse");
        browseButton.addActionListener(this);
        saveFilePanel.add(browseButton);
        mainPanel.add(saveFilePanel, BorderLayout.SOUTH);

        pane.add(mainPanel, BorderLayout.CENTER);

        okButton.setText("Ok");
        okButton.addActionListener(this);
        bottomPanel.add(okButton);
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        bottomPanel.add(cancelButton);

        pane.add(bottomPanel, BorderLayout.SOUTH);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a fixed 400 by 215 window; on a 1024 by 768 screen that is x 312, y 276.
        setBounds((screenSize.width - 400) / 2, (screenSize.height - 215) / 2,
            400, 215);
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

    /** Event handler goes here */
    public void actionPerformed(ActionEvent evt)
    {
        Object eventSource = evt.getSource();

        if (eventSource.equals(browseButton))
        {
            JFileChooser fc = new JFileChooser();
            fc.addChoosableFileFilter(new XMLFileFilter());
            fc.setAcceptAllFileFilterUsed(false);

            // A save dialog, so the chosen file need not exist yet, and no .xml extension is added
            // to the name.
            int retVal = fc.showSaveDialog(this);

            if (retVal == JFileChooser.APPROVE_OPTION)
            {
                fileURL = fc.getSelectedFile().getAbsolutePath();
                fileLocationTextField.setText(fileURL);
            }
        }
        else if (eventSource.equals(okButton))
        {
            option = APPROVE_OPTION;

            // The path is taken as typed and may be empty; this dialog does not check it.
            inputHolder.setFileLocation(fileLocationTextField.getText());

            // This only hides the dialog, so the modal showDialog returns APPROVE_OPTION and the
            // holder stays readable.
            setVisible(false);
        }
        else
        {
            // Any source other than Browse and OK, which here means only Cancel, ends the dialog
            // as cancelled.
            option = CANCEL_OPTION;
            closeDialog();
        }
    }
}
