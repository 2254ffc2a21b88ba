package com.dranenex.sqllab.foundation.utils.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * The Class StatementReader.
 */
public final class StatementReader {
	/** The reader. */
	private BufferedReader reader = null;

	/** The pending sql. */
	private String pendingSql;

	/**
	 * Instantiates a new statement reader.
	 *
	 * @param file
	 *            the file
	 * @throws Exception
	 *             the exception
	 */
	public StatementReader(File file) throws Exception {
		// Holds text read past the last ';' of the previous call, which is served before any more
		// lines are read.
		this.pendingSql = "";

		// When no charset is detected, the platform default is used.
		final String charset = detectCharset(file);

		if (charset != null) {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), charset));
		} else {
			reader = new BufferedReader(new FileReader(file));
		}
	}

	/**
	 * Read statement.
	 * 
	 * @return the string
	 * @throws Exception
	 *             the exception
	 */
	public final String readStatement() throws Exception {
		String s = null;

		String pending = pendingSql;
		pendingSql = "";

		int nextPos = 0;

		nextPos = pending.indexOf(";");

		// Buffered statements are served without reading: "a; b;" returns "a;" and keeps "b;".
		// This path skips the whitespace collapsing below.
		if (nextPos >= 0) {
			pendingSql = pending.substring(nextPos + 1).trim();
			return pending.substring(0, nextPos + 1);
		} else {
			while ((s = reader.readLine()) != null) {
				if (s.trim().equals("")) {
					continue;
				}

				String line = s;

				String rowData = line;

				// remove the line comment that is not inside a quoted literal
				if (rowData != null) {
					int commentPos = 0;

					// "--" starts a comment only after an even number of quotes. In SELECT '--x'
					// -- c, the first one is kept and the second is cut.
					while ((commentPos = rowData.indexOf("--", commentPos)) >= 0) {
						String curLine = rowData;
						int pos = commentPos;

						int quotaCount = 0;

						for (int i = 0; i < curLine.length() && i < pos; i++) {
							if ('\'' == curLine.charAt(i)) {
								quotaCount++;
							}
						}

						if (quotaCount % 2 == 1) {
							commentPos += 2;
						} else {
							rowData = rowData.substring(0, commentPos);

							break;
						}
					}
				}

				// remove the block comments of the line
				rowData = stripComments(rowData);

				if (rowData.trim().equals("")) {
					continue;
				}

				// while a block comment is still open, only a line that
				// closes it is appended
				if (!pending.contains("/*") || rowData.contains("*/")) {

					// Lines are joined with one space, so a statement may span any number of
					// lines.
					pending = pending + " " + rowData;

					pending = stripComments(pending);

					if (!pending.contains("/*") && rowData.contains(";")) {

						nextPos = pending.lastIndexOf(";");

						if (nextPos >= 0) {
							String sql = pending.substring(0, nextPos + 1);

							// A ';' inside an open literal or parenthesis does not end the
							// statement. Reading continues until the text up to the last ';' is
							// balanced.
							if (isBalanced(sql)) {
								break;
							}
						}
					}
				}
			}

			s = stripComments(pending);

			if (s.equals("")) {
				return null;
			} else {
				nextPos = s.lastIndexOf(";");

				// Trailing text without ';' at end of file is returned as is, without whitespace
				// collapsing.
				if (nextPos < 0) {
					return s;
				}

				// Everything up to the last ';' is returned as one string, and the remainder is
				// kept for the next call.
				pendingSql = s.substring(nextPos + 1).trim();

				s = s.substring(0, nextPos + 1);
			}
		}

		boolean left = false;
		StringBuffer statement = new StringBuffer();

		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);

			if (ch == '\'') {
				left = !left;
				statement.append(ch);
			} else if (!left && ch == '(') {
				statement.append(ch);
			} else if (!left && ch == ')') {
				statement.append(ch);
			} else if (ch == ';') {
				statement.append(ch);
			} else if (ch == ',') {
				statement.append(ch);
			} else {
				statement.append(ch);
			}
		}

		s = statement.toString();
		// Runs of whitespace, including tabs and runs inside literals, become one space.
		s = s.replaceAll("[\\s]+", " ").trim();

		if (s != null && s.length() > 0) {
			char ch = s.charAt(0);
			// A leading U+FEFF byte order mark is dropped.
			if (ch == (char) 65279) {
				s = s.substring(1);
			}
		}

		return s;
	}

	/**
	 * Checks if is balanced.
	 *
	 * @param str
	 *            the str
	 * @return true, if is balanced
	 */
	private static boolean isBalanced(String str) {
		// A quote jumps to its closing quote, so parentheses inside literals are ignored, and
		// 'it''s' reads as two literals. An unclosed quote fails, and only the final depth is
		// checked.
		int count = 0;

		for (int i = 0, n = str.length(); i < n; i++) {
			char c = str.charAt(i);
			if (c == '\'') {
				i = str.indexOf("'", i + 1);

				if (i == -1) {
					return false;
				}
			} else if (c == '(') {
				count++;
			} else if (c == ')') {
				count--;
			}
		}

		if (count == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Strip comments.
	 *
	 * @param text
	 *            the text
	 * @return the string
	 */
	private static String stripComments(String text) {
		if (text == null) {
			return null;
		}

		int posStart = text.indexOf("/*&%");
		int posEnd = text.indexOf("%&*/");

		if (posStart >= 0 && posEnd > posStart) {
			String str = text.substring(posStart + 2, posEnd + 2);
			text = text.substring(0, posStart) + str + text.substring(posEnd + 4);
		}

		// Each comment ends at its own first "*/", so SQL between two comments stays.
		text = text.replaceAll("\\/\\*(.*?)\\*\\/", "");

		return text;
	}

	/**
	 * Detect charset of the input file.
	 * 
	 * @param file
	 *            the file
	 * @return the detected charset, or null
	 * @throws Exception
	 *             the exception
	 */
	private static String detectCharset(File file) throws Exception {
		byte[] buf = new byte[4096];

		FileInputStream fis = null;

		String encoding = null;

		try {
			fis = new FileInputStream(file);

			UniversalDetector detector = new UniversalDetector(null);

			int nread;
			// Reads 4096-byte chunks until the detector is sure or the file ends.
			while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
				detector.handleData(buf, 0, nread);
			}

			detector.dataEnd();

			encoding = detector.getDetectedCharset();

			detector.reset();
		} catch (Exception ex) {
			// fall back to the default charset
		} finally {
			if (fis != null) {
				fis.close();
			}
		}

		return encoding;
	}

	/**
	 * Close.
	 */
	public final void close() {
		// Repeated calls are harmless, since the reader is cleared after closing.
		if (reader == null) {
			return;
		}

		try {
			reader.close();
			reader = null;
		} catch (Exception ex) {
			// ignore this exception
		}
	}
}
