/*
 * Opens the WordNet dictionary whose path is the one command-line argument, wraps it in a
 * JWIKRModel, and loads an information-content table keyed by that model's concepts. It then
 * builds a series of semantic measures on the same model and table. Finally it runs the Mazuel
 * measure's comparison against a Jiang & Conrath distance on a word-pair similarity file, timing
 * the table load and the test. The model kr and the table bc are shared by every measure built
 * here.
 */
package jsl.tools;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.Pointer;

import java.util.Arrays;
import java.util.Set;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.jwi.JWIICFileManager;
import jsl.measure.kr.HirstStOngeRelatedness;
import jsl.measure.kr.JiangConrathDistance;
import jsl.measure.kr.JiangConrathSimilarity;
import jsl.measure.kr.KrAbstractSimilarityMeasure;
import jsl.measure.kr.LeacockChodorow;
import jsl.measure.kr.LinSimilarity;
import jsl.measure.kr.MazuelSemanticUnrelatedness;
import jsl.measure.kr.RadaDistance;
import jsl.measure.kr.Resnik;
import jsl.measure.kr.WuPalmerSimilarity;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.jwi.JWIKRModel;

/**
 * Implements KRToolkit toolkit in a command line way and with JWI
 * implementation
 */
public class KRJWIExample {

	/**
	 * Weight given to each of the six meronym and holonym relations in the map passed to the
	 * Mazuel measure; hypernym relations get 0.0 instead. Being public, static and non-final, its
	 * value is read when main fills that map, so any change must happen before then.
	 */
	public static double MAZUEL_TCX = 1.1;

	/**
	 * Create and returns a KR Hirst & St Onge measure based on JWI
	 * implementation of KRToolkit
	 * 
	 * @param kr
	 *            the given KRModel
	 * @return a HirstStOnge measure based on the given KRModel
	 */
	public static HirstStOngeRelatedness<ISynsetID, Pointer> getKR_JWI_HirstStOngeMeasure(
			JWIKRModel kr) {
		// The code puts antonym and similar-to in this set, groups the three meronym relations
		// with hypernym and instance hypernym, and groups the three holonym relations with hyponym
		// and instance hyponym.
		@SuppressWarnings("unchecked")
		Set<IKRRelation<Pointer>> similarRelations = new HashSet<IKRRelation<Pointer>>(
				Arrays.asList(kr.getKRRelation(Pointer.ANTONYM), kr
						.getKRRelation(Pointer.SIMILAR_TO)));
		@SuppressWarnings("unchecked")
		Set<IKRRelation<Pointer>> hypernymRelations = new HashSet<IKRRelation<Pointer>>(
				Arrays
						.asList(kr.getKRRelation(Pointer.MERONYM_MEMBER), kr
								.getKRRelation(Pointer.MERONYM_PART), kr
								.getKRRelation(Pointer.MERONYM_SUBSTANCE), kr
								.getKRRelation(Pointer.HYPERNYM), kr
								.getKRRelation(Pointer.HYPERNYM_INSTANCE)));
		@SuppressWarnings("unchecked")
		Set<IKRRelation<Pointer>> hyponymRelations = new HashSet<IKRRelation<Pointer>>(
				Arrays
						.asList(kr.getKRRelation(Pointer.HOLONYM_MEMBER), kr
								.getKRRelation(Pointer.HOLONYM_PART), kr
								.getKRRelation(Pointer.HOLONYM_SUBSTANCE), kr
								.getKRRelation(Pointer.HYPONYM), kr
								.getKRRelation(Pointer.HYPONYM_INSTANCE)));
		// The constructor takes the three sets in this order: similar, then hypernym, then
		// hyponym.
		return new HirstStOngeRelatedness<ISynsetID, Pointer>(kr,
				similarRelations, hypernymRelations, hyponymRelations);
	}

	public static void main(String[] args) {
		try {
			System.out.println("Testing on JWI implementation.");
			// Exactly one argument is required; otherwise the usage is printed and the process
			// exits with status -1 before WordNet is touched.
			if (args.length != 1) {
				System.out.println("Usage:");
				System.out
						.println("One command line parameter for the path to WordNet in system.");
				System.exit(-1);
			}
			System.out.println("Init de WordNet...");
			Dictionary dict = JWITools.openDictionary(args[0]);
			System.out.println("Fin de l'init de WordNet...");
			JWIKRModel kr = new JWIKRModel(dict);
			long t1 = System.currentTimeMillis();
			System.out.println("Loading JWI IC table...");
			// Converts the IC file's entries into a map keyed by kr's concepts. This map bc feeds
			// Resnik, Lin, Jiang & Conrath, Mazuel and the Jiang & Conrath distance below, and t1
			// and t2 time only this load.
			Map<IKRConcept<ISynsetID, Pointer>, Double> bc = KrAbstractSimilarityMeasure
					.convertFromExternalICFile(kr, JWIICFileManager
							.readFromJSLDefinedICFile());
			System.out.println("Loading finished.");
			long t2 = System.currentTimeMillis();
			System.out.println("\t->Time : " + (t2 - t1) / 1000.0 + "s");

			System.out.println("Building Hirst & StOnge measure...");
			// Hirst & St Onge, Wu & Palmer, Rada and Leacock & Chodorow need only kr, while the
			// IC-based measures further on also take bc.
			@SuppressWarnings("unused")
			HirstStOngeRelatedness<ISynsetID, Pointer> hsom = getKR_JWI_HirstStOngeMeasure(kr);
			System.out.println("->Building finished.");

			System.out.println("Building Wu & Palmer measure...");
			@SuppressWarnings("unused")
			WuPalmerSimilarity<ISynsetID, Pointer> wpsim = new WuPalmerSimilarity<ISynsetID, Pointer>(
					kr);
			System.out.println("->Building finished.");

			System.out.println("Building Rada measure...");
			@SuppressWarnings("unused")
			RadaDistance<ISynsetID, Pointer> pc = new RadaDistance<ISynsetID, Pointer>(
					kr);
			System.out.println("->Building finished.");

			System.out.println("Building Leacock & Chodorow measure...");
			@SuppressWarnings("unused")
			LeacockChodorow<ISynsetID, Pointer> lc = new LeacockChodorow<ISynsetID, Pointer>(
					kr);
			System.out.println("->Building finished.");

			System.out.println("Building Resnik measure...");
			@SuppressWarnings("unused")
			Resnik<ISynsetID, Pointer> rsim = new Resnik<ISynsetID, Pointer>(
					kr, bc);
			System.out.println("->Building finished.");

			System.out.println("Building Lin measure...");
			@SuppressWarnings("unused")
			LinSimilarity<ISynsetID, Pointer> lsim = new LinSimilarity<ISynsetID, Pointer>(
					kr, bc);
			System.out.println("->Building finished.");

			System.out.println("Building Jiang & Conrath measure...");
			@SuppressWarnings("unused")
			JiangConrathSimilarity<ISynsetID, Pointer> jcs = new JiangConrathSimilarity<ISynsetID, Pointer>(
					kr, bc);
			System.out.println("->Building finished.");

			// The map holds eight relations: three meronyms and three holonyms at MAZUEL_TCX, and
			// two hypernyms at 0.0. Hashtable throws NullPointerException on a null key, so a null
			// relation from getKRRelation would end in the catch block.
			Map<IKRRelation<Pointer>, Double> hm = new Hashtable<IKRRelation<Pointer>, Double>();
			hm.put(kr.getKRRelation(Pointer.MERONYM_MEMBER), MAZUEL_TCX);
			hm.put(kr.getKRRelation(Pointer.MERONYM_PART), MAZUEL_TCX);
			hm.put(kr.getKRRelation(Pointer.MERONYM_SUBSTANCE), MAZUEL_TCX);
			hm.put(kr.getKRRelation(Pointer.HOLONYM_MEMBER), MAZUEL_TCX);
			hm.put(kr.getKRRelation(Pointer.HOLONYM_PART), MAZUEL_TCX);
			hm.put(kr.getKRRelation(Pointer.HOLONYM_SUBSTANCE), MAZUEL_TCX);
			hm.put(kr.getKRRelation(Pointer.HYPERNYM), 0.0);
			hm.put(kr.getKRRelation(Pointer.HYPERNYM_INSTANCE), 0.0);

			System.out.println("Building Mazuel Relatedness measure...");
			MazuelSemanticUnrelatedness<ISynsetID, Pointer> mazuel = new MazuelSemanticUnrelatedness<ISynsetID, Pointer>(
					kr, hm, bc);
			System.out.println("->Building finished.");

			System.out.println("Loading similarity test file.");
			Map<String[], Double> jmap = AbstractSemanticMeasure
					.loadSimilarityFile(AbstractSemanticMeasure.WORD_SIMILARITY353_FILE);
			System.out.println("Loading finished.");

			System.out.println("Begin the Mazuel test... (it can take a long time...)");
			t1 = System.currentTimeMillis();
			Map<IKRRelation<Pointer>, Double> factor = new Hashtable<IKRRelation<Pointer>, Double>();
			Map<IKRRelation<Pointer>, Double> hypVal = new Hashtable<IKRRelation<Pointer>, Double>();
			// The loop runs once: i starts at 40, and 45 fails the test, so getValue is 40 / 100.0
			// = 0.4.
			for (int i = 40; i <= 40; i += 5) {
				double getValue = i / 100.0;
				hypVal.clear();
				// Clearing factor on each pass keeps entries from an earlier factor out of the
				// next setUpwardRelation call.
				factor.clear();
				factor.put(kr.getKRRelation(Pointer.MERONYM_MEMBER), getValue);
				factor.put(kr.getKRRelation(Pointer.MERONYM_PART), getValue);
				factor.put(kr.getKRRelation(Pointer.MERONYM_SUBSTANCE),
						getValue);
				factor.put(kr.getKRRelation(Pointer.HYPERNYM), 0.00);
				factor.put(kr.getKRRelation(Pointer.HYPERNYM_INSTANCE), 0.00);
				// This call must come before computeDifferenceFromJC so that the run uses the
				// three meronym relations at 0.4 and the hypernyms at 0.0. A new Jiang & Conrath
				// distance on the same kr and bc is built for each pass.
				mazuel.setUpwardRelation(factor);
				System.out.println("Current factor: " + getValue);
				mazuel
						.computeDifferenceFromJC(jmap, true,
								new JiangConrathDistance<ISynsetID, Pointer>(
										kr, bc));
			}
			t2 = System.currentTimeMillis();
			System.out.println("Test finished.");
			System.out.println("\t->Time : " + (t2 - t1) / 1000.0 + "s");
		} catch (Exception ex) {
			System.err.println("Exception :");
			ex.printStackTrace();
		}
	}
}
