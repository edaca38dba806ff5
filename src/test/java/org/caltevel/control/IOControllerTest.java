/*
 * Drives IOController the way the menu actions do: notes built through a DataController are saved
 * into a temporary folder and opened again by a fresh controller, published with a fixed DOCTYPE,
 * served from a local HTTP server, or damaged on purpose. Each test starts from a new controller,
 * the same two notes and a folder whose name holds a space. Reading back compares every field, so
 * any character the writer fails to escape or any time it stores differently shows up as a
 * mismatch.
 */
package org.caltevel.control;

import static org.caltevel.control.Inputs.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.caltevel.datastructures.Note;
import org.caltevel.datastructures.NoteVector;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.HttpServer;

/**
 * Save, Save As, Open, Open from a web address and Publish, through IOController as Main calls it.
 */
public class IOControllerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private IOController io;
	private NoteVector notes;
	private File dir;

	@Before
	public void setUp() throws Exception{
		io = new IOController();
		DataController data = new DataController();
		notes = data.newFile();
		// The empty second crack is stored as -1, which the first test checks survives a round
		// trip.
		data.addNote(note("2026/12/01", "Kenya AA", "250", "10:05", "", "13:20", "Even roast", "bright"));
		// Text with ampersand, angle brackets, both quote marks and a newline, so LogWriter's
		// escaping must turn each back into what was typed.
		data.addNote(note("2026/12/05", "Brazil & Co", "300", "9:30", "12:10", "13:00",
				"fast <hot> & \"loud\"\nsecond line", "'nutty' > sweet"));
		dir = tmp.newFolder("roast logs");
	}

	/**
	 * Fills only the two location fields, the local path and the web address, which openFile and
	 * publishFile read.
	 */
	private static UserInputHolder location(String file, String web){
		UserInputHolder uih = new UserInputHolder();
		uih.setFileLocation(file);
		uih.setWebLocation(web);
		return uih;
	}

	/**
	 * Besides the fields, each read note's index must equal its position, since LogReader numbers
	 * notes as it reads them.
	 */
	private static void assertSameNotes(NoteVector expected, NoteVector actual){
		assertEquals(expected.size(), actual.size());
		for(int i = 0; i < expected.size(); i++){
			Note e = (Note)expected.get(i);
			Note a = (Note)actual.get(i);
			assertEquals(i, a.getIndex());
			assertEquals(e.getShortDateString(), a.getShortDateString());
			assertEquals(e.getLongDateString(), a.getLongDateString());
			assertEquals(e.getType(), a.getType());
			assertEquals(e.getMass(), a.getMass());
			assertEquals(e.getFirst(), a.getFirst());
			assertEquals(e.getSecond(), a.getSecond());
			assertEquals(e.getStop(), a.getStop());
			assertEquals(e.getRoast(), a.getRoast());
			assertEquals(e.getTaste(), a.getTaste());
		}
	}

	@Test
	public void savedNotesOpenAgainFieldByField() throws Exception{
		String path = new File(dir, "my log.xml").getAbsolutePath();
		io.setFileName(path);
		// saveFile must clear the modified flag that a pending edit sets.
		io.setModified(true);
		io.saveFile(notes);
		assertFalse(io.isModified());

		// A second controller, so nothing held by io can make the reopen pass.
		IOController other = new IOController();
		NoteVector read = other.openFile(location(path, ""));
		assertSameNotes(notes, read);
		assertEquals(-1, ((Note)read.get(0)).getSecond());
		// Opening a local path makes it the current file name and leaves web mode off.
		assertEquals(path, other.getFileName());
		assertFalse(other.webMode());
	}

	@Test
	public void publishedFileNamesTheFixedDtdAndOpensAgain() throws Exception{
		String path = new File(dir, "pub.xml").getAbsolutePath();
		io.publishFile(notes, location(path, ""));
		String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		// The DOCTYPE names a web address, yet the reopen below works offline because LogReader
		// always resolves the DTD to the bundled copy.
		assertTrue(text.contains("<!DOCTYPE roastlog SYSTEM \"http://dtd.example/logs/coffee.dtd\">"));
		// Publishing writes elsewhere and does not adopt the published path as the current file.
		assertEquals("", io.getFileName());

		assertSameNotes(notes, io.openFile(location(path, "")));
	}

	@Test
	public void aLogFromTheWebOpensInWebModeAndCannotBeSaved() throws Exception{
		File published = new File(dir, "pub.xml");
		io.publishFile(notes, location(published.getAbsolutePath(), ""));
		final byte[] body = Files.readAllBytes(published.toPath());
		// Port 0 lets the system pick a free port, bound to loopback only.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Any path under the root gets the same published bytes.
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try(OutputStream out = exchange.getResponseBody()){
				out.write(body);
			}
		});
		server.start();
		try{
			// The address contains "://", so LogReader parses it as a web address rather than a
			// file.
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logs/pub.xml";
			assertSameNotes(notes, io.openFile(location("", url)));
			assertTrue(io.webMode());
			assertEquals(url, io.getFileName());
			// A log opened from the web has no local file to write, so saving must throw
			// IOException.
			try{
				io.saveFile(notes);
				fail("saved over http");
			}
			catch(IOException expected){
			}
		}
		finally{
			// Stopped in finally so the port is freed even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void aBrokenOrInvalidLogIsRefusedAndTheOpenFileStays() throws Exception{
		String good = new File(dir, "good.xml").getAbsolutePath();
		io.setFileName(good);
		io.saveFile(notes);
		String saved = new String(Files.readAllBytes(new File(good).toPath()), StandardCharsets.UTF_8);

		// Each copy must be refused with a SAXException; the missing date and the missing DOCTYPE
		// are validity errors, which LogReader's error handler turns into exceptions.
		String[] broken = {
			saved.substring(0, saved.length() - 5),              // not well-formed
			saved.replaceFirst("<date>2026/12/05</date>", ""),   // a note with no date
			saved.replaceFirst("<!DOCTYPE[^>]*>", ""),          // no DTD to be valid against
		};
		for(int i = 0; i < broken.length; i++){
			File f = new File(dir, "broken" + i + ".xml");
			Files.write(f.toPath(), broken[i].getBytes(StandardCharsets.UTF_8));
			try{
				io.openFile(location(f.getAbsolutePath(), ""));
				fail("opened broken log " + i);
			}
			catch(SAXException expected){
			}
			// A refused open must leave the previously saved file as the current one.
			assertEquals(good, io.getFileName());
		}
	}

	@Test
	public void bothOrNeitherLocationIsRefused() throws Exception{
		// Both locations empty, or both filled, is ambiguous and must throw
		// IllegalArgumentException.
		String[][] cases = {{"", ""}, {"/tmp/a.xml", "http://127.0.0.1/a.xml"}};
		for(String[] c : cases){
			try{
				io.openFile(location(c[0], c[1]));
				fail("opened " + c[0] + c[1]);
			}
			catch(IllegalArgumentException expected){
			}
		}
	}
}
