package org.caltevel.datastructures;

import java.util.Vector;

/**
 * Raw Vector of Notes, where each Note's idx must match its vector position.
 */
public class NoteVector extends Vector{
	
	/**
	 * @param index note number to be removed from the 
	 *  vector
	 * @pre index is within the bounds of the vector
	 * @post the vector has no components at indexes greater
	 * than the size before the call less 2, and Note indexes are 
	 * equivalent to their vector indexes
	 * @post any component with vector index greater than index
	 * param has one less than its previous vector index.
	 * @return the component removed from the vector
	 */
	public Object remove(int index){  
		Object o = super.remove(index);
		// Shifts each later note's index down by one so edit and delete still find the right slot.
		for(int i = index; i < size(); i++){
			((Note)this.elementAt(i)).setIndex(i);
		}
		return o;
	}
}
