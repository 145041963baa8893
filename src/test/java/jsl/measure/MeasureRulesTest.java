/*
 * Checks three helpers without WordNet. The first is the Levenshtein distance and its normalized
 * form. The second is the pair of Pearson and Spearman correlations used by the evaluation
 * programs. The third is loadSimilarityFile, which reads a rating file into word pairs with scaled
 * scores. Input files are written into a JUnit temporary folder that is removed after each test.
 */
package jsl.measure;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jsl.measure.others.LevenshteinDistance;

import static jsl.measure.AbstractSemanticMeasure.computePearsonCorrelation;
import static jsl.measure.AbstractSemanticMeasure.computeSpearmanRankCorrelation;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MeasureRulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void levenshteinDistances() {
		// calculateSimilarity returns the raw edit count here. kitten to sitting takes 3 edits: k
		// to s, e to i, and an inserted g.
		assertEquals(3, new LevenshteinDistance().calculateSimilarity("kitten", "sitting"), 0);
		// Starting from an empty array, each of the three characters is an insertion.
		assertEquals(3, LevenshteinDistance.computeLevenshteinDistance("".toCharArray(), "abc".toCharArray()));
		// Divided by the sum of the two lengths.
		assertEquals(3.0 / 13, LevenshteinDistance.computeNormalizedLevenshteinDistance("kitten".toCharArray(), "sitting".toCharArray()), 1e-12);
		// Two empty inputs give 0, so the zero sum of lengths never becomes a NaN result.
		assertEquals(0, LevenshteinDistance.computeNormalizedLevenshteinDistance(new char[0], new char[0]), 0);
		// 3 edits over 0 + 3 letters gives exactly 1.
		assertEquals(1, LevenshteinDistance.computeNormalizedLevenshteinDistance(new char[0], "abc".toCharArray()), 0);
	}

	@Test
	public void correlations() {
		// An exact positive linear relation gives 1; the reversed order gives -1.
		assertEquals(1, computePearsonCorrelation(new double[] { 1, 2, 3 }, new double[] { 2, 4, 6 }), 1e-12);
		assertEquals(-1, computePearsonCorrelation(new double[] { 1, 2, 3 }, new double[] { 3, 2, 1 }), 1e-12);
		// Spearman looks only at order. 2, 3, 100 ranks as 1, 2, 3, just like 1, 5, 9, so the
		// large gap to 100 changes nothing.
		assertEquals(1, computeSpearmanRankCorrelation(new double[] { 1, 5, 9 }, new double[] { 2, 3, 100 }), 1e-12);
		assertEquals(-1, computeSpearmanRankCorrelation(new double[] { 1, 5, 9 }, new double[] { 3, 2, 1 }), 1e-12);
		// The tied values share rank 2.5: d = 0, -0.5, 0.5, 0, so 1 - 6 * 0.5 / 60.
		assertEquals(0.95, computeSpearmanRankCorrelation(new double[] { 1, 2, 2, 3 }, new double[] { 1, 3, 2, 4 }), 1e-12);
		// A repeated couple counts twice: ranks 1.5, 1.5, 3, 4 against 3.5, 3.5, 2, 1.
		assertEquals(-0.8, computeSpearmanRankCorrelation(new double[] { 1, 2, 3, 1 }, new double[] { 4, 3, 2, 4 }), 1e-12);
		// Arrays of different lengths are rejected with IllegalArgumentException instead of being
		// truncated.
		try {
			computeSpearmanRankCorrelation(new double[] { 1, 2 }, new double[] { 1 });
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	private String write(String content) throws Exception {
		// newFile creates a new uniquely named file on each call, so the bad inputs in the loop
		// below never overwrite one another.
		return Files.write(folder.newFile().toPath(), content.getBytes()).toString();
	}

	@Test
	public void similarityFileLoader() throws Exception {
		// Comment lines starting with # and blank lines are skipped. The first data line gives the
		// maximum rate, and every later line is word,word,rate, with the rate divided by that
		// maximum: 7.5 / 10 = 0.75.
		Map<String[], Double> rates = AbstractSemanticMeasure.loadSimilarityFile(write("# comment\n\n10\ncat,dog,7.5\ncar,auto,10\n"));
		assertEquals(2, rates.size());
		// Taking the first entry relies on the returned map iterating in file order.
		Map.Entry<String[], Double> first = rates.entrySet().iterator().next();
		assertArrayEquals(new String[] { "cat", "dog" }, first.getKey());
		assertEquals(0.75, first.getValue(), 1e-12);

		// Each of these is rejected: a pair with no maximum line before it, a line with only two
		// fields, and a rate that is not a number.
		for (String bad : new String[] { "cat,dog,7\n", "10\ncat,dog\n", "10\ncat,dog,high\n" })
			try {
				AbstractSemanticMeasure.loadSimilarityFile(write(bad));
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
	}
}
