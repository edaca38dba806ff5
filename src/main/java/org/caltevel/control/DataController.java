/*
 * Holds the in-memory list of notes and turns raw form input into Note objects for it. parseNote
 * checks a UserInputHolder field by field and builds a Note from it. addNote appends that note,
 * editNote puts it in the old note's slot and deleteNote removes by index. findNext walks the list
 * from a stored position, so repeated calls return successive matches until newSearch rewinds it.
 */
package org.caltevel.control;

import java.text.ParseException;

import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;

public class DataController {
	private NoteVector noteHolder;
	/**
	 * Index of the next note findNext will examine; only findNext advances it and only newSearch
	 * and the constructors reset it.
	 */
	private int position;
	
	public DataController(){
		this.noteHolder = new NoteVector();
		this.position = 0;
	}
	
	public DataController(NoteVector nv){
		this.setNoteVector(nv);
		this.position = 0;
	}
	
	public void setNoteVector(NoteVector nv){
		this.noteHolder = nv;		
	}
	
	/**
	 * Checks fields in form order and stops at the first bad one; the exception message is empty
	 * or invalid and its error offset names the field: 0 date, 1 type, 2 mass, 3 first time, 4
	 * second time, 5 total time.
	 */
	private Note parseNote(UserInputHolder uih) throws ParseException{
		Note newNote;

		// Starts with the current list size as its index, the slot it takes when appended;
		// editNote overwrites this.
		newNote = new Note(noteHolder.size());

		String uihDate = uih.getDate();
		String uihType = uih.getType();
		String uihMass = uih.getMass();
		String uihFirst= uih.getFirst();
		String uihSecond=uih.getSecond();
		String uihTotal = uih.getTotal();
		String uihRoast = uih.getRoast();
		String uihTaste = uih.getTaste();

		if(uihDate.equals("") || uihDate == null){
			throw new ParseException("empty", 0);
		}
		else{
			try{
				newNote.setDate(uihDate);
			}
			catch(ParseException pe){
				throw new ParseException("invalid", 0);  // invalid date format
			}
		}

		if(uihType.equals("") || uihType == null){
			throw new ParseException("empty", 1);
		}
		else{
			newNote.setType(uihType);
		}


		if(uihMass.equals("") || uihMass == null){
			throw new ParseException("empty", 2);
		}
		else{
			try{
				newNote.setMass(uihMass);
			}
			catch(NumberFormatException nfe){
				throw new ParseException("invalid", 2);  // invalid mass format
			}
		}

		if(uihFirst.equals("") || uihFirst == null){
			throw new ParseException("empty", 3);
		}
		else{
			// Times are entered as minutes:seconds and stored as seconds, e.g. 12:30 gives
			// 60*12+30 = 750, passed as the string 750 which setFirst parses back to an int.
			int indexOfColon = uihFirst.indexOf(":");
			if(indexOfColon == -1 ){
				throw new ParseException("invalid", 3);
			}
			String mins = uihFirst.substring(0,indexOfColon);
			String secs = uihFirst.substring(indexOfColon+1, uihFirst.length());
			try{
				int minutes = 60 * Integer.parseInt(mins);
				int seconds = Integer.parseInt(secs) + minutes;
				newNote.setFirst((new Integer(seconds)).toString());
			}
			catch (NumberFormatException nfe){
				throw new ParseException("invalid", 3);  // invalid time format
			}

			// the second time is optional
			if(uihSecond.equals("") || uihSecond == null){
				;
			}
			else{
				// A second time that is given must use the same minutes:seconds form; when blank
				// the note keeps -1.
				indexOfColon = uihSecond.indexOf(":");
				if(indexOfColon == -1 ){
					throw new ParseException("invalid", 4);
				}
				mins = uihSecond.substring(0,indexOfColon);
				secs = uihSecond.substring(indexOfColon+1, uihSecond.length());
				try{
					int minutes = 60 * Integer.parseInt(mins);
					int seconds = Integer.parseInt(secs) + minutes;
					newNote.setSecond((new Integer(seconds)).toString());
				}
				catch (NumberFormatException nfe){
					throw new ParseException("invalid", 4); 
				}
			}

			if(uihTotal.equals("") || uihTotal == null){
				throw new ParseException("empty", 5);
			}
			else{
				indexOfColon = uihTotal.indexOf(":");
				if(indexOfColon == -1){
					throw new ParseException("invalid", 5);}
				mins = uihTotal.substring(0,indexOfColon);
				secs = uihTotal.substring(indexOfColon+1, uihTotal.length());
				try{
					int minutes = 60 * Integer.parseInt(mins);
					int seconds = Integer.parseInt(secs) + minutes;
					newNote.setStop((new Integer(seconds)).toString());
				}
				catch (NumberFormatException nfe){
					throw new ParseException("invalid", 5);
				}

				// Roast and taste text are optional; when blank the note keeps its empty-string
				// defaults.
				if(uihRoast.equals("") || uihRoast == null){
					;
				}
				else{
					newNote.setRoastNote(uihRoast);
				}


				if(uihTaste.equals("") || uihRoast == null){
					;
				}
				else{
					newNote.setTasteNote(uihTaste);
				}
		
				return newNote;

			}
		}
	}  // end of parseNote

	/**
	 * The note is added only after parsing succeeds, so the list is unchanged on a ParseException.
	 */
	public Note addNote(UserInputHolder uih) throws ParseException{
		Note newNote;
		
		try{
			newNote = parseNote(uih);
		}
		catch(ParseException pe){
			throw pe;
		}
		
		noteHolder.add(newNote);

		return newNote;
	}

	/**
	 * Builds a fresh note instead of changing oldNote, then gives it oldNote's index and stores it
	 * in that slot, so list position and note index stay equal.
	 */
	public Note editNote(UserInputHolder uih, Note oldNote) throws ParseException{
		Note newNote;
		
		try{
			newNote = parseNote(uih);
		}
		catch(ParseException pe){
			throw pe;
		}

		newNote.setIndex(oldNote.getIndex());
		noteHolder.set(oldNote.getIndex(), newNote);

		return newNote;
	}

	public NoteVector newFile(){
		noteHolder = new NoteVector();
		return noteHolder;
	}

	/**
	 * NoteVector.remove shifts later notes down and renumbers their indexes to their new
	 * positions.
	 */
	public void deleteNote(Note n){
		noteHolder.remove(n.getIndex());
	}
	public void newSearch(){
		position = 0;
	}
	/** 
	 * iterate through the NoteVector stored in this
	 * objects NoteHolder and return the nextNote which 
	 * matches the input criteria
	 */
	public Note findNext(UserInputHolder uih) throws IllegalArgumentException, NumberFormatException{
		while(position < noteHolder.size()){  //position initialized to 0
			Note current = (Note) noteHolder.get(position);
			
			String uihType = uih.getType();
			boolean typeEntered = (uihType != null && !uihType.equals(""));
			String uihMass = uih.getMass();
			boolean massEntered = (uihMass != null && !uihMass.equals(""));
			String uihRoast = uih.getRoast();
			boolean roastEntered = (uihRoast != null && !uihRoast.equals(""));
			String uihTaste = uih.getTaste();
			boolean tasteEntered = (uihTaste != null && !uihTaste.equals(""));
			// The check sits inside the loop, so the blank-criteria exception is thrown only while
			// notes remain to examine.
			if(!(typeEntered || massEntered || roastEntered || tasteEntered)){
				throw new IllegalArgumentException("No search criteria entered");
			}
			//if all entered criteria match those of the current note, 
			//return the note, incrementing position appropriately
			if(!typeEntered || current.getType().toLowerCase().indexOf(uihType.toLowerCase()) != -1){
				if(massEntered){
					int massInt = -1;
					try{
						// A non-numeric mass throws before position moves, so the next call
						// examines the same note again.
						massInt = Integer.parseInt(uihMass);
					}
					catch(NumberFormatException nfe){
						throw nfe;
					}
					if(massInt != current.getMass()){
						position = position + 1;
						continue;
					}
				}
				if(roastEntered && current.getRoast().toLowerCase().indexOf(uihRoast.toLowerCase()) == -1){
					position = position + 1;
					continue;
				}
				if(tasteEntered && current.getTaste().toLowerCase().indexOf(uihTaste.toLowerCase()) == -1){
					position = position + 1;
					continue;
				}

				else{
					// Moving past the returned note lets the next call resume with the following
					// one.
					position = position + 1;
					return current;
				}
			}
			else{
				position = position + 1;
			}					
		}

		// Reached once the list is exhausted; later calls keep returning null until newSearch.
		return null;
	}
}
