package org.caltevel.gui.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;

/**
 * Builds the JTree that shows the notes, one leaf a note under a single root,
 * in the order of the NoteVector, and keeps it in step as notes are added,
 * removed and found.
 */
public class TreeBuilder {
	private JTree tree;
	private DefaultTreeModel model;
	private RoastTreeNode root;

	public TreeBuilder(NoteVector nv){
		buildTree(nv);
	}

	/**
	 * @return the tree built last
	 */
	public JTree getTree(){
		return tree;
	}

	/**
	 * Builds a new tree over the given notes and makes it the current one. The
	 * caller adds its own listeners to the returned tree.
	 */
	public JTree buildTree(NoteVector nv){
		root = new RoastTreeNode("Roast Logs");
		for(int i = 0; i < nv.size(); i++){
			root.add(new RoastTreeNode(nv.get(i)));
		}
		model = new DefaultTreeModel(root);
		tree = new JTree(model);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		return tree;
	}

	public void addNote(Note n){
		RoastTreeNode node = new RoastTreeNode(n);
		model.insertNodeInto(node, root, root.getChildCount());
		tree.scrollPathToVisible(new TreePath(node.getPath()));
	}

	/**
	 * Removes the selected leaf, which Main has checked is a note's node.
	 */
	public void removeCurrentNode(){
		model.removeNodeFromParent((RoastTreeNode)tree.getLastSelectedPathComponent());
	}

	/**
	 * Selects the leaf holding this very Note, so the selection listeners show it.
	 */
	public void selectNode(Note n){
		for(int i = 0; i < root.getChildCount(); i++){
			RoastTreeNode node = (RoastTreeNode)root.getChildAt(i);
			if(node.getUserObject() == n){
				TreePath path = new TreePath(node.getPath());
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				return;
			}
		}
	}
}
