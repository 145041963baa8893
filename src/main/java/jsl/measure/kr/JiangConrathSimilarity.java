package jsl.measure.kr;

import edu.mit.jwi.Dictionary;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;

/**
 * <p>
 * Implementation of Jiang & Conrath semantic measure.</p>
 * <p>
 * Formula : 1-dist/2.0</p>
 * <p>
 * Where {@code dist} is given by {@link JiangConrathDistance}.</p>
 * 
 * @see {@link JiangConrathDistance}
 * 
 */
public class JiangConrathSimilarity<T, U> extends KrAbstractSimilarityMeasure<T, U> {

	/**
	 * The {@code JiangConrathDistance} used for calculation.
	 */
	private JiangConrathDistance<T, U> jcDistance = null;

	public JiangConrathSimilarity(AbstractKRModel<T, U> model) {
		super(true, model);
		jcDistance = new JiangConrathDistance<T, U>(model);
	}

	/**
	 * Only the wrapped distance reads information content, so the icModel given here is the one
	 * that counts.
	 */
	public JiangConrathSimilarity(AbstractKRModel<T, U> model, IConceptInformationContent<IKRConcept<T,U>> icModel) {
		super(true, model);
		jcDistance = new JiangConrathDistance<T, U>(model, icModel);
	}

	public JiangConrathSimilarity(AbstractKRModel<T, U> model, Map<IKRConcept<T,U>, Double> icModel) {
		super(true, model, icModel);
		jcDistance = new JiangConrathDistance<T, U>(model, icModel);
	}

	@Override
	public void setDebug(boolean b) {
		super.setDebug(b);
		// Keeps the wrapped distance's debug output in step with this measure.
		jcDistance.setDebug(b);
	}

	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2) {
		// The cache is checked before the identity test. Identical concepts return 1.0 without
		// being stored.
		Double result = this.getFromSimMemorySymmetric(c1, c2);
		if(result != null) {
			return result.doubleValue();
		}
		if (c1.equals(c2)) {
			if (getDebug())
				System.out.println("Equality : " + c1);
			return 1.0;
		}
		// Halving maps a distance of 2.0 to similarity 0. A distance of 0.4 gives 1-0.2=0.8.
		double distance = jcDistance.calculateSimilarity(c1, c2) / 2.0;

		double result1 = 1.0 - distance;

		putSimIntoMemorySymmetric(c1, c2, result1);
		return result1;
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
				// Exits with status -1 unless exactly one argument is given.
				System.exit(-1);
			}

			// Ouverture de la session WordNet ...
			System.out.println("Init de WordNet...");
			Dictionary dictionary = JWITools.openDictionary(args[0]);
			System.out.println("Fin de l'init de WordNet...");
			System.out.println("Creation de l'instance de mesure...");
			// Creation de la session de travail ...
			JWIKRModel modelKr = new JWIKRModel(dictionary);
			KrAbstractSimilarityMeasure similarityMeasure = 
				new JiangConrathSimilarity<>(modelKr);
			System.out.println("Fin de la creation de l'instance de mesure.");

			// Traiter et récupérer les derniers résultats...
			similarityMeasure.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true);
		} catch (Exception e) {
			System.err.println("Exception :");
			e.printStackTrace();
		}
	}
}
