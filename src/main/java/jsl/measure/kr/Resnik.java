package jsl.measure.kr;

import edu.mit.jwi.Dictionary;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;

/**
 * This class implements the measure defined in RESNIK, Philip. Using
 * information content to evaluate semantic similarity in a taxonomy, 1995,
 * p.448-453. in IJCAI'95: 14th international Joint Conference on Artificial
 * Intelligence, Morgan Kaufmann Publishers Inc.
 * 
 * 
 * @param <T>
 *            the concept object type
 * @param <U>
 *            the relation object type
 */
public class Resnik<T, U> extends KrAbstractSimilarityMeasure<T, U> {

    /**
     * Creates an instance of the Resnik measure.
     * 
     * @param krModel
     *            the given knowledge model
     */
    public Resnik(final AbstractKRModel<T, U> krModel) {
        // The three constructors differ only in where information content comes from. They accept
        // the default, a given IConceptInformationContent, or a precomputed map.
        super(true, krModel);
    }

    /**
     * Creates an instance of the Resnik measure.
     * 
     * @param krModel
     *            the given knowledge model
     * @param ic
     *            the information content object
     */
    public Resnik(final AbstractKRModel<T, U> krModel,
            final IConceptInformationContent<IKRConcept<T, U>> ic) {
        super(true, krModel, ic);
    }

    /**
     * Creates an instance of the Resnik measure.
     * 
     * @param krModel
     *            the given knowledge model
     * @param ic
     *            the information content map
     */
    public Resnik(final AbstractKRModel<T, U> krModel,
            final Map<IKRConcept<T, U>, Double> ic) {
        super(true, krModel, ic);
    }

    /**
     * The similarity is the information content of the common parent chosen by findCCP, the
     * deepest one over all pairs of paths to the root. For two equal concepts, findCCP returns the
     * concept itself, so its own IC is returned.
     */
    @Override
    public double calculateSimilarity(final IKRConcept<T, U> first,
            final IKRConcept<T, U> second) {
        /**
         * On trouve le CCP.
         */
        final IKRConcept<T, U> ccp = getKRModel().findCCP(first, second);

        // findCCP returns null when no pair of paths to the root shares a concept. The lowest
        // score, 0, is returned then.
        if (ccp == null) {
            if (getDebug()) {
                System.out.println("No CCP");
            }
            return 0;
        }
        else {
            // The common parent is printed only in debug mode and has no effect on the result.
            if (getDebug()) {
                System.out.println("CCP of " + first.getName() + " and "
                        + second.getName() + " is " + ccp.getName());
            }
        }
        return getIC(ccp);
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
            final KrAbstractSimilarityMeasure sm = new Resnik<>(krModel);
            System.out.println("Fin de la creation de l'instance de mesure.");
            // The scores are passed to testSimilarity unchanged, since this measure yields
            // similarities, not distances.
            final Map<String[], Double> similarities = loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE);
            sm.testSimilarity(similarities, true);

        }
        catch (final Exception ex) {
            System.err.println("Exception :");
            ex.printStackTrace();
        }
    }

}
