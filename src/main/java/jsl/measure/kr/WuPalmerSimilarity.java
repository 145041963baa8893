package jsl.measure.kr;

import edu.mit.jwi.Dictionary;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;
import jsl.tools.KRPathFinder;

/**
 * This class implements the measure defined in WU, Zhibiao and PALMER, Martha.
 * Verbs semantics and lexical selection, 1994, p. 133-138. in Proceedings of
 * the 32nd annual meeting on Association for Computational Linguistics, 1994,
 * Las Cruces, New Mexico. Association for Computational Linguistics
 * 
 * 
 * @param <T>
 *            the concept object type
 * @param <U>
 *            the relation object type
 */
public class WuPalmerSimilarity<T, U> extends KrAbstractSimilarityMeasure<T, U> {

    /**
     * Creates an instance of the Wu and Palmer similarity.
     * 
     * @param krModel
     *            the given knowledge model
     */
    public WuPalmerSimilarity(final AbstractKRModel<T, U> krModel) {
        super(true, krModel);
    }

    /**
     * Computes 2 * N3 / (N1 + N2 + 2 * N3). N1 and N2 are the edge counts from each concept up to
     * the CCP, and N3 is the CCP depth. With N3 = 3, N1 = 1 and N2 = 2, the result is 6 / 9 =
     * 0.667.
     */
    @Override
    public double calculateSimilarity(final IKRConcept<T, U> first,
            final IKRConcept<T, U> second) {
        final IKRConcept<T, U> ccp = getKRModel().findCCP(first, second);

        // No shared parent gives 0, the lowest value of this measure.
        if (ccp == null) {
            if (getDebug()) {
                System.out.println("No CCP");
            }
            return 0;
        }
        else {
            if (getDebug()) {
                System.out.println("CCP of " + first.getName() + " and "
                        + second.getName() + " is " + ccp.getName());
            }
        }
        /**
         * On calcule la distance entre chacun des extremités et le CCP.
         */
        final int distFirst = KRPathFinder
                .findShortestTaxonomicPath(first, ccp).size() - 1;
        // The CCP lies on a path to the root from both concepts, so a path to it is expected. Its
        // size minus one is an edge count, and it is 0 when a concept is the CCP itself.
        final int distSecond = KRPathFinder.findShortestTaxonomicPath(second,
                ccp).size() - 1;
        /**
         * On calcule la profondeur du CCP.
         */
        final int N3 = getKRModel().getDepth(ccp);
        /**
         * On retourne la similarité.
         */
        return (2d * N3) / (distFirst + distSecond + (2d * N3));
    }

    /**
     * getDepth counts concepts, so even the root has depth 1 and the denominator is never 0. Two
     * equal concepts give 2 * N3 / (2 * N3) = 1.
     */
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
            final KrAbstractSimilarityMeasure sm = new WuPalmerSimilarity<>(krModel);

            // Times only the evaluation, not the opening of the dictionary.
            final long t1 = System.currentTimeMillis();
            sm.testSimilarity(loadSimilarityFile(WORD_SIMILARITY353_FILE), false);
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
