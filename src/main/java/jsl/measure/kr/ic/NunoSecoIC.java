package jsl.measure.kr.ic;

import java.util.Set;
import java.util.TreeMap;

import jsl.measure.IConceptInformationContent;
import jsl.model.kr.IKRConcept;

/**
 * This class implements the method to compute the information of a concept
 * using hyponyms described in Nuno SECO, Tony VEALE, and Jer HAYES. An
 * intrinsic information content metric for semantic similarity in wordnet. In
 * Proceedings of the 16th Eureopean Conference on Artificial Intelligence,
 * ECAI'2004, including Prestigious Applicants of Intelligent Systems, PAIS 2004,
 * Valencia, Spain, August 22-27, 2004.
 * 
 * 
 * @param <T>
 *            the concept object type
 * @param <U>
 *            the relation object type
 */
public class NunoSecoIC<T, U> implements
        IConceptInformationContent<IKRConcept<T, U>> {

    /**
     * Counts are cached by concept name, so concepts sharing a name share one entry. The cache is
     * never cleared.
     */
    private TreeMap<String, Integer> nbHypo = new TreeMap<String, Integer>();

    /**
     * IC = 1 - log(h + 1) / log(max + 1), where h counts the hyponyms of c and max counts those of
     * the root. With max = 99 and h = 9, this is 1 - log 10 / log 100 = 0.5. A leaf gets 1.
     */
    @Override
    public double computeInformationContent(final IKRConcept<T, U> c) {
        /**
         * L'ic de la racine est nulle.
         */
        final IKRConcept<T, U> root = c.getKRModel().getRoot();
        // The root returns 0 before any division. This also covers a root with no hyponyms, where
        // log(max + 1) would be 0.
        if (root.equals(c)) {
            return 0;
        }
        /**
         * On trouve le nombre d'hyponymes de c.
         */
        int h = numberOfHyponyms(c);
        final int max = numberOfHyponyms(root);
        
        return 1d - (Math.log(h + 1) / Math.log(max + 1));
    }

    /**
     * Adds the number of children to their own hyponym counts. A concept reached through several
     * parents is counted once for each of them.
     */
    private int numberOfHyponyms(final IKRConcept<T, U> c){
        if (nbHypo.containsKey(c.getName())) {
            return nbHypo.get(c.getName());
        }
        Set<IKRConcept<T, U>> hypo = c.getChildren();
        int nb = hypo.size();
        for (IKRConcept<T,U> con : hypo) {
            nb += numberOfHyponyms(con);
        }
        nbHypo.put(c.getName(), nb);
        return nb;
    }
    
}
