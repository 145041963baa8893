package jsl.measure.kr;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;

/**
 * <p>
 * C'est une mesure entre deux concepts basée uniquement sur la capacité
 * &quot;Information Content&quot; d'un concept.
 * </p>
 * 
 * <p>
 * La formule de base est : </br>
 * <u>2log(P(s)) - ( log(P(c<sub>1</sub>)) + log(P(c<sub>2</sub>)) )</u>
 * </p>
 * 
 * <p>
 * Idéalement le lien doit être effectué via le plus spécifique ancêtre
 * commun. Cela peut être réalisé par le graphe. Ce même plus spécifique
 * ancêtre commun sera appelé aussi &quot;<i>CCS</i>&quot; pour
 * &quot;<i>Conceptual Common Subsumer</i>&quot;.
 * </p>
 * 
 * @see {@link JiangConrathSimilarity}
 * 
 * @param <T>
 *            Type of the concepts names.
 * @param <U>
 *            Type of the links names.
 * 
 */
public class JiangConrathDistance<T, U> extends KrAbstractSimilarityMeasure<T, U> {

	/**
	 * false marks this as a distance, so the word-level loop keeps the minimum and stops at 0.0.
	 */
	public JiangConrathDistance(AbstractKRModel<T, U> model) {
		super(false, model);
	}

	public JiangConrathDistance(AbstractKRModel<T, U> krModel, IConceptInformationContent<IKRConcept<T,U>> icModel) {
		super(false, krModel, icModel);
	}

	public JiangConrathDistance(AbstractKRModel<T, U> krModel, Map<IKRConcept<T,U>, Double> icModel) {
		super(false, krModel, icModel);
	}

	/**
	 * Computes the Jiang & Conrath distance between the two concepts.
	 */
	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2) {
		if (c1.equals(c2)) {
			if (getDebug())
				System.out.println("Equality : " + c1.getName());
			return 0.0;
		}

		IKRConcept<T, U> ccs = this.findCCP(c1, c2);

		// With no common subsumer the distance is 2.0, which JiangConrathSimilarity maps to
		// 1-2/2=0.
		if (ccs == null) {
			if (getDebug())
				System.out.println("No CCP");
			return 2.0;
		}

		if (getDebug())
			System.out.println("CCP of " + c1.getName() + " and " + c2.getName()
					+ " is " + ccs.getName());

		// With IC(c1)=0.8, IC(c2)=0.6 and IC(ccs)=0.5, this gives 0.8+0.6-1.0=0.4.
		return getIC(c1) + getIC(c2) - 2 * getIC(ccs);
	}

}
