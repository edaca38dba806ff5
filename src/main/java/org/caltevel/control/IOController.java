/*
 * Loads and writes note logs and tracks the current file's name, whether it came from a web
 * location, and whether it has unsaved changes. openFile reads a log through LogReader and records
 * where it came from. saveFile writes back to that location, while publishFile writes to a local
 * path from the form with a different DTD reference. Both writes are refused in web mode and both
 * clear the modified flag.
 */
package org.caltevel.control;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;
import org.caltevel.xmlio.LogReader;
import org.caltevel.xmlio.LogWriter;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class IOController {

	private LogReader logReader;
	private LogWriter logWriter;
	private boolean modified;
	private boolean inWebMode;
	private String fileName;
	
	public IOController(){
		logReader = new LogReader();
		logWriter = new LogWriter();
		modified = false;
		inWebMode = false;
		fileName = "";
	}
	
	public NoteVector openFile(UserInputHolder uih)  
			throws SAXParseException, SAXException, ParserConfigurationException, IOException, IllegalArgumentException{
		
		String url;
		boolean remote;

		boolean valid;
		// Exactly one location must be filled: the XOR is true only when one is empty and the
		// other is not.
		valid = uih.getFileLocation().equals("") ^ uih.getWebLocation().equals("");
		if(!valid){
			throw new IllegalArgumentException("You must enter either a local or remote location.");
		}
		
		if(uih.getFileLocation().equals("")){
			url = uih.getWebLocation();
			remote = true;
		}
		else{
			url = uih.getFileLocation();
			remote = false;
		}
		
		NoteVector nv;
		try{
			nv = logReader.getNotes(url);
		}
		catch(SAXParseException spe){
			throw spe;
		}
		catch(SAXException se){
			throw se;
		}
		catch(ParserConfigurationException pce){
			throw pce;
		}
		catch(IOException ioe){
			throw ioe;			
		}
		
		// State changes only after a successful read, so a failed open keeps the previous file
		// name and flags.
		this.fileName = url;
		this.modified = false;
		this.inWebMode = remote;
		return nv;
	}
	
	public String getFileName(){
		return this.fileName;
	}
	
	public void setFileName(String url){
		this.fileName = url;
	}
	
	public boolean isModified(){
		return modified;
	}
	
	public void setModified(boolean b){
		modified = b;
	}
	
	public boolean webMode(){
		return inWebMode;
	}
	
	public void setWebMode(boolean urlIsRemote){
		inWebMode = urlIsRemote;
	}
	
	public void saveFile(NoteVector nv) throws FileNotFoundException, IOException{
		if(fileName.equals("")){
			throw new FileNotFoundException("no filename given");
		}
		if(inWebMode){
			throw new IOException("you cannot save a file over http");
		}
		LogWriter lw = new LogWriter();
		URL dtdURL;
		// The writer is driven through open, header, each note in list order, footer and close, in
		// that order.
		lw.openFile(fileName);
		dtdURL = ClassLoader.getSystemResource("xmldata/roastlog.dtd");
		lw.writeHeader(dtdURL.toString());
		for(int i = 0; i < nv.size(); i++){
			lw.writeNote((Note)nv.get(i));
		}
		lw.writeFooter();
		lw.closeFile();
		modified = false;
	}
	
	public void publishFile(NoteVector nv, UserInputHolder uih) throws IOException, FileNotFoundException{
		// This local name shadows the field, so publishing does not change the file that saveFile
		// targets.
		String fileName = uih.getFileLocation();
		if(fileName.equals("")){
			throw new FileNotFoundException("no filename given");
		}
		if(inWebMode){
			throw new IOException("you cannot save a file over http");
		}
		LogWriter lw = new LogWriter();		
		lw.openFile(fileName);
		lw.writeHeader("http://dtd.example/logs/coffee.dtd");
		for(int i = 0; i < nv.size(); i++){
			lw.writeNote((Note)nv.get(i));
		}
		lw.writeFooter();
		lw.closeFile();
		modified = false;
	}
}
