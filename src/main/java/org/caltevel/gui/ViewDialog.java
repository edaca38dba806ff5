package org.caltevel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.caltevel.datastructures.Note;

/**
 * This is the class to view the details of a given log entry. It provides a
 * dialog window to display the fields and the read-only notes fields.
 */
public class ViewDialog extends JDialog {
	/** Gets the window's pane, for adding elements */
	private Container pane;
	/** Holds the log details on the top, and the notes on the bottom */
	private JPanel mainPanel;
	/** Holds the ok button */
	private JPanel bottomPanel;
	/** Holds the labels and fields which describe the log */
	private JPanel topMainPanel;
	/** Holds the roast and taste notes components */
	private JPanel bottomMainPanel;
	/** Holds the label for the roast title */
	private JLabel titleLabel;
	/** Label dsecribing date */
	private JLabel dateLabel;
	/** Date of the log */
	private JLabel dateText;
	/** Label dsecribing type */
	private JLabel typeLabel;
	/** The type of the roast */
	private JLabel typeText;
	/** Label dsecribing starting mass */
	private JLabel massLabel;
	/** Starting mass in grams */
	private JLabel massText;
	/** Label dsecribing the first crack time */
	private JLabel firstLabel;
	/** Time of the first crack */
	private JLabel firstText;
	/** Label dsecribing the second crack time */
	private JLabel secondLabel;
	/** Time of the second crack */
	private JLabel secondText;
	/** Label dsecribing the total roast time */
	private JLabel totalLabel;
	/** Total time of the roast */
	private JLabel totalText;
	/** Label dsecribing the roasting notes */
	private JLabel roastLabel;
	/** Label dsecribing the taste notes */
	private JLabel tasteLabel;
	/** A scrolling window for the roast notes.. */
	private JScrollPane roastScrollPane;
	/** A scrolling window for the taste notes.. */
	private JScrollPane tasteScrollPane;
	/** The roast notes */
	private JTextPane roastTextPane;
	/** The taste notes */
	private JTextPane tasteTextPane;
	/** Button that closes the dialog box */
	private JButton okButton;

	/**
	 * The constructor for the dialog that displays the details of the passed note
	 *
	 * @param parent
	 *            The application window
	 * @param modal
	 *            Is this dialog modal (true), or not (false)
	 * @param note
	 *            The note whose information we want to display
	 */
	public ViewDialog(final Frame parent, final boolean modal, final Note note) {
		super(parent, modal);
		// The note must not be null. Its values are copied into labels once here, so later changes
		// to the note are not shown.
		this.initComponents(note);
	}

	/**
	 * Builds/Creates all the GUI components.
	 *
	 * @param note
	 *            The note whose information we want to display
	 */
	private void initComponents(final Note note)
	{
		this.pane = this.getContentPane();
		this.titleLabel = new JLabel();
		this.mainPanel = new JPanel();
		this.topMainPanel = new JPanel();
		this.dateLabel = new JLabel();
		this.dateText = new JLabel();
		this.typeLabel = new JLabel();
		this.typeText = new JLabel();
		this.massLabel = new JLabel();
		this.massText = new JLabel();
		this.firstLabel = new JLabel();
		this.firstText = new JLabel();
		this.secondLabel = new JLabel();
		this.secondText = new JLabel();
		this.totalLabel = new JLabel();
		this.totalText = new JLabel();
		this.bottomMainPanel = new JPanel();
		this.roastLabel = new JLabel();
		this.roastScrollPane = new JScrollPane();
		this.roastTextPane = new JTextPane();
		this.tasteLabel = new JLabel();
		this.tasteScrollPane = new JScrollPane();
		this.tasteTextPane = new JTextPane();
		this.bottomPanel = new JPanel();
		this.okButton = new JButton();

		this.pane.setLayout(new BorderLayout(0, 5));

		// Title-bar closing goes through closeDialog, the same path as the Ok button, so the
		// dialog is disposed.
		this.addWindowListener(new ViewDialogCloseListener(this));

		this.titleLabel.setFont(new Font("Dialog", Font.BOLD, 18));
		this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titleLabel.setText("Roast Details");
		this.pane.add(this.titleLabel, BorderLayout.NORTH);

		this.mainPanel.setLayout(new BorderLayout(0, 5));

		this.mainPanel.setBorder(new EmptyBorder(new Insets(0, 0, 0, 5)));
		// There are six fixed rows of label/value pairs. A seventh pair needs the row count
		// raised, or GridLayout adds a column instead.
		this.topMainPanel.setLayout(new GridLayout(6, 2, 0, 5));

		this.dateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.dateLabel.setText("Date:");
		this.topMainPanel.add(this.dateLabel);

		this.dateText.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.dateText.setText(note.getLongDateString());
		this.topMainPanel.add(this.dateText);

		this.typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.typeLabel.setText("Type:");
		this.topMainPanel.add(this.typeLabel);

		this.typeText.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.typeText.setText(note.getType());
		this.topMainPanel.add(this.typeText);

		this.massLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.massLabel.setText("Mass:");
		this.topMainPanel.add(this.massLabel);

		this.massText.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Mass is held in grams; only the unit suffix is added here.
		this.massText.setText(note.getMass() + "g");
		this.topMainPanel.add(this.massText);

		this.firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.firstLabel.setText("First Crack:");
		this.topMainPanel.add(this.firstLabel);

		// Crack and stop times are in seconds and are shown as minutes and zero-padded seconds.
		// For example, 125 becomes "2m05s" and 600 becomes "10m00s".
		int minutes = note.getFirst() / 60;
		int seconds = note.getFirst() % 60;
		final String firstString = minutes + "m" + (seconds < 10 ? "0" : "") + seconds + "s";
		this.firstText.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.firstText.setText(firstString);
		this.topMainPanel.add(this.firstText);

		this.secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.secondLabel.setText("Second Crack:");
		this.topMainPanel.add(this.secondLabel);

		this.secondText.setFont(new Font("Dialog", Font.PLAIN, 12));
		// A second crack of -1 means none was recorded, and it is shown as "n/a". The first crack
		// and stop times have no such check.
		if (note.getSecond() != -1) {
			minutes = note.getSecond() / 60;
			seconds = note.getSecond() % 60;
			final String secondString = minutes + "m" + (seconds < 10 ? "0" : "") + seconds + "s";
			this.secondText.setText(secondString);
		} else {
			this.secondText.setText("n/a");
		}
		this.topMainPanel.add(this.secondText);

		this.totalLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.totalLabel.setText("Total Time:");
		this.topMainPanel.add(this.totalLabel);

		minutes = note.getStop() / 60;
		seconds = note.getStop() % 60;
		final String stopString = minutes + "m" + (seconds < 10 ? "0" : "") + seconds + "s";
		this.totalText.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.totalText.setText(stopString);
		this.topMainPanel.add(this.totalText);

		this.mainPanel.add(this.topMainPanel, BorderLayout.NORTH);

		// Each row holds a label followed by its scroll pane, so the order of adds decides which
		// label sits beside which notes.
		this.bottomMainPanel.setLayout(new GridLayout(2, 2));

		this.roastLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.roastLabel.setText("Roast Notes:");
		this.bottomMainPanel.add(this.roastLabel);

		this.roastTextPane.setBackground(new Color(204, 204, 204));
		// The notes are read-only here, and the grey background marks them as not editable.
		this.roastTextPane.setEditable(false);
		this.roastTextPane.setText(note.getRoast());
		this.roastScrollPane.setViewportView(this.roastTextPane);

		this.bottomMainPanel.add(this.roastScrollPane);

		this.tasteLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.tasteLabel.setText("Taste Notes:");
		this.bottomMainPanel.add(this.tasteLabel);

		this.tasteTextPane.setBackground(new Color(204, 204, 204));
		this.tasteTextPane.setEditable(false);
		this.tasteTextPane.setText(note.getTaste());
		this.tasteScrollPane.setViewportView(this.tasteTextPane);

		this.bottomMainPanel.add(this.tasteScrollPane);

		this.mainPanel.add(this.bottomMainPanel, BorderLayout.CENTER);

		this.pane.add(this.mainPanel, BorderLayout.CENTER);

		this.okButton.setText("Ok");
		// The Ok button shares closeDialog with the window close button, so both paths dispose the
		// dialog.
		this.okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				ViewDialog.this.closeDialog();
			}
		});
		this.bottomPanel.add(this.okButton);

		this.pane.add(this.bottomPanel, BorderLayout.SOUTH);

		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This centres a 415x425 dialog on the screen. For example, a 1920x1080 screen gives x =
		// 752 and y = 327.
		this.setBounds((screenSize.width - 415) / 2, (screenSize.height - 425) / 2, 415, 425);
	}

	/**
	 * Closes this dialog. Called from either a WindowEvent.WINDOW_CLOSING
	 * or ActionEvent.
	 */
	final void closeDialog()
	{
		this.setVisible(false);
		this.dispose();
	}
}
