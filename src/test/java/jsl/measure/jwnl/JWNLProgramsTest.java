/*
 * Runs the JWNL programs and classes with the properties file named in Programs. Program tests
 * call each main and check its printed scores, couple counts or output file. Rule tests call
 * classes directly, after sense has initialised JWNL, to check common parents, depths, key codes,
 * information content values and MazuelDR's part-of factor. JWNL keeps global initialised state,
 * so sense initialises it only when needed and shutDownJWNL resets it after each test. That lets
 * the next program initialise it afresh.
 */
package jsl.measure.jwnl;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.dictionary.Dictionary;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jsl.tools.JWNLTools;
import jsl.tools.KRJWNLExample;

import static jsl.Programs.JWNL_PROPERTIES;
import static jsl.Programs.assertEvaluated;
import static jsl.Programs.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The JWNL programs and the rules they rest on. Each program initialises JWNL itself, so JWNL is
 * shut down after every test.
 */
public class JWNLProgramsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void shutDownJWNL() {
		// The isInitialized guard keeps tests that never touched JWNL from failing here.
		if (JWNL.isInitialized())
			JWNL.shutdown();
	}

	private static Synset sense(String word) throws Exception {
		// Initialising lazily lets a test call sense many times, or call it after a program's main
		// has already initialised JWNL.
		if (!JWNL.isInitialized())
			JWNL.initialize(new FileInputStream(JWNL_PROPERTIES));
		// JWNL numbers senses from 1, so getSense(1) is the first noun sense.
		return Dictionary.getInstance().getIndexWord(POS.NOUN, word).getSense(1);
	}

	@Test
	public void icFileManagerWritesTheZhongTable() throws Exception {
		File table = new File(folder.getRoot(), "zhong.txt");
		// With table kind "2", the written values follow ZhongIC, as the line checked below shows.
		String printed = run(JWNLICFileManager::main, JWNL_PROPERTIES, table.getPath(), "2");
		assertTrue(printed.contains("File written successfully"));
		// dog is 13 hypernym links below entity.
		assertTrue(Files.readAllLines(table.toPath()).contains("2084071-noun\t" + (1 - Math.pow(2, -13))));
	}

	@Test
	public void jiangConrathScoresMillerCharles() throws Exception {
		assertEvaluated(run(JiangConrathSimilarity::main, JWNL_PROPERTIES), "JiangConrathSimilarity", 30, 0.7);
	}

	@Test
	public void linScoresMillerCharles() throws Exception {
		assertEvaluated(run(Lin::main, JWNL_PROPERTIES), "Lin", 30, 0.7);
	}

	@Test
	public void resnikScoresMillerCharles() throws Exception {
		assertEvaluated(run(Resnik::main, JWNL_PROPERTIES), "Resnik", 30, 0.7);
	}

	@Test
	public void mazuelDRScoresEveryPartOfFactor() throws Exception {
		String printed = run(MazuelDR::main, JWNL_PROPERTIES, "target/classes/ic_files/ic_jwnl_seco_wn2.0.txt");
		// Splitting on a marker yields one more piece than there are occurrences, so length - 1
		// counts them. All 21 factors each print a Pearson value starting with 0.8 and 30 computed
		// couples.
		assertEquals(21, printed.split("Current factor : ").length - 1);
		assertEquals(21, printed.split("Pearson product-moment correlation for MazuelDR: 0.8").length - 1);
		assertEquals(21, printed.split("Number of computed couples: 30").length - 1);
	}

	@Test
	public void krJWNLExampleRunsTheSixMeasures() throws Exception {
		// Only Jiang-Conrath is checked in full. For the other five measures only the presence of
		// their correlation line is checked.
		String printed = run(KRJWNLExample::main, JWNL_PROPERTIES);
		assertEvaluated(printed, "JiangConrathSimilarity", 30, 0.7);
		for (String measure : new String[] { "LinSimilarity", "Resnik", "LeacockChodorow", "WuPalmerSimilarity", "RadaDistance" })
			assertTrue(measure, printed.contains("Pearson product-moment correlation for " + measure + ": "));
		assertTrue(printed.contains("Test finished."));
	}

	@Test
	public void indexWordsAreFoundFromInflectedForms() throws Exception {
		// Called only so that JWNL is initialised before the lookup below.
		sense("dog");
		// The inflected form dogs resolves to the lemma dog.
		assertEquals("dog", JWNLTools.getJWNLIndexWord(POS.NOUN, "dogs").getLemma());
	}

	@Test
	public void commonParentDepthAndKeys() throws Exception {
		Synset dog = sense("dog"), cat = sense("cat"), entity = sense("entity");
		Resnik resnik = new Resnik(new NunoSecoWordNetIC());
		assertEquals(sense("carnivore"), resnik.findCCP(dog, cat));
		// A synset is its own common parent.
		assertEquals(dog, resnik.findCCP(dog, dog));
		// Nouns with no common hypernym found share entity.
		assertEquals(entity, resnik.findCCP(dog, sense("idea")));
		// This getDepth counts links from entity, so entity is 0 and dog is 13. The KR model in
		// KRRulesTest counts concepts instead and gives 14 and 1.
		assertEquals(13, resnik.getDepth(dog));
		assertEquals(0, resnik.getDepth(entity));

		// Constructed with null, which is enough for keyCode and keyUnCode.
		JWNLICFileManager keys = new JWNLICFileManager(null);
		// The key is the synset offset, a dash and the part of speech. keyUnCode turns it back
		// into the same synset.
		assertEquals("2084071-noun", keys.keyCode(dog));
		assertEquals(dog, keys.keyUnCode(keys.keyCode(dog)));
	}

	@Test
	public void informationContents() throws Exception {
		NunoSecoWordNetIC nunoSeco = new NunoSecoWordNetIC();
		// The root gives 0 and pug, a concept with no hyponyms, gives 1.
		assertEquals(0, nunoSeco.computeInformationContent(sense("entity")), 0);
		assertEquals(1, nunoSeco.computeInformationContent(sense("pug")), 1e-12);

		ZhongIC zhong = new ZhongIC();
		assertEquals(0, zhong.computeInformationContent(sense("entity")), 0);
		// physical_entity is one link below entity.
		assertEquals(0.5, zhong.computeInformationContent(sense("physical_entity")), 0);
		// Each link below entity halves the gap to 1: one link gives 1 - 1/2 = 0.5, and thirteen
		// give 1 - 2^-13. The tolerance is 0, so the formula must be exact.
		assertEquals(1 - Math.pow(2, -13), zhong.computeInformationContent(sense("dog")), 0);
	}

	@Test
	public void mazuelDRPartOfFactorChangesTheScore() throws Exception {
		// Initialises JWNL before the JSL-defined IC file is read.
		sense("dog");
		Map<Synset, Double> ic = JWNLICFileManager.readFromJSLDefinedICFile();
		MazuelDR mazuel = new MazuelDR(ic);
		// With factor 0, tree and forest reach the maximum score of 1; raising the factor to 2
		// must lower it.
		mazuel.setPartOfFactor(0);
		double free = mazuel.calculateSimilarity("tree", "forest");
		mazuel.setPartOfFactor(2);
		double weighted = mazuel.calculateSimilarity("tree", "forest");
		assertEquals(1, free, 1e-12);
		assertTrue(weighted < free);
		// Words with no part-of link keep their score.
		assertEquals(mazuel.calculateSimilarity("bird", "cock"), new MazuelDR(ic).calculateSimilarity("bird", "cock"), 0);
	}
}
