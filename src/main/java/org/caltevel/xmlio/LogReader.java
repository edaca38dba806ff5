package org.caltevel.xmlio;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a roast log from a local path or a web address. Every log is checked
 * against the DTD bundled as xmldata/roastlog.dtd, whatever address its
 * DOCTYPE names, so saved and published logs open with no network; a log that
 * is not well-formed or not valid is refused.
 */
public class LogReader {

	public NoteVector getNotes(String url)
			throws SAXParseException, SAXException, ParserConfigurationException, IOException{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		DefaultHandler handler = new DefaultHandler(){
			// The only external entity of a log is its DTD, which is always the bundled one.
			public InputSource resolveEntity(String publicId, String systemId) throws IOException{
				URL dtd = LogReader.class.getResource("/xmldata/roastlog.dtd");
				InputSource source = new InputSource(dtd.openStream());
				source.setSystemId(dtd.toString());
				return source;
			}

			// A log that breaks the DTD is refused, as one that is not well-formed is.
			public void error(SAXParseException e) throws SAXParseException{
				throw e;
			}
		};
		builder.setEntityResolver(handler);
		builder.setErrorHandler(handler);

		// A web address has a scheme; anything else is a path on this machine.
		Document doc;
		if(url.indexOf("://") != -1){
			doc = builder.parse(url);
		}
		else{
			doc = builder.parse(new File(url));
		}

		NoteVector nv = new NoteVector();
		NodeList notes = doc.getElementsByTagName("note");
		for(int i = 0; i < notes.getLength(); i++){
			Element e = (Element)notes.item(i);
			// The index is the note's position in the vector.
			Note n = new Note(i);
			try{
				n.setDate(text(e, "date"));
			}
			catch(ParseException pe){
				throw new SAXException("invalid date in note " + (i + 1), pe);
			}
			n.setType(text(e, "type"));
			n.setMass(text(e, "mass"));
			n.setFirst(text(e, "first"));
			n.setSecond(text(e, "second"));
			n.setStop(text(e, "stop"));
			n.setRoastNote(text(e, "roastnote"));
			n.setTasteNote(text(e, "tastenote"));
			nv.add(n);
		}
		return nv;
	}

	private static String text(Element note, String name){
		return note.getElementsByTagName(name).item(0).getTextContent();
	}
}
