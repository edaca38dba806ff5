package org.caltevel.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.caltevel.control.UserInputHolder;
import org.caltevel.datastructures.Note;

/**
 * <p>
 * Caltevel - A graphical program to log data roasts for the home coffee
 * roaster
 * </p>
 * 
 * This dialog lets the user edit a roast log that is already present in the
 * main view of the program.
 */
public class EditDialog extends JDialog implements ActionListener,
    FocusListener, KeyListener
{
    /**
     * showDialog returns one of these three values.
     */
    public static final int APPROVE_OPTION = 1;
    public static final int CANCEL_OPTION = 0;
    public static final int ERROR_OPTION = -1;
    /**
     * Starts as ERROR_OPTION and changes only in the handlers, so a non-modal showDialog returns
     * -1 if the user has not answered yet.
     */
    int option = ERROR_OPTION;

    private UserInputHolder inputHolder;
    /**
     * goAhead is true only when date, type, mass and first crack are all non-empty as of the last
     * focus loss. totalReached turns true once a key is typed in the total field.
     */
    private boolean goAhead;
    private boolean totalReached;

    private Container pane;
    private JPanel mainPanel;
    private JPanel bottomPanel;
    private JPanel topMainPanel;
    private JPanel bottomMainPanel;
    private JLabel titleLabel;
    private JLabel dateLabel;
    private JLabel typeLabel;
    private JLabel massLabel;
    private JLabel firstLabel;
    private JLabel secondLabel;
    private JLabel totalLabel;
    private JLabel roastLabel;
    private JLabel tasteLabel;

    private JTextField dateTextField;
    private JTextField typeTextField;
    private JTextField massTextField;
    private JTextField firstTextField;
    private JTextField secondTextField;
    private JTextField totalTextField;

    private JScrollPane roastScrollPane;
    private JScrollPane tasteScrollPane;
    private JTextPane roastTextPane;
    private JTextPane tasteTextPane;

    private JButton okButton;
    private JButton cancelButton;

    /** Creates a new instance of EditDialog */
    public EditDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        // Both flags start false, and OK starts disabled, so it cannot be pressed until the
        // required fields are filled.
        goAhead = false;
        totalReached = false;
        inputHolder = new UserInputHolder();
        initComponents();
    }

    /**
     * This version of the constructor will allow the creation of a new dialog
     * box but will also populate it with the previous data.
     */
    public EditDialog(Frame parent, boolean modal, Note note)
    {
        super(parent, modal);
        inputHolder = new UserInputHolder();
        initComponents();
        // The fields come prefilled, so OK is enabled up front; since totalReached is still false,
        // focus changes leave it alone until a key is typed in the total field.
        okButton.setEnabled(true);
        setFields(note);
    }

    /** This method sets-up the GUI portion of this dialog */
    private void initComponents()
    {
        this.pane = this.getContentPane();

        mainPanel = new JPanel();
        topMainPanel = new JPanel();
        bottomMainPanel = new JPanel();
        bottomPanel = new JPanel();
        titleLabel = new JLabel();
        dateLabel = new JLabel();
        typeLabel = new JLabel();
        massLabel = new JLabel();
        firstLabel = new JLabel();
        secondLabel = new JLabel();
        totalLabel = new JLabel();
        roastLabel = new JLabel();
        tasteLabel = new JLabel();
        dateTextField = new JTextField();
        dateTextField.addFocusListener(this);
        typeTextField = new JTextField();
        typeTextField.addFocusListener(this);
        massTextField = new JTextField();
        massTextField.addFocusListener(this);
        firstTextField = new JTextField();
        firstTextField.addFocusListener(this);
        // Second crack has no focus listener because it may stay empty; an empty value is what
        // setFields shows for -1.
        secondTextField = new JTextField();
        totalTextField = new JTextField();
        totalTextField.addFocusListener(this);
        // Only the total field gets a key listener, which is what sets totalReached.
        totalTextField.addKeyListener(this);
        roastScrollPane = new JScrollPane();
        roastTextPane = new JTextPane();
        tasteScrollPane = new JScrollPane();
        tasteTextPane = new JTextPane();
        okButton = new JButton();
        okButton.setEnabled(false);
        cancelButton = new JButton();

        // Initialize the edit dialog with it's title and size, and add an
        // event handler for the close
        pane.setLayout(new BorderLayout(0, 5));
        setTitle("Enter Roast Details");
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                option = CANCEL_OPTION;
                closeDialog();
            }
        });

        // Set the title and sub-title (roast date) for the dialog
        titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Roast Details");
        pane.add(titleLabel, BorderLayout.NORTH);

        // Put together the main panel for the dialog.
        mainPanel.setLayout(new BorderLayout(0, 5));
        mainPanel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 5)));
        // First part of the main panel
        topMainPanel.setLayout(new GridLayout(6, 2, 0, 5));

        dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dateLabel.setText("Date: (yyyy/mm/dd)");
        topMainPanel.add(dateLabel);
        topMainPanel.add(dateTextField);

        typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        typeLabel.setText("Type:");
        topMainPanel.add(typeLabel);
        topMainPanel.add(typeTextField);

        massLabel.setHorizontalAlignment(SwingConstants.CENTER);
        massLabel.setText("Mass: (in grams)");
        topMainPanel.add(massLabel);
        topMainPanel.add(massTextField);

        firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
        firstLabel.setText("First Crack: (min:secs)");
        topMainPanel.add(firstLabel);
        topMainPanel.add(firstTextField);

        secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
        secondLabel.setText("Second Crack: (min:secs)");
        topMainPanel.add(secondLabel);
        topMainPanel.add(secondTextField);

        totalLabel.setHorizontalAlignment(SwingConstants.CENTER);
        totalLabel.setText("Total Time: (min:secs)");
        topMainPanel.add(totalLabel);
        topMainPanel.add(totalTextField);

        mainPanel.add(topMainPanel, BorderLayout.NORTH);

        // Second part of the main panel where roast and taste notes go
        bottomMainPanel.setLayout(new GridLayout(2, 2, 0, 5));

        roastLabel.setHorizontalAlignment(SwingConstants.CENTER);
        roastLabel.setText("Roast Notes:");
        bottomMainPanel.add(roastLabel);
        roastScrollPane.setViewportView(roastTextPane);
        bottomMainPanel.add(roastScrollPane);

        tasteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tasteLabel.setText("Taste Notes:");
        bottomMainPanel.add(tasteLabel);
        tasteScrollPane.setViewportView(tasteTextPane);
        bottomMainPanel.add(tasteScrollPane);

        mainPanel.add(bottomMainPanel, BorderLayout.CENTER);

        pane.add(mainPanel, BorderLayout.CENTER);

        okButton.setText("Ok");
        okButton.addActionListener(this);
        bottomPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(this);
        bottomPanel.add(cancelButton);

        pane.add(bottomPanel, BorderLayout.SOUTH);

        // Centers a fixed 415 by 425 window; on a 1280 by 1024 screen that is x 432, y 299.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 415) / 2, (screenSize.height - 425) / 2,
            415, 425);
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
        // With a modal dialog this returns only after a handler has hidden it, so option holds the
        // user's choice.
        this.setVisible(true);
        return option;
    }

    /** Returns the user input in the form of a userInputHolder */
    public UserInputHolder getInput()
    {
        return inputHolder;
    }

    /**
     * This method lets the program set the values to be read if this dialog was
     * instantiated with user input to start.
     */
    private void setFields(Note note)
    {
        // When an existing note is edited the date is locked; only the other fields can change.
        dateTextField.setEditable(false);
        dateTextField.setText(note.getShortDateString());
        typeTextField.setText(note.getType());
        massTextField.setText(new Integer(note.getMass()).toString());

        // Times are held in seconds and shown as m:ss with the seconds padded to two digits, so
        // 605 shows as "10:05".
        int minutes = note.getFirst() / 60;
        int seconds = note.getFirst() % 60;
        String firstString = new StringBuffer().append(minutes).append(":")
            .append((seconds < 10) ? "0" : "").append(seconds).toString();

        firstTextField.setText(firstString);

        // -1 marks a roast with no recorded second crack, which shows as an empty field.
        if (note.getSecond() != -1)
        {
            minutes = note.getSecond() / 60;
            seconds = note.getSecond() % 60;
            String secondString = new StringBuffer().append(minutes)
                .append(":").append((seconds < 10) ? "0" : "").append(seconds)
                .toString();

            secondTextField.setText(secondString);
        }
        else
            secondTextField.setText("");

        minutes = note.getStop() / 60;
        seconds = note.getStop() % 60;
        String stopString = new StringBuffer().append(minutes).append(":")
            .append((seconds < 10) ? "0" : "").append(seconds).toString();

        totalTextField.setText(stopString);

        roastTextPane.setText(note.getRoast());
        tasteTextPane.setText(note.getTaste());
    }

    /** Event handler goes here */
    public void actionPerformed(ActionEvent evt)
    {
        Object eventSource = evt.getSource();

        if (eventSource.equals(okButton))
        {
            // The fields are copied as the raw text typed, with no parsing here. OK only hides the
            // dialog, so after showDialog returns the holder can still be read through getInput.
            option = APPROVE_OPTION;
            // Read what the user has put into the text boxes of this dialog.
            inputHolder.setDate(dateTextField.getText());
            inputHolder.setType(typeTextField.getText());
            inputHolder.setMass(massTextField.getText());
            inputHolder.setFirst(firstTextField.getText());
            inputHolder.setSecond(secondTextField.getText());
            inputHolder.setTotal(totalTextField.getText());
            inputHolder.setRoast(roastTextPane.getText());
            inputHolder.setTaste(tasteTextPane.getText());

            setVisible(false);
        }
        else
        {
            // Any source other than OK is treated as Cancel; OK and Cancel are the only buttons
            // this dialog listens to.
            option = CANCEL_OPTION;
            closeDialog();
        }
    }

    public void focusGained(FocusEvent e)
    {
    }

    /** Method to allow user input validation on the focus lost event */
    public void focusLost(FocusEvent e)
    {
        // Check for the presence of input into the needed fields. If all
        // four needed fields are present then enable the ok button,
        // otherwise leave disabled
        goAhead = !(dateTextField.getText().equals("")
            || typeTextField.getText().equals("") || massTextField.getText()
            .equals("") || firstTextField.getText().equals(""));

        // Just in case the total time isn't left blank and the other values
        // were set after it. Then the focus will not be set correctly on the
        // roast total. So do a second check for those fields plus it.
        if (totalReached)
        {
            // This also requires the total to be non-empty, because the key handler does not look
            // at the total's text.
            if (goAhead && !totalTextField.getText().equals(""))
                okButton.setEnabled(true);
            else
                okButton.setEnabled(false);
        }
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
        // OK follows goAhead as it stood at the last focus loss; the total's own text is not
        // checked until focus leaves that field.
        totalReached = true;

        if (goAhead)
            okButton.setEnabled(true);
        else
            okButton.setEnabled(false);
    }
}
