package jsl.measure.kr;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.IConceptInformationContent;
import jsl.measure.kr.ic.NunoSecoIC;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;

/**
 * <p>
 * Create a measure abstract method for easy implementation of others
 * similarity measure. This class contents the fundamental link to
 * {@link AbstractKRModel}.
 * </p>
 * 
 * @param <T>
 *            Type of the concepts names.
 * @param <U>
 *            Type of the links names.
 */
public abstract class KrAbstractSimilarityMeasure<T, U> extends
		AbstractSemanticMeasure<IKRConcept<T, U>> {

	/**
	 * {@code kr tax model} for representation and treatment of the lexical
	 * network structure.
	 */
	private AbstractKRModel<T, U> krModel = null;

	/**
	 * The maximum value taken by this function. 1.0 is the default value.
	 */
	protected double extremValue = 1.0; // Valeur en cas de calcul maximum atteint
	// (utilisé dans le calcul d'un max) !

	public double getExtremValue() {
		return this.extremValue;
	}

	/**
	 * Instantiate a semantic measure based on a {@code kr tax model}.
	 * 
	 * @param similarityMeasure
	 *            {@code false} means a distance measure. {@code true} means a
	 *            similarity measure.
	 * @param krModel
	 *            The {@code kr tax model} to use. Must not be {@code null}.
	 */
	public KrAbstractSimilarityMeasure(boolean similarityMeasure,
			AbstractKRModel<T, U> krModel) {
		// Without an explicit IC model, concepts get their information content from NunoSecoIC.
		this(similarityMeasure, krModel, new NunoSecoIC());
	}

	/**
	 * Instantiate a semantic measure based on a {@code kr tax model} with a
	 * given {@code icModel} for concept's information content retrieving.
	 * 
	 * @param similarityMeasure
	 *            {@code false} means a distance measure. {@code true} means a
	 *            similarity measure.
	 * @param krModel
	 *            The {@code kr tax model} to use. Must not be {@code null}.
	 */
	public KrAbstractSimilarityMeasure(boolean similarityMeasure,
			AbstractKRModel<T, U> krModel, IConceptInformationContent<IKRConcept<T, U>> icModel) {
		super(similarityMeasure, icModel);
		this.krModel = krModel;
	}

	/**
	 * Instantiate a semantic measure based on a {@code kr tax model} with a
	 * given {@code icModel} for concept's information content retrieving.
	 * 
	 * @param similarityMeasure
	 *            {@code false} means a distance measure. {@code true} means a
	 *            similarity measure.
	 * @param krModel
	 *            The {@code kr tax model} to use. Must not be {@code null}.
	 */
	public KrAbstractSimilarityMeasure(boolean similarityMeasure, AbstractKRModel<T, U> krModel,
			Map<IKRConcept<T,U>, Double> icModel) {
		super(similarityMeasure, icModel);
		this.krModel = krModel;
	}

	public AbstractKRModel<T, U> getKRModel() {
		return krModel;
	}

	/**
	 * Methode where the calculus is done.
	 * 
	 * @param firstElement
	 *            An element which the {@code kr tax model} recognize.
	 * @param secondElement
	 *            Another element which the {@code kr tax model} recognize.
	 * @return A positive double value for the similarity distance. To see what
	 *         to expect, see the documentation in the implementation of the
	 *         method.
	 */
	public abstract double calculateSimilarity(IKRConcept<T, U> firstElement,
			IKRConcept<T, U> secondElement);

	/**
	 * Generic implementation of the method. It compares every concept of the
	 * first word with every concept of the second word and keeps the best
	 * value.
	 * 
	 * @param firstWord
	 *            A word string which the {@code kr tax model} recognizes.
	 * @param secondWord
	 *            A word string which the {@code kr tax model} recognizes.
	 * @return A positive double value for the similarity distance. To see what
	 *         to expect, see the documentation in the implementation of
	 *         {@link #calculateSimilarity(IKRConcept, IKRConcept)}.
	 */
	public double calculateSimilarity(String firstWord, String secondWord) {

		// On récupère les ensembles de concepts de firstWord/secondWord.
		Set<IKRConcept<T, U>> firstConcepts = krModel.getKRConcept(firstWord);
		// The first word is checked before the second is looked up, so an unknown first word is
		// the one reported.
		if (firstConcepts.isEmpty()) {
			throw new IllegalArgumentException("The concept " + firstWord
					+ " does not exist in the kr tax model.");
		}
		Set<IKRConcept<T, U>> secondConcepts = krModel.getKRConcept(secondWord);
		if (secondConcepts.isEmpty()) {
			throw new IllegalArgumentException("The concept " + secondWord
					+ " does not exist in the kr tax model.");
		}

		// On initialise la plus petite distance.
		double minDistance = -1.0;
		// The first pair's value seeds the running best, so the -1.0 start value is never returned
		// when both sets are non-empty.
		boolean firstClassForOne = true;
		Double actualValue = null;

		/*
		 * Le seuil admis pour la borne inférieure ou supérieure.
		 */
		double extremValue = (isSimilarityMeasure() ? this.extremValue : 0.0);

		// On va calculer la meilleure valeur entre deux concepts.
		// Qu'on traite sans faire de différence entre
		// similarité et des distances.
		for (IKRConcept<T, U> firstWordCpt : firstConcepts) {
			// On traite une à une toutes les paires possibles.
			for (IKRConcept<T, U> secondWordCpt : secondConcepts) {

				if (getDebug()) {
					System.out.println("Actual process : " + firstWordCpt
							+ " VS " + secondWordCpt + "...");
				}

				// On réutilise la valeur mémorisée si elle existe.
				actualValue = getFromSimMemorySymmetric(firstWordCpt, secondWordCpt);
				// The cache is symmetric, so (a, b) and (b, a) share one entry and each unordered
				// pair is computed once.
				if(actualValue == null) {
					actualValue = Double.valueOf(calculateSimilarity(firstWordCpt, secondWordCpt));
					putSimIntoMemorySymmetric(firstWordCpt, secondWordCpt, actualValue.doubleValue());
				}

				if (firstClassForOne) {
					firstClassForOne = false;
					minDistance = actualValue.doubleValue();
				} else {
					// Similarities keep the largest value and distances the smallest, so
					// minDistance holds the best value either way.
					if (isSimilarityMeasure()) {
						minDistance = Math.max(actualValue.doubleValue(),
								minDistance);
					} else {
						minDistance = Math.min(actualValue.doubleValue(),
								minDistance);
					}
				}

				if (getDebug()) {
					System.out.println("Process end, result : " + actualValue);
				}

				// La valeur extrême est atteinte.
				// Inutile de continuer les calculs
				if (minDistance == extremValue) {
					break;
				}

			}
			if (minDistance == extremValue) {
				break;
			}
		}

		return minDistance;
	}

	/**
	 * Tells whether the word has at least one concept in the
	 * {@code kr tax model}.
	 */
	public boolean wordExistInKnowledgeModel(String firstWord) {
		return !(krModel.getKRConcept(firstWord).isEmpty());
	}

	/**
	 * Recherche un CCS quelconque entre les deux concepts.
	 * 
	 * @param ci
	 *            The first concept.
	 * @param cj
	 *            The second concept.
	 * @return The common parent found by the {@code kr tax model}.
	 */
	public IKRConcept<T, U> findCCP(IKRConcept<T, U> ci, IKRConcept<T, U> cj) {
		// Callers treat a null result as meaning the two concepts have no common parent.
		return krModel.findCCP(ci, cj);
	}
	
	/**
	 * Convert a map of value with concept names to a map of value with {@link IKRConcept}
	 * dependancies.
	 * 
	 * @param krModel An {@link AbstractKRModel} to use for conversion. Null values are
	 * not accepted.
	 * @param externICFile A raw map of concept names with their values.
	 * @return A map of {@link IKRConcept} with their double values.
	 * @param <T>
	 *            Type of the concepts names.
	 * @param <U>
	 *            Type of the links names.
	 */
	public static <T, U> Map<IKRConcept<T,U>, Double> convertFromExternalICFile(
			final AbstractKRModel<T,U> krModel, 
			final Map<T,Double> externICFile) {
		// Hashtable rejects null keys and values, so every name must map to a concept and every
		// value must be non-null. Names mapping to the same concept keep the last value iterated.
		Map<IKRConcept<T,U>, Double> result = new Hashtable<IKRConcept<T,U>, Double>();
		for(Map.Entry<T, Double> mapEntry : externICFile.entrySet()) {
			result.put(krModel.getKRConcept(mapEntry.getKey()), mapEntry.getValue());
		}
		return result;
	}
	
}
