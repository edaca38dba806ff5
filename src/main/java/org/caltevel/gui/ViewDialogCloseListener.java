package org.caltevel.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A small class to allow us to close the view dialog.
 */
class ViewDialogCloseListener extends WindowAdapter {
	/** Used to call the closeDialog method of the ViewDialog class */
	private final ViewDialog dialog;

	/**
	 * The only constructor used to create a close window listener.
	 *
	 * @param dialog
	 *            The ViewDialog that we want to close
	 */
	ViewDialogCloseListener(final ViewDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * closes the dialog upon the close window event
	 *
	 * @param evt
	 *            The event that sent us here
	 */
	@Override
	public void windowClosing(final WindowEvent evt) {
		// Sends the window close button through closeDialog, so the view dialog is disposed and
		// not only hidden.
		this.dialog.closeDialog();
	}
}
