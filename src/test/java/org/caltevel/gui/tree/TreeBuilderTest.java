/*
 * Joins a DataController and a TreeBuilder over one shared NoteVector and checks that data and
 * tree stay in step through add, edit, delete, search and rebuild. Notes reach the vector only
 * through DataController, and reach the tree only when the test passes the returned Note to
 * TreeBuilder, so each step is done on both sides. It also checks how DataController turns typed
 * times into seconds and which field and message a bad entry reports.
 */
package org.caltevel.gui.tree;

import static org.caltevel.control.Inputs.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.caltevel.control.DataController;
import org.caltevel.control.UserInputHolder;
import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;
import org.junit.Before;
import org.junit.Test;

/**
 * The notes' jobs as Main joins them: a DataController and a TreeBuilder over one NoteVector.
 */
public class TreeBuilderTest {
	private NoteVector holder;
	private DataController data;
	private TreeBuilder builder;

	@Before
	public void setUp(){
		holder = new NoteVector();
		// Both share holder, so a note added through data is already in the vector the tree was
		// built from.
		data = new DataController(holder);
		builder = new TreeBuilder(holder);
	}

	/**
	 * The data side comes first because the tree leaf needs the Note that addNote returns.
	 */
	private Note add(UserInputHolder uih) throws ParseException{
		Note n = data.addNote(uih);
		builder.addNote(n);
		return n;
	}

	/**
	 * Two types contain "kenya" in different case with mass 250, and only the middle note mentions
	 * oily and chocolate, which the search tests rely on.
	 */
	private void addThree() throws ParseException{
		add(note("2026/12/01", "Kenya AA", "250", "10:05", "", "13:20", "Even, quiet", "bright"));
		add(note("2026/12/05", "Ethiopia", "300", "9:30", "12:10", "13:00", "Dark, oily", "Chocolate"));
		add(note("2026/12/09", "kenya peaberry", "250", "10:00", "", "12:45", "light roast", "citrus"));
	}

	private RoastTreeNode leaf(int i){
		return (RoastTreeNode)((TreeNode)builder.getTree().getModel().getRoot()).getChildAt(i);
	}

	/**
	 * Throws if nothing is selected, so a failed selectNode shows up here.
	 */
	private Note selected(){
		RoastTreeNode node = (RoastTreeNode)builder.getTree().getLastSelectedPathComponent();
		return (Note)node.getUserObject();
	}

	@Test
	public void emptyRootIsNoLeafAndAnAddedNoteIs() throws ParseException{
		RoastTreeNode root = (RoastTreeNode)builder.getTree().getModel().getRoot();
		// An empty root must not count as a leaf, since a selected leaf is cast to Note.
		assertFalse(root.isLeaf());

		Note n = add(note("2026/12/01", "Kenya AA", "250", "10:05", "", "13:20", "", ""));
		assertSame(holder.get(0), n);
		assertEquals(1, root.getChildCount());
		assertTrue(leaf(0).isLeaf());
		assertSame(n, leaf(0).getUserObject());
		// The leaf's label is the note's date from Note.toString.
		assertEquals("2026/12/01", leaf(0).toString());
	}

	@Test
	public void addNoteTurnsTimesToSecondsAndNamesTheBadField() throws ParseException{
		Note n = data.addNote(note("2026/12/01", "Kenya", "250", "10:05", "", "13:20", "", ""));
		// Minutes and seconds become seconds: 10:05 gives 10*60+5 = 605, 13:20 gives 800, and an
		// empty second crack gives -1.
		assertEquals(605, n.getFirst());
		assertEquals(-1, n.getSecond());
		assertEquals(800, n.getStop());
		assertEquals(250, n.getMass());

		// Columns are date, type, mass, first, second and total input, then the expected error
		// offset, which numbers the field from 0 for the date to 5 for the total, and the expected
		// message.
		String[][] bad = {
			{"", "Kenya", "250", "10:05", "", "13:20", "0", "empty"},
			{"2026/13/01", "Kenya", "250", "10:05", "", "13:20", "0", "invalid"},
			{"2026/12/01", "", "250", "10:05", "", "13:20", "1", "empty"},
			{"2026/12/01", "Kenya", "lots", "10:05", "", "13:20", "2", "invalid"},
			{"2026/12/01", "Kenya", "250", "1005", "", "13:20", "3", "invalid"},
			{"2026/12/01", "Kenya", "250", "10:05", "12:x", "13:20", "4", "invalid"},
			{"2026/12/01", "Kenya", "250", "10:05", "", "", "5", "empty"},
		};
		for(String[] b : bad){
			try{
				data.addNote(note(b[0], b[1], b[2], b[3], b[4], b[5], "", ""));
				fail("accepted " + String.join(",", b));
			}
			catch(ParseException pe){
				assertEquals(Integer.parseInt(b[6]), pe.getErrorOffset());
				assertEquals(b[7], pe.getMessage());
			}
		}
		// No refused entry may leave a note behind.
		assertEquals(1, holder.size());
	}

	@Test
	public void searchSelectsEachMatchInTurnThenEnds() throws ParseException{
		addThree();
		// Type matches ignore case and match inside the text, so both Kenya notes qualify, and
		// each also needs mass 250.
		UserInputHolder criteria = note("", "KENYA", "250", "", "", "", "", "");
		data.newSearch();
		Note found = data.findNext(criteria);
		builder.selectNode(found);
		assertSame(holder.get(0), selected());
		builder.selectNode(data.findNext(criteria));
		assertSame(holder.get(2), selected());
		// After the last match findNext returns null rather than wrapping round.
		assertNull(data.findNext(criteria));

		data.newSearch();
		assertSame(holder.get(1), data.findNext(note("", "", "", "", "", "", "OILY", "chocolate")));
		// The search goes on after the found note, so the same criteria find nothing more.
		assertNull(data.findNext(note("", "", "", "", "", "", "OILY", "chocolate")));
	}

	@Test
	public void searchRefusesNoCriteriaAndABadMass() throws ParseException{
		addThree();
		data.newSearch();
		try{
			// An entirely empty holder is refused with this exact message.
			data.findNext(new UserInputHolder());
			fail("searched with no criteria");
		}
		catch(IllegalArgumentException iae){
			assertEquals("No search criteria entered", iae.getMessage());
		}
		try{
			// A mass that is not a number fails with NumberFormatException rather than matching
			// nothing.
			data.findNext(note("", "", "heavy", "", "", "", "", ""));
			fail("searched with a bad mass");
		}
		catch(NumberFormatException nfe){
		}
	}

	@Test
	public void editReplacesTheNoteInPlaceAndSearchFindsTheNewOne() throws ParseException{
		addThree();
		Note old = (Note)holder.get(1);
		builder.selectNode(old);
		Note edited = data.editNote(note("2026/12/05", "Sidamo", "320", "9:30", "12:10", "13:00", "", ""), old);
		// as Main.doEdit does
		((RoastTreeNode)builder.getTree().getLastSelectedPathComponent()).setUserObject(edited);

		// The edited note takes the old one's slot and index, so the vector size stays 3.
		assertEquals(3, holder.size());
		assertSame(edited, holder.get(1));
		assertEquals(1, edited.getIndex());
		assertEquals(320, edited.getMass());

		// Cleared so the selection below can only come from the search.
		builder.getTree().clearSelection();
		data.newSearch();
		// selectNode matches by identity, so it finds the leaf only because its user object was
		// replaced with the edited Note.
		builder.selectNode(data.findNext(note("", "sidamo", "", "", "", "", "", "")));
		assertSame(edited, selected());
	}

	@Test
	public void deleteKeepsDataAndTreeInStep() throws ParseException{
		addThree();
		Note first = (Note)holder.get(0);
		Note last = (Note)holder.get(2);

		builder.selectNode(first);
		// Data is deleted first, using the selected leaf's Note, then removeCurrentNode drops that
		// same selected leaf.
		data.deleteNote(selected());
		builder.removeCurrentNode();
		assertEquals(2, holder.size());
		// The remaining notes are renumbered, so the last note moves from index 2 to 1.
		assertEquals(1, last.getIndex());
		assertEquals(2, ((TreeNode)builder.getTree().getModel().getRoot()).getChildCount());
		assertSame(holder.get(0), leaf(0).getUserObject());

		// the later note, renumbered, is still deleted from the right slot
		builder.selectNode(last);
		// Deleting by the renumbered index must remove the last note, leaving the middle one.
		data.deleteNote(selected());
		builder.removeCurrentNode();
		assertEquals(1, holder.size());
		assertEquals("2026/12/05", holder.get(0).toString());
		assertEquals("2026/12/05", leaf(0).toString());
	}

	@Test
	public void aRebuiltTreeIsTheOneNotesGoTo() throws ParseException{
		addThree();
		JTree old = builder.getTree();
		// newFile hands back a fresh empty vector that buildTree then wraps in a new tree.
		holder = data.newFile();
		JTree fresh = builder.buildTree(holder);
		assertSame(fresh, builder.getTree());
		assertFalse(fresh == old);

		Note n = add(note("2026/12/16", "Colombia", "150", "8:30", "", "10:30", "", ""));
		// The first note of the new file is numbered from 0 again.
		assertEquals(0, n.getIndex());
		// The note lands in the rebuilt tree, because addNote uses the model and root that
		// buildTree set last.
		assertEquals(1, ((TreeNode)fresh.getModel().getRoot()).getChildCount());
		builder.selectNode(n);
		assertSame(n, selected());
	}
}
