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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.caltevel.control.DataController;
import org.caltevel.control.UserInputHolder;
import org.caltevel.datastructures.Note;
import org.caltevel.gui.tree.TreeBuilder;

/**
 * This class provides a small dialog with text fields for the user to enter
 * search criteria that is passed to the dataController which searches the logs
 * based on that criteria. logs that match the criteria are then selected.
 */
public class SearchDialog extends JDialog implements ActionListener {
	/** Holds the current search parameters from the user */
	private UserInputHolder inputHolder = new UserInputHolder();
	/** Holds the 'last' search parameters from the user */
	private UserInputHolder lastSearchHolder = new UserInputHolder();
	/** The data controller that executes the searches on the logs */
	private DataController dataController;
	/** Allows access to the tree used to display the logs */
	private TreeBuilder treeBuilder;
	/** Gets the window's pane, for adding elements */
	private Container pane;
	/** Just a placeholder panel */
	private JPanel spacerPanel;
	/** Holds the entries for search criteria */
	private JPanel mainPanel;
	/** Holds the button to begin the search */
	private JPanel bottomPanel;
	/** Label dsecribing first text box */
	private JLabel typeLabel;
	/** Label dsecribing second text box */
	private JLabel massLabel;
	/** Label dsecribing third text box */
	private JLabel roastLabel;
	/** Label dsecribing forth text box */
	private JLabel tasteLabel;
	/** The first search criteria text box */
	private JTextField typeTextField;
	/** The second search criteria text box */
	private JTextField massTextField;
	/** The third search criteria text box */
	private JTextField roastTextField;
	/** The forth search criteria text box */
	private JTextField tasteTextField;
	/** Button that activates searching */
	private JButton findButton;
	/** Button that cancels the dialog box */
	private JButton cancelButton;

	/**
	 * Constructor for the dialog that includes a reference to the data
	 * controller for later use in searching upon hitting the search button
	 *
	 * @param parent
	 *            The application window
	 * @param modal
	 *            Is this dialog modal (true), or not (false)
	 * @param control
	 *            The dataController for executing the search
	 * @param tb
	 *            The treeBuilder for selecting any matching logs
	 */
	public SearchDialog(final Frame parent, final boolean modal, final DataController control,
			final TreeBuilder tb) {
		super(parent, modal);
		this.dataController = control;
		this.treeBuilder = tb;
		initComponents();
	}

	/**
	 * Builds/Creates all the GUI components.
	 */
	private void initComponents()
	{
		this.pane = this.getContentPane();
		this.spacerPanel = new JPanel();
		this.mainPanel = new JPanel();
		this.typeLabel = new JLabel();
		this.typeTextField = new JTextField();
		this.massLabel = new JLabel();
		this.massTextField = new JTextField();
		this.roastLabel = new JLabel();
		this.roastTextField = new JTextField();
		this.tasteLabel = new JLabel();
		this.tasteTextField = new JTextField();
		this.bottomPanel = new JPanel();
		this.findButton = new JButton();
		this.cancelButton = new JButton();

		this.pane.setLayout(new BorderLayout(0, 5));

		this.setTitle("Search");
		this.setResizable(false);
		// Title-bar closing goes through closeDialog so the dialog is disposed, not only hidden.
		this.addWindowListener(new SearchDialogCloseListener(this));

		this.pane.add(this.spacerPanel, BorderLayout.NORTH);

		// The grid is filled row by row, so each label must be added directly before its text
		// field.
		this.mainPanel.setLayout(new GridLayout(4, 2, 0, 5));

		this.mainPanel.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
		this.typeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.typeLabel.setText("Type:");
		this.mainPanel.add(this.typeLabel);

		this.mainPanel.add(this.typeTextField);

		this.massLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.massLabel.setText("Mass (grams):");
		this.mainPanel.add(this.massLabel);

		this.mainPanel.add(this.massTextField);

		this.roastLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.roastLabel.setText("In Roast Notes:");
		this.mainPanel.add(this.roastLabel);

		this.mainPanel.add(this.roastTextField);

		this.tasteLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.tasteLabel.setText("In Taste Notes:");
		this.mainPanel.add(this.tasteLabel);

		this.mainPanel.add(this.tasteTextField);

		this.pane.add(this.mainPanel, BorderLayout.CENTER);

		this.findButton.setText("Find Next");
		this.findButton.addActionListener(this);

		this.bottomPanel.add(this.findButton);

		this.cancelButton.setText("Cancel");
		this.cancelButton.addActionListener(this);

		this.bottomPanel.add(this.cancelButton);

		this.pane.add(this.bottomPanel, BorderLayout.SOUTH);

		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// This centres a 460x190 dialog on the screen. For example, a 1920x1080 screen gives x =
		// 730 and y = 445.
		this.setBounds((screenSize.width - 460) / 2, (screenSize.height - 190) / 2, 460, 190);
	}

	/**
	 * Displays this dialog.
	 */
	public void showDialog() {
		// When the dialog is modal, this call blocks until the dialog is closed.
		this.setVisible(true);
	}

	/**
	 * Closes this dialog. Called from either a WindowEvent.WINDOW_CLOSING
	 * or ActionEvent.
	 */
	final void closeDialog() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Handles search and cancel button actions
	 *
	 * @param evt
	 *            The GUI event to handle (button click)
	 */
	@Override
	public void actionPerformed(final ActionEvent evt) {
		final Object eventSource = evt.getSource();
		if (eventSource.equals(this.findButton)) {
			Note foundNote = null;
			this.inputHolder.setType(this.typeTextField.getText());
			this.inputHolder.setMass(this.massTextField.getText());
			this.inputHolder.setRoast(this.roastTextField.getText());
			this.inputHolder.setTaste(this.tasteTextField.getText());
			// Only criteria that differ from the last search (by UserInputHolder.equals) restart
			// it. Pressing Find Next again with the same entries continues from the previous
			// match.
			if (!this.inputHolder.equals(this.lastSearchHolder)) {
				this.dataController.newSearch();
			}
			// A clone is stored rather than the reference, because inputHolder is overwritten on
			// every click. Sharing one object would make the comparison above always equal, so
			// newSearch would never run. The criteria are remembered before findNext runs, so even
			// a rejected search counts as the last one.
			this.lastSearchHolder = (UserInputHolder) this.inputHolder.clone();
			try {
				foundNote = this.dataController.findNext(this.inputHolder);
			} catch (final NumberFormatException nfe) {
				// Mass is the only numeric field, so a number parse failure is reported against
				// it.
				JOptionPane.showMessageDialog(this, "Invalid entry for mass entered",
						"Error: Invalid details entered", JOptionPane.ERROR_MESSAGE);
				return;
			} catch (final IllegalArgumentException iae) {
				JOptionPane.showMessageDialog(this, "No search criteria entered", "Error: No details entered",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// A null result means no further log matches. The user is told, and the selection
			// stays where it was.
			if (foundNote != null) {
				this.treeBuilder.selectNode(foundNote);
			} else {
				JOptionPane.showMessageDialog(this, "Finished searching the logs", "Error: No log found",
						JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			// Every source other than the Find Next button, which here is only Cancel, closes the
			// dialog.
			this.closeDialog();
		}
	}
}
