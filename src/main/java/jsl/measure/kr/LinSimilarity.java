package jsl.measure.kr;

import edu.mit.jwi.Dictionary;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;

/**
 * Lin similarity : 2*IC(ccp) / (IC(c1) + IC(c2)).
 * 
 * @param <T>
 *            Type of the concepts names.
 * @param <U>
 *            Type of the links names.
 * 
 */
public class LinSimilarity<T, U> extends KrAbstractSimilarityMeasure<T, U> {

	public LinSimilarity(AbstractKRModel<T, U> krModel) {
		super(true, krModel);
	}

	public LinSimilarity(AbstractKRModel<T, U> krModel, IConceptInformationContent<IKRConcept<T,U>> icModel) {
		super(true, krModel, icModel);
	}

	public LinSimilarity(AbstractKRModel<T, U> krModel, Map<IKRConcept<T,U>, Double> icModel) {
		super(true, krModel, icModel);
	}

	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2) {
		// Identical concepts get the highest score, 1.0. The word-level loop then stops at once.
		if (c1.equals(c2)) {
			if (getDebug())
				System.out.println("Equality : " + c1);
			return 1.0;
		}

		IKRConcept<T, U> ccs = this.findCCP(c1, c2);

		if (ccs == null) {
			if (getDebug())
				System.out.println("No CCP");
			// Concepts without a common parent score 0.0, the lowest value.
			return 0.0;
		}

		if (getDebug())
			System.out.println("CPP of " + c1.getName() + " and " + c2.getName()
					+ " is " + ccs.getName());

		// With IC(ccs)=2, IC(c1)=3 and IC(c2)=5, this gives 4/8=0.5. A common parent whose IC
		// equals the average of both concepts' ICs scores 1.0.
		return 2 * getIC(ccs) / (getIC(c1) + getIC(c2));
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
			KrAbstractSimilarityMeasure similarityMeasure = new LinSimilarity<>(modelKr);
			System.out.println("Fin de la creation de l'instance de mesure.");

			// Traiter et récupérer les derniers résultats...
			similarityMeasure.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true);
		} catch (Exception e) {
			System.err.println("Exception :");
			e.printStackTrace();
		}
	}
}
