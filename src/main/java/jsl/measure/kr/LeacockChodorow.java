package jsl.measure.kr;

import edu.mit.jwi.Dictionary;

import java.util.List;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;
import jsl.tools.KRPathFinder;

/**
 * <p>
 * It's the Leacock and Chodorow algorithm.</p>
 * <p>
 * Algorithm to compute a specially normalize similarity (but not relatedness).</p>
 * <p>
 * Formula is : -log(L(s,t)/(2*MAX(depth)) </br>
 * Where L is the length of the shortest taxonomic path. The method iterates on
 * all pairs of concepts of the two words and keeps the shortest path.
 * </p>
 * 
 */
public class LeacockChodorow<T, U> extends KrAbstractSimilarityMeasure<T, U> {

	/**
	 * Create a main process to calculate the similarity between two words on
	 * the {@code KR tax model} used in input.
	 * 
	 * @param krModel
	 *            The {@code KR tax model} used as tools to calculate the
	 *            similarity distance.
	 */
	public LeacockChodorow(AbstractKRModel<T, U> krModel) {
		super(true, krModel);
		// A path of size 1 gives the highest score, log(2*depth). A depth of 20 gives log(40),
		// about 3.69.
		this.extremValue = -1.0 * Math.log(1.0 / (2.0 * getKRModel()
				.getTaxonomyDepth()));
	}

	/**
	 * Methode where the calculus is done.
	 * 
	 * @param w1
	 *            A word which the {@code kr tax model} recognize.
	 * @param w2
	 *            Another word which the {@code kr tax model} recognize.
	 * @return A positive double value for the similarity distance.
	 */
	public double calculateSimilarity(String w1, String w2) {

		// On récupère les ensembles de concepts de w1/w2.
		Set<IKRConcept<T, U>> sense1 = getKRModel().getKRConcept(w1);
		if (sense1.isEmpty()) {
			throw new IllegalArgumentException("The concept " + w1
					+ " does not exist in the kr tax model.");
		}
		Set<IKRConcept<T, U>> sense2 = getKRModel().getKRConcept(w2);
		if (sense2.isEmpty()) {
			throw new IllegalArgumentException("The concept " + w2
					+ " does not exist in the kr tax model.");
		}

		// On initialise la plus petite distance.
		int minDistance = getKRModel().getTaxonomyDepth() * 2;

		// On va calculer la distance la moins lointaine entre deux concepts.
		for (IKRConcept<T, U> w1Sense : sense1) {
			// On traite une à une toutes les paires possibles.
			for (IKRConcept<T, U> w2Sense : sense2) {

				if (getDebug()) {
					System.out.println("Actual process : " + w1Sense + " VS "
							+ w2Sense + "...");
				}

				List<IKRConcept<T, U>> chain = KRPathFinder
						.findShortestTaxonomicPath(w1Sense, w2Sense);

				// Unconnected pairs are skipped rather than scored.
				if (chain == null) { // Il n'existe aucune liaison entre ces
					// deux synsets.
					continue;
				}

				int currentDistance = chain.size();
				minDistance = (minDistance > currentDistance ? currentDistance
						: minDistance);

				if (getDebug()) {
					System.out
							.println("Process end, result : " + currentDistance);
				}

				// La meilleure distance possible est 1.
				// Inutile de continuer les calculs
				if (minDistance == 1) {
					break;
				}

			}
			if (minDistance == 1) {
				break;
			}
		}
		// With depth 20 and a shortest chain of 4, this gives -log(4/40)=log(10), about 2.30.
		return -1.0 * Math.log(minDistance / (2.0 * getKRModel()
				.getTaxonomyDepth()));
	}

	/**
	 * This override skips the cache that the base class word-level loop uses.
	 */
	public double calculateSimilarity(IKRConcept<T, U> w1,
			IKRConcept<T, U> w2) {
		List<IKRConcept<T, U>> chain = KRPathFinder
				.findShortestTaxonomicPath(w1, w2);
		// Unconnected concepts score as the word-level method does when no pair is connected.
		if (chain == null) {
			return 0;
		}
		return -1.0
				* Math.log(chain.size()
						/ (2.0 * getKRModel().getTaxonomyDepth()));
	}

	/**
	 * Main process run for tests.
	 * 
	 * @param args
	 *            Where the first argument correspond to the location of the
	 *            Wordnet directory.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("Testing on JWI implementation.");
			if (args.length != 1) {
				System.out.println("Usage:");
				System.out
						.println("One command line parameter for the path to WordNet in system.");
				System.exit(-1);
			}

			// Ouverture de la session WordNet ...
			System.out.println("Init de WordNet...");
			Dictionary dictionary = JWITools.openDictionary(args[0]);
			System.out.println("Fin de l'init de WordNet...");
			System.out.println("Creation de l'instance de mesure...");
			// Creation de la session de travail ...
			JWIKRModel modelKr = new JWIKRModel(dictionary);
			System.out.println("Ma profondeur max: " + modelKr.getTaxonomyDepth());
			KrAbstractSimilarityMeasure similarityMeasure = new LeacockChodorow<>(
					modelKr);
			System.out.println("Creation terminée.");

			// Wall-clock time covers only the similarity test, not dictionary loading.
			long before = System.currentTimeMillis();

			// Traiter et récupérer les derniers résultats...
			similarityMeasure.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true);

			long after = System.currentTimeMillis();

			System.out.println("\t->Time : " + ((after - before) / 1000.0)
					+ "s");
		} catch (Exception e) {
			System.err.println("Exception :");
			e.printStackTrace();
		}
	}
}
