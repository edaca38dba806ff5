package org.caltevel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * <p>
 * Caltevel - A graphical program to log data roasts for the home coffee
 * roaster
 * </p>
 * 
 * This class displays the about dialog and other information related to this
 * program and it's author.
 */
public class AboutDialog extends JDialog
{
    private JPanel mainPanel;
    private JPanel bottomPanel;
    private JPanel titlePanel;
    private JPanel bodyPanel;
    private JLabel titleLabel;
    private JLabel copyrightLabel;
    private JTextPane infoText;
    private JButton okButton;
    private Container pane;

    /** Creates a new instance of AboutDialog */
    public AboutDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /** Initialization of the GUI portion of the program */
    private void initComponents()
    {
        this.pane = this.getContentPane();
        mainPanel = new JPanel();
        titlePanel = new JPanel();
        titleLabel = new JLabel();
        bodyPanel = new JPanel();
        copyrightLabel = new JLabel();
        infoText = new JTextPane();
        bottomPanel = new JPanel();
        okButton = new JButton();

        //Initialize the about dialog and set the title and size, then add the
        // close event handler
        pane.setLayout(new BorderLayout(0, 10));
        setTitle("About");
        setResizable(false);
        addWindowListener(new WindowAdapter()
        {
            // Closing from the title bar does the same as the Ok button, so both ways out release
            // the dialog.
            public void windowClosing(WindowEvent evt)
            {
                setVisible(false);
                // Hiding alone would keep the window's native resources; dispose releases them
                // once the dialog is closed.
                dispose();
            }
        });

        //Set up the main panel that will go in the top of this dialog
        mainPanel.setLayout(new BorderLayout(0, 10));

        //Set titlePanel to go into the North section of the main Panel
        titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 18));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Caltevel");
        titlePanel.add(titleLabel);
        mainPanel.add(titlePanel, BorderLayout.NORTH);

        //Set up the body panel for the main panel
        bodyPanel.setLayout(new BorderLayout());
        copyrightLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        copyrightLabel.setHorizontalAlignment(SwingConstants.CENTER);
        copyrightLabel.setText("Copyright (c), 2003 Jane Example");
        bodyPanel.add(copyrightLabel, BorderLayout.NORTH);

        //Set up the main text in the about dialog
        infoText.setBackground(new Color(0, 102, 102));
        infoText.setBorder(new EtchedBorder());
        infoText.setEditable(false);
        infoText.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        // The pane is not editable, so this text is fixed and only its content decides what the
        // dialog shows.
        infoText
            .setText("\n"
                + "A program to keep track of previous coffee roasts/blends. \n\n"
                + "Contact the author <author@mail.example>\n\n"
                + "Post suggestions to the message board at http://project.example/board");
        bodyPanel.add(infoText, BorderLayout.CENTER);
        mainPanel.add(bodyPanel, BorderLayout.CENTER);

        // The body goes in CENTER so it takes the space left after the button row claims SOUTH.
        pane.add(mainPanel, BorderLayout.CENTER);

        //Set up the button that will let the user close out of the about
        // dialog
        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
                dispose();
            }
        });
        bottomPanel.add(okButton);
        pane.add(bottomPanel, BorderLayout.SOUTH);

        // Centers a fixed 345 by 276 window with integer division; on a 1024 by 768 screen it
        // lands at x 339, y 246. A screen smaller than the dialog gives negative coordinates.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 345) / 2, (screenSize.height - 276) / 2,
            345, 276);
    }
}
