package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;

import java.util.List;
import java.util.TreeMap;

import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

/**
 * Implement the improved version of two Information Content measurement (more IC-correlated) presented in the article:
 * <div style="text-align: center;">
 *  <b>"An Intrinsic Information Content Metric for Semantic Similarity in WordNet."</b>
 * </div>
 * <p>
 * This implementation uses Java WordNet Interface (JWI).
 */
public class NunoSecoWordNetIC implements IConceptInformationContent<ISynsetID> {
    
    /** Number of hyponyms (sort of the Synset) */
    private TreeMap<Integer, Integer> nounHypo = new TreeMap<Integer, Integer>();
    /**
     * One cache per POS because the key is the synset offset alone, and WordNet offsets are
     * distinct only within one POS.
     */
    private TreeMap<Integer, Integer> verbHypo = new TreeMap<Integer, Integer>();
    private TreeMap<Integer, Integer> adjectiveHypo = new TreeMap<Integer, Integer>();
    private TreeMap<Integer, Integer> adverbHypo = new TreeMap<Integer, Integer>();
    
    /** Cached root of the noun hierarchy. */
    private ISynset nounRoot = null;
    
    /** JWI WORDNET Object */
    private Dictionary dict = null;

    /**
     * Take as parameter a JWI WORDNET object
     */
    public NunoSecoWordNetIC(Dictionary wordNetDict) {
        // Roots and hyponym counts are computed on first use and cached for the life of this
        // instance.
        dict = wordNetDict;
    }
    
    /**
     * Compute the Information Content of a Synset.
     * In this improved version, the structure of WORDNET is used for extracting the sort of the synset.
     * The root of the nouns is cached, the other POS search their own root.
     * @param synsetID Identifier of the Synset.
     * @return IC value (high for more specific Synset).
     */
    @Override
    public double computeInformationContent(ISynsetID synsetID) {
        
        /* Initialization */
        ISynset root = null;

        /* Search the sort of the synset : use all hyponyms*/
        ISynset synset = dict.getSynset(synsetID);
        
        /* Search least common abstraction with same POS */
        if(synset.getPOS() == POS.NOUN) {
            if(nounRoot == null) {
                // All nouns are taken to share the root found from the first noun seen, so it is
                // searched only once.
                nounRoot = getRoot(synset);
            }
            root = nounRoot;
        }
        else {
            // Verbs, adjectives and adverbs search their root on every call.
            root = getRoot(synset);
        }
        
        // A root synset scores IC 0.
        if(root.equals(synset))
            return 0;
        
        /* Compute the amount of hyponyms of the Synset and its root */
        int hypo = numberOfHyponyms(synset);
        // IC = 1 - log(hypo + 1) / log(totalHypo + 1): a leaf gives 1, and 9 hyponyms under a root
        // with 99 give 1 - log 10 / log 100 = 0.5.
        int totalHypo = numberOfHyponyms(root);
        
        /* Compute the IC */
        return 1 - (Math.log(hypo + 1) / Math.log(totalHypo + 1));
    }
    
    /**
     * Recursive method for retrieving the root of a Synset.
     * Take the first ancestor for the search.
     * @param synset The Synset to test.
     * @return Top of hypernym hierarchy.
     */
    public ISynset getRoot(ISynset synset) {
        
        /* Retrieve all the "parents" synsets */
        List<ISynsetID> hyper = JWITools.getAllAncestors(dict, synset);
        
        /* No parent: top of hierarchy. */
        if(hyper.isEmpty()) {
            // No hypernym or instance ancestor: this synset is its own root and ends the
            // recursion.
            return synset;
        }
        
        /* Manage theCommon Verb Problem */
        /* Only for verbs */
        if(synset.getPOS() == POS.VERB) {
            /* Verb interlinked between them and no link to Noun synsets */
            /* It could be the problem for Verbs */
            /* Like there isn't top for verbs, it could create problem. */
            if(synset.getOffset() == 2422663) {
                // For these two verb offsets the first ancestor is returned as the root without
                // climbing further.
                return dict.getSynset(hyper.get(0));
            }
            else if(synset.getOffset() == 2422662) {
                return dict.getSynset(hyper.get(0));
            }
        }
        
        /* Take the first parent and test it */
        ISynset parent1 = dict.getSynset(hyper.get(0));
        
        /* Recursive call */
        return getRoot(parent1);
    }
    
    /**
     * Compute the number of hyponym for a node in WordNet.
     * Is recursive.
     * @param synset The node
     * @return number of childs
     */
    private int numberOfHyponyms(ISynset synset) {
        
        /* Initialization */
        TreeMap<Integer, Integer> hyponyms = null;
        switch(synset.getPOS()) {
            case NOUN : hyponyms = nounHypo; break;
            case VERB : hyponyms = verbHypo; break;
            case ADJECTIVE : hyponyms = adjectiveHypo; break;
            case ADVERB : hyponyms = adverbHypo; break;
            // Any other POS counts 0 and is not cached.
            default: System.err.println("Unknown POS"); return 0;
        }
        
        /* Compute the number of hyponyms */
        
        /* Test if previously computed */
        if(hyponyms.containsKey(synset.getOffset())) {
            return hyponyms.get(synset.getOffset());
        }
        
        /* Case of problem verbs */
        if(synset.getPOS() == POS.VERB) {
            /* Verb interlinked between them and no link to Noun synsets */
            /* It could be the problem for Verbs */
            /* Like there isn't top for verbs, it could create problem. */
            if(synset.getOffset() == 2422663) {
                // These two verb offsets count as 1 hyponym and are never cached.
                return 1;
            }
            else if(synset.getOffset() == 2422662) {
                return 1;
            }
        }
        
        /* Retrieve the hyponyms */
        List<ISynsetID> childHypo = synset.getRelatedSynsets(Pointer.HYPONYM);
        // Instance hyponyms count as direct children but are not descended into.
        List<ISynsetID> childInst = synset.getRelatedSynsets(Pointer.HYPONYM_INSTANCE);
        
        /* Init the number with the direct children */
        int nbHypo = childHypo.size() + childInst.size();
        
        /* Add the child of each child */
        for(ISynsetID id : childHypo) {
            // Counts all descendants, not only direct children, reusing cached subtree counts.
            nbHypo += numberOfHyponyms(dict.getSynset(id));
        }
        
        /* For dynamic processing */
        hyponyms.put(synset.getOffset(), nbHypo);
        
        return nbHypo;
    }
}
