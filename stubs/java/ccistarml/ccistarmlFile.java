/*
 * Small stand-in for the outside iStarML library, which no package registry serves. Written for
 * this project from what the program's callers use (CtrlPerIStarML, CtrlPerIModel,
 * PersistenceController): one iStarML file, parsed with the JDK's SAX parser and saved as XML.
 */
package ccistarml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One iStarML document: its root element, the errors of the last parse, and saving.
 */
public class ccistarmlFile {

	/** Root element; never null. */
	private ccistarmlContent root = new ccistarmlContent(ccistarmlContent.ROOT, null);

	/** Errors of the last parse. */
	private LinkedList<ccfileError> errors = new LinkedList<ccfileError>();

	/** Bytes read by loadFile, or null. */
	private byte[] data;

	/** Error met by loadFile, or null. */
	private ccfileError readError;

	/**
	 * Creates an empty document with only the root element.
	 */
	public ccistarmlFile() {
	}

	/**
	 * Reads a file for xmlParser; a read failure is reported by xmlParser in errorList.
	 * @param path file to read
	 */
	public void loadFile(String path) {
		try {
			data = Files.readAllBytes(Paths.get(path));
			readError = null;
		} catch (IOException | RuntimeException e) {
			data = null;
			readError = new ccfileError(false, 0, null, e.toString());
		}
	}

	/**
	 * Parses the loaded file, rebuilding the tree and the error list on each call.
	 * On a syntax error the tree keeps the elements read before it.
	 */
	public void xmlParser() {
		errors = new LinkedList<ccfileError>();
		root = null;
		if (readError != null) errors.add(readError);
		if (data != null) {
			String[] lines = new String(data, StandardCharsets.UTF_8).lines().toArray(String[]::new);
			Handler handler = new Handler(lines);
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(data), handler);
			} catch (SAXParseException e) {
				errors.add(new ccfileError(true, e.getLineNumber(), lineText(lines, e.getLineNumber()), e.getMessage()));
			} catch (Exception e) {
				errors.add(new ccfileError(false, 0, null, e.toString()));
			}
			root = handler.root;
		}
		if (root == null) root = new ccistarmlContent(ccistarmlContent.ROOT, null);
	}

	/**
	 * Gets the errors of the last parse.
	 * @return a list of ccfileError, empty for a well-formed file; never null
	 */
	public LinkedList<ccfileError> errorList() {
		return errors;
	}

	/**
	 * Gets the root element of the document.
	 * @return the root element; never null
	 */
	public ccistarmlContent mainTagStructure() {
		return root;
	}

	/**
	 * Appends a diagram to the root.
	 * @param name diagram name, its only attribute
	 * @return the new diagram
	 */
	public ccistarmlContent add_diagram(String name) {
		ccistarmlContent diagram = root.addChild(ccistarmlContent.DIAGRAM);
		diagram.set_attribute(ccistarmlContent.NAME, name);
		return diagram;
	}

	/**
	 * Writes the whole tree as UTF-8 XML, children in list order.
	 * @param path file to write
	 * @throws IOException when the file cannot be written
	 */
	public void saveFile(String path) throws IOException {
		try (Writer out = Files.newBufferedWriter(Paths.get(path), StandardCharsets.UTF_8)) {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			root.write(out, "");
		}
	}

	/** Text of a 1-based line, or null when out of range. */
	private static String lineText(String[] lines, int line) {
		return line >= 1 && line <= lines.length ? lines[line - 1] : null;
	}

	/** Builds the tree; children are prepended, so lists run in reverse document order. */
	private static class Handler extends DefaultHandler {
		private final String[] lines;
		private final Deque<ccistarmlContent> open = new ArrayDeque<ccistarmlContent>();
		private Locator locator;
		ccistarmlContent root;

		Handler(String[] lines) {
			this.lines = lines;
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			this.locator = locator;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			ccistarmlContent element = new ccistarmlContent(qName, open.peek());
			for (int i = 0; i < attributes.getLength(); i++) {
				element.attribute.put(attributes.getQName(i), attributes.getValue(i));
			}
			element.myLinePortion = startTagLine(qName);
			if (open.isEmpty()) root = element;
			else open.peek().content.add(0, element);
			open.push(element);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			open.pop();
		}

		/** Trimmed line holding the start tag; the locator gives the line where the tag ends. */
		private String startTagLine(String qName) {
			int end = locator == null ? 0 : locator.getLineNumber();
			for (int line = end; line >= 1; line--) {
				String text = lineText(lines, line);
				if (text != null && text.contains("<" + qName)) return text.trim();
			}
			String text = lineText(lines, end);
			return text == null ? null : text.trim();
		}
	}
}
