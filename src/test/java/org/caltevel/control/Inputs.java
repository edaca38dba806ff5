package org.caltevel.control;

/**
 * Fills a UserInputHolder as EditDialog does when OK is pressed.
 */
public class Inputs {
	public static UserInputHolder note(String date, String type, String mass, String first, String second,
			String total, String roast, String taste){
		UserInputHolder uih = new UserInputHolder();
		uih.setDate(date);
		uih.setType(type);
		uih.setMass(mass);
		uih.setFirst(first);
		uih.setSecond(second);
		uih.setTotal(total);
		uih.setRoast(roast);
		uih.setTaste(taste);
		return uih;
	}
}
