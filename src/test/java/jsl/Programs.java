/*
 * Shared helpers for the program tests. run calls a main method with System.out redirected into a
 * buffer, restores the stream, and returns what was printed. number finds a numeric value that
 * follows a given label in that text. assertEvaluated uses number to check the correlation lines
 * an evaluation program prints, and also checks its two couple-count lines. The constants name the
 * WordNet directory, the JWNL properties file and the test ontology that the tests pass as program
 * arguments.
 */
package jsl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/**
 * Runs a program's main as the command line does and returns what it printed.
 */
public final class Programs {

	public static final String WORDNET = "/usr/share/wordnet";
	public static final String JWNL_PROPERTIES = "file_properties.xml";
	public static final String ONTOLOGY = "testFiles/objects.owl";

	/**
	 * Lets a method reference such as Resnik::main be passed to run, even when that main declares
	 * checked exceptions.
	 */
	public interface Main {
		void main(String[] args) throws Exception;
	}

	private Programs() {
	}

	public static String run(Main main, String... args) throws Exception {
		// The original stream is saved so the finally block can put it back even when main throws.
		// Without that, later tests would keep printing into a dead buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on so that each println reaches the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			main.main(args);
		} finally {
			System.setOut(out);
		}
		// ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
		String printed = buffer.toString();
		return printed;
	}

	/** The number printed after the given text, which must be there. */
	public static double number(String printed, String before) {
		// The label is quoted so that punctuation such as ':' or '&' matches literally. The group
		// accepts an optional minus sign followed by digits, dots, E and minus signs, so both 0.83
		// and 1.2E-5 match. find stops at the first occurrence only.
		Matcher m = Pattern.compile(Pattern.quote(before) + "\\s*(-?[0-9.E-]+)").matcher(printed);
		assertTrue("missing: " + before, m.find());
		return Double.parseDouble(m.group(1));
	}

	/** Checks the correlations and couple counts that testSimilarity prints. */
	public static void assertEvaluated(String printed, String measure, int couples, double minPearson) {
		double pearson = number(printed, "Pearson product-moment correlation for " + measure + ":");
		double spearman = number(printed, "Spearman's rank correlation for " + measure + ":");
		// Pearson must lie in [minPearson, 1]. NaN fails both comparisons, so it fails this check.
		assertTrue(measure + " Pearson " + pearson, pearson >= minPearson && pearson <= 1);
		// Spearman has no lower bar, only the range [-1, 1]. NaN is excluded explicitly because
		// abs(NaN) <= 1 is false but the message would be unclear.
		assertTrue(measure + " Spearman " + spearman, Math.abs(spearman) <= 1 && !Double.isNaN(spearman));
		// Both the initial count and the computed count must equal couples, so a program that
		// drops any pair fails here.
		assertTrue(printed.contains("Initial number of couples: " + couples));
		assertTrue(printed.contains("Number of computed couples: " + couples));
	}
}
