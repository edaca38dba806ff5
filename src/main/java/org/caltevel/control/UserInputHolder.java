/*
 * Carries raw form strings, unparsed, to the controllers: note fields for DataController and the
 * two file locations for IOController.
 */
package org.caltevel.control;

public class UserInputHolder {
	private String date;
	private String type;
	private String mass;
	private String first;
	private String second;
	private String total;
	private String roast;
	private String taste;
	private String fileLocation;
	private String webLocation;
	
	/**
	 * throughout, the user input strings are left as provided
	 * until such point as they must be translated from strings to 
	 * ints or gotten from other UserInputHolder		
	 */
	
	public UserInputHolder(){
		// Every field starts as an empty string, which the controllers read as not entered, so
		// getters return non-null unless a setter is given null.
		date = "";
		type = "";
		mass = "";
		first = "";
		second = "";
		total = "";
		roast = "";
		taste = "";
		fileLocation = ""; 
		webLocation = "";
	}

	public String getDate(){
		return date;
	}
	
	public void setDate(String d){
		date = d;
	}
		
	public String getType(){
		return type;
	}
	
	public void setType(String t){
		type = t;
	}
	
	public String getMass(){
		return mass;
	}
	public void setMass(String m){
		mass = m;
	}
	
	public String getFirst(){
		return first;
	}
		
	public void setFirst(String f){
		first = f;
	}
	
	public String getSecond(){
		return second;
	}
	
	public void setSecond(String s){
		second = s;
	}
	
	public String getTotal(){
		return total;
	}
	
	public void setTotal(String t){
		total = t;
	}
	
	public String getRoast(){
		return roast;
	}

	public void setRoast(String r){
		roast = r;
	}
	
	public String getTaste(){
		return taste;
	}
	public void setTaste(String t){
		taste = t;
	}
	
	public String getFileLocation(){
		return fileLocation;
	}
	
	public void setFileLocation(String f){
		fileLocation = f;
	}
	
	public String getWebLocation(){
		return webLocation;
	}
	
	public void setWebLocation(String w){
		webLocation = w;
	}
	
	/**
	 * Equal only to another UserInputHolder whose ten fields all match by case-sensitive string
	 * equality; any other object gives false.
	 */
	public boolean equals(Object o){
		if(o instanceof UserInputHolder){
			UserInputHolder uih = (UserInputHolder)o;
			boolean equal = uih.getDate().equals(this.date) &&
			uih.getFileLocation().equals(this.fileLocation) &&
			uih.getFirst().equals(this.first) &&
			uih.getMass().equals(this.mass) &&
			uih.getRoast().equals(this.roast) &&
			uih.getSecond().equals(this.second) &&
			uih.getTaste().equals(this.taste) &&
			uih.getTotal().equals(this.total) &&
			uih.getType().equals(this.type) &&
			uih.getWebLocation().equals(this.webLocation);
			if(equal){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds a new holder and copies each field through its setter; the copy shares the same
	 * String objects, and since strings are immutable, setting a field on one holder never changes
	 * the other.
	 */
	public Object clone(){
		UserInputHolder clone = new UserInputHolder();
		clone.setDate(this.getDate());
		clone.setFileLocation(this.getFileLocation());
		clone.setFirst(this.getFirst());
		clone.setMass(this.getMass());
		clone.setRoast(this.getRoast());
		clone.setSecond(this.getSecond());
		clone.setTaste(this.getTaste());
		clone.setTotal(this.getTotal());
		clone.setType(this.getType());
		clone.setWebLocation(this.getWebLocation());
		return clone;
	}
}
