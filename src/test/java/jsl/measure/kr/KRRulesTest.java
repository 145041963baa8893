/*
 * Checks the rules the KR measures rest on. It opens one WordNet dictionary and one JWIKRModel for
 * the class, with an IC map converted from the JSL-defined IC file. sense wraps a word's first
 * noun synset as a KR concept. The tests use it for common parents, paths to the root, depth,
 * shortest taxonomic and relation paths, the best-pair rule of word scores, Hirst & St-Onge
 * relatedness, the bound of Mazuel unrelatedness by Jiang-Conrath distance, and NunoSecoIC with
 * the IC map that Resnik builds.
 */
package jsl.measure.kr;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;
import edu.mit.jwi.item.SynsetID;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import jsl.measure.jwi.JWIICFileManager;
import jsl.measure.kr.ic.NunoSecoIC;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;
import jsl.tools.KRJWIExample;
import jsl.tools.KRPath;
import jsl.tools.KRPathFinder;

import static jsl.Programs.WORDNET;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules that the jsl.measure.kr measures rest on, over WordNet through JWIKRModel. */
public class KRRulesTest {

	/**
	 * The three fields are set once in openWordNet and only read by the tests.
	 */
	private static Dictionary dict;
	private static JWIKRModel kr;
	private static Map<IKRConcept<ISynsetID, Pointer>, Double> ic;

	@BeforeClass
	public static void openWordNet() {
		dict = JWITools.openDictionary(WORDNET);
		kr = new JWIKRModel(dict);
		// Converts the IC values into a map keyed by KR concept, the form that Resnik and
		// JiangConrathDistance take below.
		ic = KrAbstractSimilarityMeasure.convertFromExternalICFile(kr, JWIICFileManager.readFromJSLDefinedICFile());
	}

	/** The first noun sense of the word. */
	private static IKRConcept<ISynsetID, Pointer> sense(String word) {
		return kr.getKRConcept(dict.getIndexWord(word, POS.NOUN).getWordIDs().get(0).getSynsetID());
	}

	@Test
	public void commonParentPathsAndDepth() {
		IKRConcept<ISynsetID, Pointer> dog = sense("dog"), cat = sense("cat"), entity = kr.getRoot();
		// The same answers as the JWNL findCCP: carnivore for dog and cat, dog itself for dog and
		// dog, and the root for unrelated nouns.
		assertEquals(sense("carnivore"), kr.findCCP(dog, cat));
		assertEquals(dog, kr.findCCP(dog, dog));
		assertEquals(entity, kr.findCCP(dog, sense("idea")));

		// Each path is a list of concepts running from the concept itself up to the root.
		List<List<IKRConcept<ISynsetID, Pointer>>> paths = AbstractKRModel.getPathsToRoot(dog);
		// Through canine and through domestic_animal.
		assertEquals(2, paths.size());
		for (List<IKRConcept<ISynsetID, Pointer>> path : paths) {
			assertEquals(dog, path.get(0));
			assertEquals(entity, path.get(path.size() - 1));
		}
		// The root's only path contains the root alone.
		assertEquals(Arrays.asList(Arrays.asList(entity)), AbstractKRModel.getPathsToRoot(entity));
		// Concepts on the longest path: dog, canine, carnivore, ..., physical_entity, entity.
		assertEquals(14, kr.getDepth(dog));
		// Depth counts concepts on the longest root path, so the root is 1. That is one more than
		// the link count JWNL's Resnik.getDepth gives.
		assertEquals(1, kr.getDepth(entity));
	}

	@Test
	public void pathFinders() {
		// The path includes both ends, so its size is the number of links plus one.
		List<IKRConcept<ISynsetID, Pointer>> taxonomic = KRPathFinder.findShortestTaxonomicPath(sense("dog"), sense("cat"));
		// dog, canine, carnivore, feline, cat
		assertEquals(5, taxonomic.size());
		assertEquals(sense("dog"), taxonomic.get(0));
		assertEquals(sense("carnivore"), taxonomic.get(2));
		assertEquals(sense("cat"), taxonomic.get(4));
		// The same concept at both ends gives a one-element path.
		assertEquals(Arrays.asList(sense("dog")), KRPathFinder.findShortestTaxonomicPath(sense("dog"), sense("dog")));
		// Two senses of gem and oil: 10 links, though an 11-link path has a deeper common ancestor.
		assertEquals(10, JWITools.findShortestTaxonomicPath(dict, dict.getSynset(new SynsetID(14699752, POS.NOUN)),
				dict.getSynset(new SynsetID(14966667, POS.NOUN))).size() - 1);
		// oxidize reaches two verb roots named change, cause_to_sleep only the first one.
		ISynset oxidize = dict.getSynset(new SynsetID(238867, POS.VERB)), sleep = dict.getSynset(new SynsetID(19273, POS.VERB));
		// A path of size 3 means exactly one synset lies between oxidize and cause_to_sleep.
		assertEquals(new SynsetID(126264, POS.VERB), JWITools.findCCP(dict, oxidize, sleep).getID());
		assertEquals(3, JWITools.findShortestTaxonomicPath(dict, oxidize, sleep).size());
		// A pair with no common ancestor gives a null path.
		assertEquals(null, JWITools.findShortestTaxonomicPath(dict, oxidize, dict.getSynset(new SynsetID(1850333, POS.VERB))));
		// LeacockChodorow scores that unconnected pair 0 rather than failing.
		assertEquals(0, new LeacockChodorow<ISynsetID, Pointer>(kr).calculateSimilarity(kr.getKRConcept(oxidize.getID()),
				kr.getKRConcept(new SynsetID(1850333, POS.VERB))), 0);

		IKRConcept<ISynsetID, Pointer> keyboard = sense("keyboard"), piano = sense("piano");
		// The last argument is a link limit. The checks below show that 0 leaves the search
		// unbounded.
		KRPath<ISynsetID, Pointer> path = KRPathFinder.findShortestPath(piano, keyboard, 0);
		// piano has the keyboard as a part.
		assertEquals(1, path.size());
		// The path ends at the target concept.
		assertEquals(keyboard, path.getLastNode());
		// The limit bounds the links of the path.
		int shortest = KRPathFinder.findShortestPath(sense("dog"), sense("cat"), 0).size();
		assertTrue(shortest > 1 && shortest <= 4);
		// A limit equal to the shortest size still finds the path; one less finds nothing and
		// returns an empty path.
		assertEquals(shortest, KRPathFinder.findShortestPath(sense("dog"), sense("cat"), shortest).size());
		assertEquals(0, KRPathFinder.findShortestPath(sense("dog"), sense("cat"), shortest - 1).size());
	}

	@Test
	public void wordScoresKeepTheBestPairOfSenses() {
		Resnik<ISynsetID, Pointer> resnik = new Resnik<ISynsetID, Pointer>(kr, ic);
		RadaDistance<ISynsetID, Pointer> rada = new RadaDistance<ISynsetID, Pointer>(kr);
		// Starting from the infinities lets the first pair always replace them.
		double max = Double.NEGATIVE_INFINITY, min = Double.POSITIVE_INFINITY;
		// getKRConcept(word) gives every sense of the word, so the loops cover every pair of
		// senses.
		for (IKRConcept<ISynsetID, Pointer> a : kr.getKRConcept("car"))
			for (IKRConcept<ISynsetID, Pointer> b : kr.getKRConcept("bicycle")) {
				max = Math.max(max, resnik.calculateSimilarity(a, b));
				min = Math.min(min, rada.calculateSimilarity(a, b));
			}
		// The word score keeps the best sense pair: the highest Resnik similarity, and the lowest
		// value for RadaDistance since it is a distance. The tolerance is 0, so these are the same
		// values, not recomputed ones.
		assertEquals(max, resnik.calculateSimilarity("car", "bicycle"), 0);
		assertEquals(min, rada.calculateSimilarity("car", "bicycle"), 0);
		try {
			// A word missing from WordNet raises IllegalArgumentException instead of giving a
			// score.
			rada.calculateSimilarity("car", "qzxwv");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void hirstStOngeRelatesOnlyLinkedWords() {
		HirstStOngeRelatedness<ISynsetID, Pointer> hso = KRJWIExample.getKR_JWI_HirstStOngeMeasure(kr);
		assertTrue(hso.calculateSimilarity("car", "bicycle") > 0);
		// car and automobile share a synset, which gives the measure's extreme value.
		assertEquals(hso.getExtremValue(), hso.calculateSimilarity("car", "automobile"), 0);
		// Words with no linking path score 0.
		assertEquals(0, hso.calculateSimilarity("noon", "string"), 0);
	}

	@Test
	public void mazuelUnrelatednessIsBoundedByJiangConrath() {
		Map<IKRRelation<Pointer>, Double> weights = new Hashtable<IKRRelation<Pointer>, Double>();
		// The three holonym relations get weight 1.1, and the hypernym relations get 0.
		weights.put(kr.getKRRelation(Pointer.HOLONYM_MEMBER), 1.1);
		weights.put(kr.getKRRelation(Pointer.HOLONYM_PART), 1.1);
		weights.put(kr.getKRRelation(Pointer.HOLONYM_SUBSTANCE), 1.1);
		weights.put(kr.getKRRelation(Pointer.HYPERNYM), 0.0);
		weights.put(kr.getKRRelation(Pointer.HYPERNYM_INSTANCE), 0.0);
		MazuelSemanticUnrelatedness<ISynsetID, Pointer> mazuel = new MazuelSemanticUnrelatedness<ISynsetID, Pointer>(kr, weights, ic);
		JiangConrathDistance<ISynsetID, Pointer> jc = new JiangConrathDistance<ISynsetID, Pointer>(kr, ic);
		// Becomes true once any pair is below the Jiang-Conrath distance by more than the
		// tolerance.
		boolean shorter = false;
		for (String[] pair : new String[][] { { "bird", "cock" }, { "tree", "forest" }, { "car", "wheel" }, { "coast", "shore" } }) {
			double m = mazuel.calculateSimilarity(pair[0], pair[1]), d = jc.calculateSimilarity(pair[0], pair[1]);
			// The 1e-9 margin absorbs rounding between the two computations.
			assertTrue(pair[0] + "/" + pair[1], m <= d + 1e-9);
			shorter |= m < d - 1e-9;
		}
		assertTrue("a part-of walk beats the hierarchy somewhere", shorter);
	}

	@Test
	public void nunoSecoICAndTheICMap() {
		NunoSecoIC<ISynsetID, Pointer> nunoSeco = new NunoSecoIC<ISynsetID, Pointer>();
		assertEquals(0, nunoSeco.computeInformationContent(kr.getRoot()), 0);
		IKRConcept<ISynsetID, Pointer> pug = sense("pug");
		// pug has no children in this model, the case where NunoSecoIC gives 1.
		assertTrue(pug.getChildren().isEmpty());
		assertEquals(1, nunoSeco.computeInformationContent(pug), 1e-12);

		Resnik<ISynsetID, Pointer> resnik = new Resnik<ISynsetID, Pointer>(kr, nunoSeco);
		// computeICMap stores values only for the concepts the iterator yields, so exactly 2
		// entries appear.
		resnik.computeICMap(Arrays.asList(pug, sense("dog")).iterator());
		assertEquals(2, resnik.getICMap().size());
		assertEquals(1, resnik.getICMap().get(pug), 1e-12);
		assertEquals(nunoSeco.computeInformationContent(sense("dog")), resnik.getICMap().get(sense("dog")), 0);
	}
}
