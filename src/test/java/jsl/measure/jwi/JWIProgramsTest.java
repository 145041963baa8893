/*
 * Runs the JWI programs against the installed WordNet and checks what they print or write. The IC
 * test writes a table with JWIICFileManager's main, reads it back with the same class, and
 * compares an entry with NunoSecoWordNetIC computed directly. The other tests check correlations
 * and couple counts of the evaluation mains. They also check that LinSimilarity gives the same
 * Pearson value whether it computes IC or loads the build's table, and check the path JWITools
 * prints between car and bicycle.
 */
package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.POS;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jsl.tools.JWITools;

import static jsl.Programs.WORDNET;
import static jsl.Programs.assertEvaluated;
import static jsl.Programs.number;
import static jsl.Programs.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JWIProgramsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void icFileManagerWritesTheNunoSecoTable() throws Exception {
		File table = new File(folder.getRoot(), "ic.txt");
		// The arguments are the WordNet directory, the output path inside the temporary folder,
		// and the table kind.
		run(JWIICFileManager::main, WORDNET, table.getPath(), "1");

		Dictionary dict = JWITools.openDictionary(WORDNET);
		// The table is read back through the same class that wrote it, so this covers both the
		// written format and its parser.
		Map<ISynsetID, Double> read = new JWIICFileManager(dict, null).read(new FileInputStream(table));
		NunoSecoWordNetIC ic = new NunoSecoWordNetIC(dict);
		// The synset of dog's first noun sense.
		ISynsetID dog = JWITools.getJWIIndexWord(dict, POS.NOUN, "dog").getWordIDs().get(0).getSynsetID();
		// The 1e-12 tolerance requires the value to survive the write-then-parse round trip.
		assertEquals(ic.computeInformationContent(dog), read.get(dog), 1e-12);
		assertTrue(read.get(dog) > 0.5);
		// Zeros (the roots) are not written.
		ISynsetID entity = JWITools.getJWIIndexWord(dict, POS.NOUN, "entity").getWordIDs().get(0).getSynsetID();
		assertEquals(null, read.get(entity));
		// This lower bound on the entry count catches a table that was cut short.
		assertTrue(read.size() > 90000);
	}

	@Test
	public void evaluationProgramsScoreTheReferenceFiles() throws Exception {
		assertEvaluated(run(Resnik::main, WORDNET), "Resnik", 30, 0.6);
		// Jiang-Conrath here computes only 16 couples, and its Pearson bar is set lower than the
		// others'.
		assertEvaluated(run(JiangConrathSimilarity::main, WORDNET), "JiangConrathSimilarity", 16, 0.3);
		assertEvaluated(run(RadaDistance::main, WORDNET), "RadaDistance", 30, 0.5);
	}

	@Test
	public void linReadsTheICFileWhenGivenOne() throws Exception {
		String computed = run(LinSimilarity::main, WORDNET);
		// The table that the build writes with this program.
		String read = run(LinSimilarity::main, WORDNET, "target/classes/ic_files/ic_jwi_seco_wn3.0.txt");
		assertTrue(read.contains("IC table is loaded"));
		assertEvaluated(read, "LinSimilarity", 16, 0.3);
		// Within 1e-9: loading the table must reproduce the scores obtained by computing IC during
		// the run.
		assertEquals(number(computed, "Pearson product-moment correlation for LinSimilarity:"),
				number(read, "Pearson product-moment correlation for LinSimilarity:"), 1e-9);
	}

	@Test
	public void jwiToolsFindsTheShortestPathsBetweenCarAndBicycle() throws Exception {
		String printed = run(JWITools::main, WORDNET);
		// car (automobile) -> motor_vehicle -> self-propelled_vehicle -> wheeled_vehicle -> bicycle
		assertTrue(printed.contains("Shortest Path (length=5)"));
		assertTrue(printed.contains("self-propelled_vehicle"));
	}
}
