package org.caltevel.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import org.caltevel.datastructures.Note;

/**
 * A node of the roast tree. A note's node holds the Note as its user object and
 * is labelled by Note.toString (its date); the root groups the notes and holds
 * none.
 */
public class RoastTreeNode extends DefaultMutableTreeNode {

	public RoastTreeNode(Object userObject){
		super(userObject);
	}

	/**
	 * Main casts the user object of a selected leaf to Note, so only a note's
	 * node is a leaf, and the root of an empty log is not.
	 */
	public boolean isLeaf(){
		return getUserObject() instanceof Note;
	}
}
