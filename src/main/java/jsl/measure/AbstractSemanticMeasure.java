package jsl.measure;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Defines a semantic similarity measure for a generic entity. Also provides test facilities for the measure (including comparison with reference files).
 * @param <T>
 *            the generic type of the entity which is compared.
 */
public abstract class AbstractSemanticMeasure<T> {

	/**
	 * These paths are relative, so loadSimilarityFile resolves them against the working directory.
	 */
	public static String WORD_SIMILARITY353_FILE = "testFiles/wordsim353.csv";
	public static String MILLER_CHARLES_WORD_SIMILARITY353_FILE = "testFiles/wordsim353mc.csv";
	public static String MILLER_CHARLES_BUDANITSKY_06_FILE = "testFiles/budanitsky06mc.csv";
	public static String RUBENSTEIN_GOODENOUGH_BUDANITSKY_06_FILE = "testFiles/budanitsky06rg.csv";

	public static String IC_JWI_SECO_WN3_0 = "/ic_files/ic_jwi_seco_wn3.0.txt";
	public static String IC_JWNL_SECO_WN2_0 = "/ic_files/ic_jwnl_seco_wn2.0.txt";

	private boolean similarity = true; // true : similarity; false : distance

	/** Returns true if the measure computes a similarity, false if it computes a semantic distance. */
	public boolean isSimilarityMeasure() {
		return similarity;
	}

	/**
	 * Both memories are created here, after the field initializers set them to null. The protected
	 * constructors then fill in the IC computer or replace the IC map.
	 */
	private AbstractSemanticMeasure(boolean isSimilarity) {
		this.similarity = isSimilarity;
		resetSimMemory();
		resetICMemory();
	}

	/**
	 * Construct a semantic measure with an empty IC map and with an IC computer.
	 * @param isSimilarity
	 *            true : similarity; false : distance
	 * @param icMethod
	 *            an {@link IConceptInformationContent}.
	 */
	protected AbstractSemanticMeasure(boolean isSimilarity, IConceptInformationContent<T> icMethod) {
		// The IC map starts empty, and getIC fills it on demand. A null computer is rejected with
		// a NullPointerException.
		this(isSimilarity);
		if(icMethod != null) {
			this.icMethod = icMethod;
		} else
			throw new NullPointerException("Argument IC method must not be null");
	}

	protected AbstractSemanticMeasure(boolean isSimilarity, Map<T, Double> clsIDToIc)
			throws IllegalArgumentException {
		// This replaces the empty map from the private constructor. With no IC computer, getIC
		// returns 0 for any concept missing from this map, and computeICMap cannot be used.
		this(isSimilarity);
		if(clsIDToIc != null) {
			this.clsIDToIc = clsIDToIc;
		} else
			throw new NullPointerException("Argument map must not be null");
	}

	// /////////////////////////////////////
	// Methods for managing the similarity
	// memory for compared couples of words //
	// /////////////////////////////////////

	private Hashtable<T, Hashtable<T, Double>> coupleSimilarity = null;

	/**
	 * The pair is ordered, with w1 as the outer key. Hashtable rejects null keys and values, so a
	 * null similarity throws.
	 */
	protected void putSimIntoMemory(T w1, T w2, Double similarity) {
		if(coupleSimilarity.containsKey(w1)) {
			coupleSimilarity.get(w1).put(w2, similarity);
		} else {
			Hashtable<T, Double> tmp = new Hashtable<T, Double>();
			tmp.put(w2, similarity);
			coupleSimilarity.put(w1, tmp);
		}
	}

	/**
	 * The lower hash code always goes to the outer key, so (a, b) and (b, a) share one slot. Equal
	 * hash codes keep the given order. getFromSimMemorySymmetric must apply the same rule or
	 * lookups will miss.
	 */
	protected void putSimIntoMemorySymmetric(T w1, T w2, Double similarity) {
		if(w1.hashCode() < w2.hashCode()) {
			putSimIntoMemory(w1, w2, similarity);
		} else {
			putSimIntoMemory(w2, w1, similarity);
		}
	}

	/**
	 * Returns null when nothing is stored. Hashtable cannot hold a null value, so null always
	 * means "not cached".
	 */
	protected Double getFromSimMemory(T w1, T w2) {
		Hashtable<T, Double> couple = coupleSimilarity.get(w1);
		if(couple == null)
			return null;
		else
			return couple.get(w2);
	}

	protected Double getFromSimMemorySymmetric(T w1, T w2) {
		if(w1.hashCode() < w2.hashCode())
			return getFromSimMemory(w1, w2);
		else
			return getFromSimMemory(w2, w1);
	}

	/**
	 * Drops every cached pair by replacing the table.
	 */
	protected void resetSimMemory() {
		coupleSimilarity = new Hashtable<T, Hashtable<T, Double>>();
	}

	// ////////////////////////////////////
	// Methods for managing the IC
	// of the displayed concepts //
	// ////////////////////////////////////
	// Information Content on the displayed cls ID
	private IConceptInformationContent<T> icMethod = null;

	/**
	 * Association between a class and its information content.
	 */
	private Map<T, Double> clsIDToIc = null;

	/**
	 * Returns null for a concept that has not been computed or loaded yet.
	 */
	protected Double getICFromMemory(T clsID) {
		return clsIDToIc.get(clsID);
	}

	protected void putICIntoMemory(T clsID, double ic) {
		clsIDToIc.put(clsID, ic);
	}

	/**
	 * Replaces the map, including one passed to the constructor. A map obtained earlier from
	 * getICMap is no longer used afterwards.
	 */
	protected void resetICMemory() {
		clsIDToIc = new Hashtable<T, Double>();
	}

	/**
	 * This is the live map, not a copy, so changes made by the caller affect the cache.
	 */
	public Map<T, Double> getICMap() {
		return this.clsIDToIc;
	}

	/**
	 * Computes the IC of every concept of the iterator that is not already in the IC memory,
	 * and prints how many were computed and how many are zero.
	 * @param conceptIterator
	 */
	public void computeICMap(Iterator<T> conceptIterator) {
		// Concepts already in the map are skipped and not counted. This needs a non-null IC
		// computer.
		int line = 0, zeros = 0;
		System.out.println("Compute IC map.");
		while(conceptIterator.hasNext()) {
			T concept = conceptIterator.next();
			if(clsIDToIc.containsKey(concept))
				continue;
			double ic = icMethod.computeInformationContent(concept);
			putICIntoMemory(concept, ic);
			line++;
			if(ic == 0)
				zeros++;
		}
		System.out.println("Compute finished (" + line + " line and " + zeros + " zero).");
	}

	/**
	 * Obtain the IC for the passed concept. This is either computed and saved or simply read.
	 * @param concept
	 *            the entity whose IC is requested.
	 * @return
	 *         the information content of the passed entity, or 0 if it is unknown and there is no IC computer.
	 */
	public double getIC(T concept) {
		Double ic = getICFromMemory(concept);
		if(ic != null) {
			return ic;
		}
		if(icMethod != null) {
			// A computed value is cached even when it is 0. When there is no computer, the 0
			// returned below is not cached.
			ic = icMethod.computeInformationContent(concept);
			putICIntoMemory(concept, ic);
			return ic;
		} else
			return 0;
	}

	////////////////////////////////////////////////////
	// Diverse methods for computing the similarity //
	////////////////////////////////////////////////////

	/**
	 * Returns the similarity or semantic distance between two words defined
	 * by their names, according to their position in the ontology.
	 * @param word1
	 * @param word2
	 * @return
	 *         the similarity or semantic distance between {@code word1} and {@code word2}.
	 * @throws IllegalArgumentException
	 *             if one of the word is not in the dataset.
	 */
	public abstract double calculateSimilarity(String word1, String word2) throws IllegalArgumentException;

	public abstract double calculateSimilarity(T concept1, T concept2);


	/**
	 * Returns true if the word is in the ontology which is used by the semantic measure.
	 * @param word
	 * @return
	 *         true if the word is in the ontology which is used by the semantic measure.
	 */
	public abstract boolean wordExistInKnowledgeModel(String word);

	/**
	 * Prints additional info during the work of the class, if true. Defaults to false.
	 */
	private boolean debug = false;

	public void setDebug(boolean isDebug) {
		this.debug = isDebug;
	}

	public boolean getDebug() {
		return this.debug;
	}



	/**
	 * Computes the Spearman's rank correlation between two vectors. Used to
	 * compare different framework.
	 * Return the correlation coefficient, a real value between -1 and +1; if
	 * the two rankings are the same, coefficient = 1; if reversed, coefficient =
	 * -1; if completely uncorrelated, 0.
	 * @param k1
	 *            the first vector.
	 * @param k2
	 *            the second vector.
	 * @return
	 *         the Spearman correlation of the two vectors.
	 * @throws IllegalArgumentException
	 *             if the two vectors have different size.
	 */
	public static final double computeSpearmanRankCorrelation(double[] k1,
															  double[] k2) throws IllegalArgumentException {
		// Ties get the average of the ranks they span. For example, the values 1, 2, 2, 3 get
		// ranks 1, 2.5, 2.5 and 4.
		if(k1.length != k2.length)
			throw new IllegalArgumentException("Different Size of k1 et k2.");
		int n = k1.length;

		{
			// Each map sends a value of one vector to the list of values paired with it in the
			// other vector, repeats kept. Iterating keyOrdering then visits the pairs sorted by k1.
			SortedMap<Double, List<Double>> keyOrdering = new TreeMap<Double, List<Double>>();
			SortedMap<Double, List<Double>> valueOrdering = new TreeMap<Double, List<Double>>();
			List<Double> tmpSet;
			double tmp;
			for(int i = 0; i < n; i++) {
				tmp = k1[i];
				tmpSet = keyOrdering.get(tmp);
				if(tmpSet == null) {
					tmpSet = new Vector<Double>();
					tmpSet.add(k2[i]);
					keyOrdering.put(tmp, tmpSet);
				} else
					tmpSet.add(k2[i]);
				tmp = k2[i];
				tmpSet = valueOrdering.get(tmp);
				if(tmpSet == null) {
					tmpSet = new Vector<Double>();
					tmpSet.add(k1[i]);
					valueOrdering.put(tmp, tmpSet);
				} else
					tmpSet.add(k1[i]);
			}

			double[] keyRank = new double[n];
			double[] valueRanking = new double[n];
			int iCurrent;

			// This lists the k2 values in ascending order, one slot per pair. The
			// first and last positions of a value here give its tied rank range.
			List<Double> rankSequence = new Vector<Double>();

			for(Map.Entry<Double, List<Double>> entry : valueOrdering
					.entrySet()) {

				Iterator<Double> iiCurrent = entry.getValue().iterator();
				double valueTmp = entry.getKey();
				while(iiCurrent.hasNext()) {
					rankSequence.add(valueTmp);
					iiCurrent.next();
				}
			}

			iCurrent = 0;
			for(Map.Entry<Double, List<Double>> entry : keyOrdering
					.entrySet()) {
				List<Double> pairedValues = entry.getValue();
				// The average-rank offset for a group of ties. A group of 3 starting at position 0
				// gets rank 1 + 1 = 2.
				double tieOffset = (pairedValues.size() - 1.0) / 2.0;
				Iterator<Double> iiCurrent = pairedValues.iterator();
				double rangTmp = iCurrent + 1 + tieOffset;
				while(iiCurrent.hasNext()) {
					keyRank[iCurrent] = rangTmp;
					double tmp2 = iiCurrent.next();
					int indexIni = rankSequence.indexOf(tmp2);
					int indexFin = rankSequence.lastIndexOf(tmp2);
					// keyRank and valueRanking are filled in the same pair order, so index i in
					// both refers to the same pair.
					valueRanking[iCurrent] = indexIni + 1
							+ ((indexFin - indexIni + 1) - 1.0) / 2.0;
					iCurrent++;
				}

			}

			// With fewer than two values this divisor is 0, and the result is NaN.
			double d = n * (n * n - 1);
			double sumOfSquares = 0;
			double rankDifference = 0;
			for(int i = 0; i < n; i++) {
				rankDifference = keyRank[i] - valueRanking[i];
				sumOfSquares = sumOfSquares + rankDifference * rankDifference;
			}

			// 1 - 6 Σd² / (n(n² - 1)). For two fully reversed vectors of 3 values, d is 2, 0, -2,
			// so Σd² = 8 and the result is 1 - 6·8/24 = -1.
			return 1 - 6 * (sumOfSquares / d);

		}
	}

	/**
	 * Compute the Pearson correlation coefficient between two vector.
	 * @param k1
	 *            the first vector.
	 * @param k2
	 *            the second vector.
	 * @return
	 *         the coefficient, with a sign indicating if the correlation is
	 *         positive (same direction) or negative (inverse directions).
	 * @throws IllegalArgumentException
	 *             if the two vectors have different size.
	 */
	public static final double computePearsonCorrelation(double[] k1,
														 double[] k2) {
		if(k1.length != k2.length)
			throw new IllegalArgumentException("Different Size of k1 et k2.");
		double l1, l2, sumX2 = 0, sumY2 = 0, sumXY = 0;
		l1 = mean(k1);
		l2 = mean(k2);
		double[] ml1 = new double[k1.length];
		double[] ml2 = new double[k2.length];
		for(int i1 = 0; i1 < k1.length; i1++) {
			ml1[i1] = k1[i1] - l1;
			ml2[i1] = k2[i1] - l2;
		}
		for(int i2 = 0; i2 < k1.length; i2++) {
			sumXY += ml1[i2] * ml2[i2];
			sumX2 += ml1[i2] * ml1[i2];
			sumY2 += ml2[i2] * ml2[i2];
		}

		// If either vector is constant, its sum of squares is 0 and the result is NaN or infinite.
		return sumXY / Math.sqrt(sumX2 * sumY2);
	}

	/** Returns the average of the sum of the terms of the double array. */
	public static final double mean(double[] k1) {
		double l1 = 0;
		for(double tmp : k1) {
			l1 += tmp;
		}
		// An empty array gives 0/0, which is NaN.
		return l1 / k1.length;
	}

	/**
	 * Tests the accuracy of the algorithm by returning the correlation between the
	 * reference similarities and the ones computed by the measures.<br>
	 * This function also takes into account the pairs of words which are not recognized by the program, and
	 * displays warning if so.
	 * The correlations are computed using the Pearson Correlation Coefficient and the Spearman's rank correlation.
	 * @param refToTest
	 *            a map of word couples to their reference similarity (see {@link #loadSimilarityFile(String)}).
	 * @param verbose
	 *            if true, every pair of similarity is displayed with actual programm value and references one.
	 * @param additionnalSimMeasure
	 *            an additionnal (or unique) set of Similarity measures to test.
	 */
	public void testSimilarity(Map<String[], Double> refToTest, boolean verbose, AbstractSemanticMeasure<T>... additionnalSimMeasure) {
		int nbCouple = refToTest.size();
		// test: <AbstractSemanticMeasure<T>, similarity value>...
		Map<AbstractSemanticMeasure<T>, double[]> a = new Hashtable<AbstractSemanticMeasure<T>, double[]>();
		double[] refSimilarity = new double[nbCouple];
		a.put(this, new double[nbCouple]);
		for(AbstractSemanticMeasure<T> otherMeasure : additionnalSimMeasure)
			a.put(otherMeasure, new double[nbCouple]);

		// Vector of the (String) pairs which are not taken
		// into account because of the restrictions of the current corpus.
		// Each inner vector elem is a String[2], containing the couple.
		Vector<String[]> restrictCouple = new Vector<String[]>();

		int cidx = 0;
		for(Map.Entry<String[], Double> mapEntry : refToTest.entrySet()) {
			String[] strTmp = mapEntry.getKey();
			String s1 = strTmp[0], s2 = strTmp[1];
			// Check if the two words are ok for the corpus on which the
			// semantic measure is based.
			boolean ok = wordExistInKnowledgeModel(s1) && wordExistInKnowledgeModel(s2);
			if(!ok) {
				restrictCouple.add(strTmp);
				continue;
			}

			// Set reference.
			refSimilarity[cidx] = mapEntry.getValue();
			if(verbose) {
				System.out.println("Similarity between " + s1 + " and " + s2
						+ ":");
				System.out.println("Reference (Human) rates:	"
						+ refSimilarity[cidx]);
			}
			double score = 0;
			for(AbstractSemanticMeasure<T> ss : a.keySet()) {

				score = ss.calculateSimilarity(s1, s2);

				a.get(ss)[cidx] = score;
				if(verbose)
					System.out.println(ss.getClass().getSimpleName() + ":"
							+ "	" + score);
			}
			if(verbose)
				System.out.println("");

			cidx++;
		}
		// This is checked only when assertions are enabled.
		assert (nbCouple == cidx + restrictCouple.size()) : "Counting error."
				+ nbCouple + "-" + cidx + "-" + restrictCouple.size();

		// Remove the cells of the arrays which are not used (im- possible
		// couple).
		refSimilarity = Arrays.copyOfRange(refSimilarity, 0,
				refSimilarity.length - restrictCouple.size());
		StringBuffer buffer1 = new StringBuffer(), buffer2 = new StringBuffer();
		for(AbstractSemanticMeasure<T> ss : a.keySet()) {
			double[] valueToTest = Arrays.copyOfRange(a.get(ss), 0, a
					.get(ss).length
					- restrictCouple.size());
			double accuracy = AbstractSemanticMeasure.computePearsonCorrelation(refSimilarity, valueToTest);
			double spearman = AbstractSemanticMeasure.computeSpearmanRankCorrelation(refSimilarity, valueToTest);
			buffer1.append("Pearson product-moment correlation for " + ss.getClass().getSimpleName() + ": " + accuracy + "\n");
			buffer2.append("Spearman's rank correlation for " + ss.getClass().getSimpleName() + ": " + spearman + "\n");
		}
		System.out.print(buffer1.toString());
		System.out.print(buffer2.toString());

		System.out.println("\nInitial number of couples: " + nbCouple);
		System.out.println("Number of computed couples: "
				+ (nbCouple - restrictCouple.size()));
		if(restrictCouple.size() != 0) {
			System.out.println("Number of bad couples (at least one word not present in knowledge model): " + restrictCouple.size());
			if(verbose) {
				System.out.println("List of the couples:");
				for(String[] chaineC : restrictCouple) {
					System.out.println(chaineC[0] + "-" + chaineC[1]);
				}
			}
		}

	}

	/**
	 * Loads a similarity file with the word similarities rates.
	 * The first non-comment (not empty or starting with #) line has only ONE number,
	 * the norm of the similarity which divides values from two words.
	 * All other lines except the comments are CSV strings the form {@code w1,w2,rate}.
	 * @param similarityFilename
	 *            the file of the reference similarities between
	 *            words.
	 * @return
	 *         a map of each word couple String[] ({@code w1,w2}) which associates the
	 *         reference similarity value.
	 * @throws IOException
	 */
	public static Map<String[], Double> loadSimilarityFile(
			String similarityFilename) throws IOException {
		// A LinkedHashMap keeps the file order. Keys are arrays, which compare by identity, so
		// repeated couples stay separate entries and cannot be looked up with a new array.
		Map<String[], Double> resu = new LinkedHashMap<String[], Double>();
		FileInputStream cis = new FileInputStream(similarityFilename);
		BufferedReader coupleReader = new BufferedReader(
				new InputStreamReader(cis));
		String ligneCsv;
		double norm = 0;
		while((ligneCsv = coupleReader.readLine()) != null) {
			// Skip comments and empty lines.
			if(ligneCsv.startsWith("#") || ligneCsv.equals(""))
				continue;
			// A norm of 0 doubles as the "not read yet" marker.
			if(norm == 0) { // Read the norm.
				try {
					norm = Double.valueOf(ligneCsv);
				} catch(NumberFormatException e) {
					// Format errors are reported as IllegalArgumentException rather than
					// IOException.
					throw new IllegalArgumentException("Invalid format for the Similarity file CSV.\n" +
							"The first non-comment line is not a single number (the norm).");
				}
			} else { // Read couples.
				String[] couple = ligneCsv.split(",");
				if(couple.length != 3)
					throw new IllegalArgumentException("Invalid format for the Similarity file CSV, not 3 terms.\n" +
							"Please verify that a line has only 3 value comma-separated. Example:\nw1,w2,rate");
				double similarityValue;
				try {
					// The rate is divided by the norm. With norm 10, the line "cat,dog,7.5" gives
					// 0.75.
					similarityValue = Double.valueOf(couple[2]) / norm;
				} catch(NumberFormatException e) {
					throw new IllegalArgumentException("Invalid format for the Similarity file CSV, third term is not a number.\n" +
							"Please verify that a line has only 3 value comma-separated. Example:\nw1,w2,rate");
				}
				resu.put(new String[]{couple[0], couple[1]}, similarityValue);
			}
		}
		coupleReader.close();
		return resu;
	}
}
