/*
 * Small stand-in for the outside iStarML library, which no package registry serves. Written for
 * this project from what the program's callers use (CtrlPerIStarML): one error found while reading
 * or parsing a file.
 */
package ccistarml;

/**
 * One error found while reading or parsing an iStarML file.
 */
public class ccfileError {

	/** True for XML syntax errors, which come with a line number and its source text. */
	public boolean isXmlError;

	/** Raw source text of the offending line, or null when there is none. */
	public String textLine;

	/** Line number of the error (0 when unknown). */
	public int line;

	/** The error message. */
	public String error;

	ccfileError(boolean isXmlError, int line, String textLine, String error) {
		this.isXmlError = isXmlError;
		this.line = line;
		this.textLine = textLine;
		this.error = error;
	}
}
