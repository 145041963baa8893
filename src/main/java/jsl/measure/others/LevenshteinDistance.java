package jsl.measure.others;

import java.util.HashMap;

import jsl.measure.AbstractSemanticMeasure;

/**
 * This class allow to compute the Levenshtein distance between two strings.
 */
public class LevenshteinDistance extends AbstractSemanticMeasure<String> {

    /**
     * Creates an instance of the measure and initializes it.
     */
    public LevenshteinDistance() {
        // The empty map has no stored scores to seed from.
        super(false, new HashMap<String, Double>());
    }

    /**
     * Get minimum of three values.
     * 
     * @param a
     * @param b
     * @param c
     * @return the minimum of three values
     */
    private static int min3(final int a, final int b, final int c) {
        return Math.min(Math.min(a, b), c);
    }

    /**
     * Compute Levenshtein distance between two strings.
     * 
     * @param word1
     *            first string
     * @param word2
     *            second string
     * @return the Levenstein distance
     */
    public static int computeLevenshteinDistance(final char[] word1,
            final char[] word2) {
        // Step 1
        final int k = word1.length;
        final int l = word2.length;
        // d[i][j] holds the distance between the first i chars of word1 and the first j chars of
        // word2. This uses (k + 1) * (l + 1) ints.
        final int[][] d = new int[k + 1][l + 1];

        // Step 2
        for (int i = 0; i <= k; i++) {
            // Turning a prefix into the empty string costs one deletion per char. This gives the
            // first column and first row.
            d[i][0] = i;
        }
        for (int j = 0; j <= l; j++) {
            d[0][j] = j;
        }
        // Step 3
        for (int i = 1; i <= k; i++) {
            // Step 4
            for (int j = 1; j <= l; j++) {
                // Step 5
                d[i][j] = min3(d[i - 1][j] + 1, // Deletion
                        d[i][j - 1] + 1, // Insertion
                        d[i - 1][j - 1] + (word1[i - 1] == word2[j - 1] ? 0 : 1) // Substitution
                );
            }
        }

        // Step 6
        return d[k][l];
    }

    /**
     * Compute Levenshtein distance between two strings, divided by the sum
     * of their lengths.
     * 
     * @param word1
     *            first string
     * @param word2
     *            second string
     * @return the normalized Levenstein distance
     */
    public static double computeNormalizedLevenshteinDistance(
            final char[] word1, final char[] word2) {
        // Step 1
        final int k = word1.length;
        final int l = word2.length;
        // Both words empty would give 0 / 0, so 0 is returned. The distance never exceeds the
        // longer length, so the result stays within 0 to 1. For example, "kitten" and "sitting"
        // give 3 / 13.
        if (k + l == 0) {
            return 0;
        }

        final double d = computeLevenshteinDistance(word1, word2);
        return d / (k + l);
    }

    /**
     * Returns the raw edit count, not the normalized value. Null strings are rejected.
     */
    @Override
    public double calculateSimilarity(final String first, final String second)
            throws IllegalArgumentException {
        if (first == null || second == null) {
            throw new IllegalArgumentException("Strings must not be null.");
        }
        return computeLevenshteinDistance(first.toCharArray(),
                second.toCharArray());
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * jsl.measure.AbstractSemanticMeasure#wordExistInKnowledgeModel(java.lang
     * .Object)
     */
    @Override
    public boolean wordExistInKnowledgeModel(final String element) {
        // Any string can be compared, so every word counts as present.
        return true;
    }

}
