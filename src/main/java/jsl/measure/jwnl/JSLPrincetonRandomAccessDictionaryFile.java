/*
 * Reads WordNet dictionary data through a RandomAccessFile opened in a configurable mode, which is
 * read-only by default. When the requested file does not exist, it retries under an alternate name
 * taken from the convert table. newInstance is the factory that creates one reader per file, and
 * openFile sets the shared _file handle. isOpen treats a non-null handle as open, and close always
 * clears it.
 */
package jsl.measure.jwnl;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.didion.jwnl.JWNLRuntimeException;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.dictionary.file.DictionaryFile;
import net.didion.jwnl.dictionary.file.DictionaryFileType;
import net.didion.jwnl.princeton.file.AbstractPrincetonRandomAccessDictionaryFile;

public class JSLPrincetonRandomAccessDictionaryFile extends AbstractPrincetonRandomAccessDictionaryFile {

	public static final String READ_ONLY = "r";

	public static final String READ_WRITE = "rw";

	private RandomAccessFile _file = null;

	protected String _permissions;

	public DictionaryFile newInstance(String filename, POS pos, DictionaryFileType type) {
		return new JSLPrincetonRandomAccessDictionaryFile(filename, pos, type);
	}

	public JSLPrincetonRandomAccessDictionaryFile() {
	}

	/**
	 * Sets the mode to READ_ONLY, which RandomAccessFile reads as its "r" mode.
	 */
	public JSLPrincetonRandomAccessDictionaryFile(String filename, POS pos, DictionaryFileType type) {
		this(filename, pos, type, READ_ONLY);
	}

	public JSLPrincetonRandomAccessDictionaryFile(String filename, POS pos, DictionaryFileType type, String permissions) {
		super(filename, pos, type);
		_permissions = permissions;
	}

	public String readLine() throws IOException {
		if (isOpen())
			return _file.readLine();
		else
			throw new JWNLRuntimeException("PRINCETON_EXCEPTION_001");
	}

	public void seek(long pos) throws IOException {
		_file.seek(pos);
	}

	public long getFilePointer() throws IOException {
		return _file.getFilePointer();
	}

	public boolean isOpen() {
		return _file != null;
	}

	public void close() {
		try {
			_file.close();
		}
		catch (Exception ex) {
			// nothing to do if closing fails
		} finally {
			// Cleared in finally so that isOpen reports closed even when closing the underlying
			// file threw.
			_file = null;
		}
	}

	/**
	 * Each pair is {alternate name, standard name}. openFile matches the second entry as a path
	 * suffix and swaps in the first, so a missing .../index.noun is opened as .../noun.idx.
	 */
	private String[][] convert = { { "adv.idx", "index.adv" }, { "adv.dat", "data.adv" }, { "noun.idx", "index.noun" }, { "noun.dat", "data.noun" }, { "adj.idx", "index.adj" }, { "adj.dat", "data.adj" }, { "verb.idx", "index.verb" }, { "verb.dat", "data.verb" } };

	protected void openFile(File file) throws IOException {

		String fileCanonicalName = file.getCanonicalPath();
		String fallbackFileCanonicalName = null;
		// Only a missing file is renamed, and the first matching entry wins. With no match the
		// original path is opened, which in "r" mode makes RandomAccessFile throw
		// FileNotFoundException.
		if (!file.exists()) {
			for (int i = 0; i < convert.length; ++i) {
				String lookfor = convert[i][1];
				if (fileCanonicalName.endsWith(lookfor)) {
					fallbackFileCanonicalName = fileCanonicalName.replace(lookfor, convert[i][0]);
					break;
				}
			}
		}

		if (fallbackFileCanonicalName != null)
			_file = new RandomAccessFile(fallbackFileCanonicalName, _permissions);
		else
			_file = new RandomAccessFile(file, _permissions);
	}

	public long length() throws IOException {
		return _file.length();
	}

	public int read() throws IOException {
		return _file.read();
	}

}
