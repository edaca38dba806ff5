package org.caltevel.xmlio;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.caltevel.datastructures.Note;

/**
 * Writes a roast log as XML, in the form that xmldata/roastlog.dtd describes:
 * openFile, writeHeader, writeNote for each note, writeFooter, closeFile.
 */
public class LogWriter {
	private Writer out;

	public void openFile(String fileName) throws FileNotFoundException{
		out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8));
	}

	/**
	 * Writes the XML declaration, a DOCTYPE naming dtdURL and the opening root tag.
	 */
	public void writeHeader(String dtdURL) throws IOException{
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		out.write("<!DOCTYPE roastlog SYSTEM \"" + dtdURL + "\">\n");
		out.write("<roastlog>\n");
	}

	/**
	 * The times are written as the Note holds them, in seconds, with -1 for no
	 * second crack.
	 */
	public void writeNote(Note n) throws IOException{
		out.write("\t<note>\n");
		writeElement("date", n.getShortDateString());
		writeElement("type", n.getType());
		writeElement("mass", Integer.toString(n.getMass()));
		writeElement("first", Integer.toString(n.getFirst()));
		writeElement("second", Integer.toString(n.getSecond()));
		writeElement("stop", Integer.toString(n.getStop()));
		writeElement("roastnote", n.getRoast());
		writeElement("tastenote", n.getTaste());
		out.write("\t</note>\n");
	}

	public void writeFooter() throws IOException{
		out.write("</roastlog>\n");
	}

	public void closeFile() throws IOException{
		out.close();
	}

	private void writeElement(String name, String text) throws IOException{
		out.write("\t\t<" + name + ">" + escape(text) + "</" + name + ">\n");
	}

	/**
	 * Escapes the characters that XML gives a meaning, so the text reads back as typed.
	 */
	private static String escape(String text){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
