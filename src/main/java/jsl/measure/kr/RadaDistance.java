package jsl.measure.kr;

import edu.mit.jwi.Dictionary;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;
import jsl.tools.KRPathFinder;

/**
 * This class implements the distance defined in RADA, Roy, MILI, Hafedh,
 * BICHER, Ellen and BLETTNER, Mechthild. Development and application of a
 * metric on semantic nets. IEEE Transactions on Systems, Man, and Cybernetics,
 * 1989, vol. 19 no 1, p. 17-30
 * 
 * 
 * @param <T>
 *            the concept object type
 * @param <U>
 *            the relation object type
 */
public class RadaDistance<T, U> extends KrAbstractSimilarityMeasure<T, U> {

    /**
     * Creates an instance of the RADA distance.
     * 
     * @param krModel
     *            the given knowledge model
     */
    public RadaDistance(final AbstractKRModel<T, U> krModel) {
        // extremValue is 2 * taxonomy depth - 1. With depth 5, two leaves joined only through the
        // root are 2 * (5 - 1) = 8 edges apart, so 9 is one more than any path that passes through
        // the root.
        super(false, krModel);
        /**
         * Determine the extrem value.
         */
        extremValue = 2 * getKRModel().getTaxonomyDepth() - 1;
    }

    /**
     * Returns a distance counted in edges, not a similarity: a path of n concepts gives n - 1. A
     * concept and its direct parent give 1.
     */
    @Override
    public double calculateSimilarity(final IKRConcept<T, U> first,
            final IKRConcept<T, U> second) {
        final List<?> path = KRPathFinder
                .findShortestTaxonomicPath(first, second);
        // A null path means the two concepts are not linked in the taxonomy. They then get the
        // extreme value, which is larger than any distance through the root.
        if (path != null) {
            return path.size() - 1;
        }
        else {
            // No path found
            return getExtremValue();
        }
    }

    public static void main(final String[] args) {
        try {
            System.out.println("Testing on JWI implementation.");

            if (args.length != 1) {
                System.out.println("Usage:");
                System.out.println("One command line parameter for the path "
                        + "to WordNet in system.");
                System.exit(-1);
            }
            System.out.println("Init de WordNet...");
            final Dictionary dico = JWITools.openDictionary(args[0]);

            System.out.println("Fin de l'init de WordNet...");
            System.out.println("Creation de l'instance de mesure...");
            final JWIKRModel krModel = new JWIKRModel(dico);
            KrAbstractSimilarityMeasure sm = new RadaDistance<>(krModel);

            // The file holds similarities, but this measure gives distances. Each value is turned
            // into 1 - s, so 0.75 becomes 0.25 and the order is reversed.
            final Map<String[], Double> similarities = loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE);
            // String[] keys are compared by identity, so every pair stays a separate entry.
            // LinkedHashMap keeps the file's order.
            final Map<String[], Double> distances = new LinkedHashMap<String[], Double>();

            for (final String[] con : similarities.keySet()) {
                distances.put(con, 1 - similarities.get(con));
            }
            System.out.println("Creation termin\u00e9e.");
            final long t1 = System.currentTimeMillis();
            sm.testSimilarity(distances, true);
            final long t2 = System.currentTimeMillis();
            System.out.println("	->Time : " + ((double) (t2 - t1)) / 1000
                    + "s");

        }
        catch (final Exception ex) {
            System.err.println("Exception :");
            ex.printStackTrace();
        }
    }

}
