/*
 * Writes a file and reads it back through StatementReader one statement at a time until it returns
 * null. The first test traces how comments, quoted text and line breaks are handled. The second
 * checks that a UTF-8 byte order mark is dropped and that non-ASCII text survives.
 */
package com.dranenex.sqllab.foundation.utils.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * How workload and DDL files are cut into statements.
 */
class StatementReaderTest {

	@TempDir
	Path dir;

	/**
	 * Every test writes the same s.sql in its own temporary folder, and the caller closes the
	 * reader.
	 */
	private StatementReader reader(byte[] content) throws Exception {
		File file = dir.resolve("s.sql").toFile();
		Files.write(file.toPath(), content);
		return new StatementReader(file);
	}

	@Test
	void commentsQuotesAndLineBreaks() throws Exception {
		StatementReader reader = reader(("SELECT a,\n"
				+ "   b -- c\n"
				+ "FROM t WHERE x = 'x--y';\n"
				+ "/* block */ UPDATE t SET s = 'p;\n"
				+ "q' WHERE id = 1;\n"
				+ "SELECT /* c */ a FROM t /* d */ WHERE b = 1;\n"
				+ "DELETE  FROM t").getBytes("UTF-8"));

		// The -- comment and the line break become single spaces, while -- inside quotes is kept
		// as text.
		assertEquals("SELECT a, b FROM t WHERE x = 'x--y';", reader.readStatement());
		// The leading block comment is dropped, and a semicolon inside quotes does not end the
		// statement. The line break within the quoted text becomes a space.
		assertEquals("UPDATE t SET s = 'p; q' WHERE id = 1;", reader.readStatement());
		// Block comments inside the line are removed without leaving doubled spaces.
		assertEquals("SELECT a FROM t WHERE b = 1;", reader.readStatement());
		// The last statement has no semicolon and is still returned untrimmed. It keeps a leading
		// space from the preceding line break, and it keeps its double space.
		assertEquals(" DELETE  FROM t", reader.readStatement());
		assertNull(reader.readStatement());
		reader.close();
	}

	@Test
	void byteOrderMarkIsDroppedAndTheCharsetKept() throws Exception {
		// EF BB BF is the UTF-8 byte order mark, and it must not appear at the start of the
		// statement.
		byte[] bom = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
		byte[] text = "SELECT * FROM t WHERE name = 'Grüße, 東京';\n".getBytes("UTF-8");
		byte[] content = new byte[bom.length + text.length];
		System.arraycopy(bom, 0, content, 0, bom.length);
		System.arraycopy(text, 0, content, bom.length, text.length);

		StatementReader reader = reader(content);

		assertEquals("SELECT * FROM t WHERE name = 'Grüße, 東京';", reader.readStatement());
		reader.close();
	}
}
