/*
 * Represents one log entry with parsed values: a date and two display strings, bean type, mass, up
 * to three elapsed times in seconds, and free-text roast and taste notes. Setters take strings and
 * convert them, throwing when they do not parse, so form input can be passed straight through.
 */
package org.caltevel.datastructures;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Note {
	/**
	 * Position of the note in its NoteVector, kept in step by editNote and NoteVector.remove.
	 */
	private int idx;
	private Date date;
	private String shortDateString;
	private String longDateString;
	private String type;
	private int mass;
	private int first;
	private int second;
	private int stop;
	private String roastNote;
	private String tasteNote;
	

	public Note(int indexNumber){
		idx = indexNumber;
		// -1 marks a numeric value as not set; second stays -1 when no second time is entered.
		mass = -1;
		first = -1;
		second = -1;
		stop = -1;
		roastNote = "";
		tasteNote = "";
	}

	public int getIndex(){
		return idx;
	}
	public void setIndex(int newIndex){
		idx = newIndex;
	}
	
	public Date getDate(){
		return date;
	}

	public String getShortDateString(){
            return shortDateString;
	}  
    
	public String getLongDateString() {
            return longDateString;
	}
	
	/**
	 * Parsing is strict yyyy/MM/dd, so out-of-range parts such as month 13 fail. This parse call
	 * signals failure by returning null rather than throwing, so it is turned into a
	 * ParseException with the error position. On success both display strings are rebuilt from the
	 * parsed date.
	 */
	public void setDate(String dateText ) throws ParseException {
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
		dateFormatter.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		date = dateFormatter.parse(dateText, pos);
		if(date == null){
			throw new ParseException("Invalid date format, must be yyyy/MM/dd", pos.getIndex());
		}
                shortDateString = dateFormatter.format(date);
                
                dateFormatter = new SimpleDateFormat("EEE d MMM yyyy");
                longDateString = dateFormatter.format(date);
	}
		
	public String getType(){
        return type;
    }
    
	public void setType(String beanType) {
        type = beanType;
    }
    
	public int getMass(){
        return mass;
    }
    
	/**
	 * The field is assigned only after parsing succeeds, so a bad string leaves the previous
	 * value.
	 */
	public void setMass(String roastMassString) throws NumberFormatException{
		int roastMass;
		try{
			roastMass = Integer.parseInt(roastMassString);
		}
		catch(NumberFormatException nfe){
			throw nfe;
		}
			mass = roastMass;
	}

	public int getFirst(){
        return first;
    }
    
	public void setFirst(String timeString) throws NumberFormatException{
		int time;
		try{
			time = Integer.parseInt(timeString);
		}
		catch(NumberFormatException nfe){
			throw nfe;
		}

		first = time;
	}

	public int getSecond(){
        return second;
    }
    
	public void setSecond(String timeString) throws NumberFormatException{
		int time;
		try{
			time = Integer.parseInt(timeString);
		}
		catch(NumberFormatException nfe){
			throw nfe;
		}
		second = time;
	}

	public int getStop(){
        return stop;
    }

	public void setStop(String totalTimeString) throws NumberFormatException{
		int totalTime;
		try{
			totalTime = Integer.parseInt(totalTimeString);
		}
		catch(NumberFormatException nfe){
			throw nfe;
		}
		stop = totalTime;
	}

	public String getRoast(){
		return roastNote;
	}

	public void setRoastNote(String note){
		roastNote = note;
	}

	public String getTaste(){
		return tasteNote;
	}

	public void setTasteNote(String note){
		tasteNote = note;
	}
        
    /**
     * Lists show notes by their short date, which is null until setDate succeeds.
     */
    public String toString(){
	   return shortDateString;
    }
}
