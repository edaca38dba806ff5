package org.caltevel.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A small class to allow us to close the search dialog.
 */
class SearchDialogCloseListener extends WindowAdapter {
	/** Used to call the closeDialog method of the SearchDialog class */
	private final SearchDialog dialog;

	/**
	 * The only constructor
	 *
	 * @param dialog
	 *            The SearchDialog that we want to close
	 *
	 */
	SearchDialogCloseListener(final SearchDialog dialog) {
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
		// Routes the window close button through closeDialog, so the dialog is disposed as well as
		// hidden.
		this.dialog.closeDialog();
	}
}
