package jsl.measure.jwnl;

import java.util.Iterator;
import java.util.TreeMap;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.PointerUtils;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNode;
import net.didion.jwnl.data.list.PointerTargetNodeList;
import net.didion.jwnl.data.list.PointerTargetTree;

/** Information Content as explained in:
 * 
 * N. Seco, T. Veale, and J. Hayes. <b>An Intrinsic Information Content
 * Metric for Semantic Similarity in WordNet</b>. In proceedings of ECAI
 * 2004
 * 
 * Formula:
 * 
 * $1 - log(hypo(c)+1)/log(hypo(root)+1)$
 * 
 */

public class NunoSecoWordNetIC implements IConceptInformationContent<Synset>{

    // Cached hyponym counts by synset offset, one cache per part of speech.
    private TreeMap<Long,Integer> nounHypo = new TreeMap<Long,Integer>();
    /**
     * Offsets are unique only within one part of speech, so each part of speech gets its own
     * cache.
     */
    private TreeMap<Long,Integer> verbHypo = new TreeMap<Long,Integer>();
    private TreeMap<Long,Integer> adjectiveHypo = new TreeMap<Long,Integer>();
    private TreeMap<Long,Integer> adverbHypo = new TreeMap<Long,Integer>();

    @Override
    public double computeInformationContent(Synset s) {
        try {

            Synset root = getRoot(s);

            // The root returns 0, which the formula would also give. This also avoids
            // log(1)/log(1)=NaN when the root has no hyponyms.
            if(root.equals(s))
                return 0d;

            int numerator = numberOfHyponyms(s);
            int denominator = numberOfHyponyms(root);

            // Example: a leaf has numerator 0, so IC is 1; 9 hyponyms under a root with 99 give
            // log10/log100=0.5, so IC is 0.5.
            double frac = Math.log(numerator+1)/Math.log(denominator+1);

            return 1d - frac;

        } catch (JWNLException e) {
            System.err.println("An error was occured in "+this.getClass().getCanonicalName()+" when computing concept "+s);
            e.printStackTrace();
            // A lookup error yields 0, the same as the root.
            return 0d;
        }
    }

    /** Counts recursively all the hyponyms of a synset, caching the counts.
     * @param s the synset.
     * @return the number of hyponyms of the synset.
     * @throws JWNLException if any JWNL error occured.
     */
    private int numberOfHyponyms(Synset s) throws JWNLException
    {
        int count = 0;

        long offset = s.getOffset();

        TreeMap<Long,Integer> hypo = null;

        if(s.getPOS().equals(POS.NOUN))
        {
            hypo = nounHypo;
        }
        else if(s.getPOS().equals(POS.VERB))
        {
            hypo = verbHypo;
        }
        else if(s.getPOS().equals(POS.ADJECTIVE))
        {
            hypo = adjectiveHypo;
        }
        else
        {
            // Any part of speech other than the first three shares this cache.
            hypo = adverbHypo;
        }

        if(hypo.containsKey(offset))
        {
            return hypo.get(offset);
        }
        else
        {
            PointerTargetNodeList ptnl = PointerUtils.getInstance().getDirectHyponyms(s);

            for (Iterator i = ptnl.iterator(); i.hasNext(); )
            {
                PointerTargetNode node = (PointerTargetNode) i.next();

                // Each direct hyponym counts 1 plus its own subtree. A synset reached through two
                // parents is counted twice.
                count+=numberOfHyponyms(node.getSynset())+1;
            }

            // The count is cached only after the whole subtree has been counted.
            hypo.put(s.getOffset(), count);
        }

        return count;
    }

    public static Synset getRoot(Synset s) throws JWNLException
    {
        PointerTargetTree tree = PointerUtils.getInstance().getHypernymTree(s);

        // Only the first hypernym path is used. Once reversed, its element 0 is the top synset.
        PointerTargetNodeList ptlist = tree.reverse()[0];

        return ((PointerTargetNode)ptlist.get(0)).getSynset();
    }

}
