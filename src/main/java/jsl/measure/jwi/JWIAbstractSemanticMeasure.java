package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

/**
 * Abstract JWI version of the semantic.
 * Implement some useful method for the semantic measurement calculation.
 * It uses the Java Wordnet Interface.
 */
public abstract class JWIAbstractSemanticMeasure extends AbstractSemanticMeasure<ISynsetID> {
    
    /** JWI WordNet object. */
    private Dictionary dict = null;
    
    /**
     * Return the JWI WordNet Dictionary object.
     * @return JWI Dictionary object.
     */
    public Dictionary getDictionary() {
        return dict;
    }
    
    /**
     * Build a JWI implementation of the semantic measurement calculation module.
     * Using a provided Information Content implementation.
     * The implementation can be used as similarity or distance measure.
     */
    public JWIAbstractSemanticMeasure(boolean isSimilarityMeasure, Dictionary dictionary, IConceptInformationContent<ISynsetID> ic) {
        // The dictionary is stored as given and opened here if it is closed, so callers may pass
        // it open or closed; it stays open afterwards.
        super(isSimilarityMeasure, ic);
        dict = dictionary;
        
        // Open if the JWI dictionary is closed
        if(!dictionary.isOpen()) {
            try {
                dictionary.open();
            } catch (IOException e) {
                throw new IllegalArgumentException("The WordNet dictionary cannot be opened.", e);
            }
        }
    }
    
    /**
     * Build a JWI implementation of the semantic measurement calculation module.
     * Using the NunoSeco Information Content implementation of JWI module.
     * The implementation can be used as similarity or distance measure.
     * It is strongly recommended to use a similarity-correlated implementation
     * for similarity measures.
     */
    public JWIAbstractSemanticMeasure(boolean isSimilarityMeasure, Dictionary dictionary) {
        // Builds a Nuno Seco IC on the same dictionary, so IC values are computed from its hyponym
        // counts rather than read from a table.
        this(isSimilarityMeasure, dictionary, new NunoSecoWordNetIC(dictionary));
    }
    
    /**
     * Constructor using an IC-table.
     */
    public JWIAbstractSemanticMeasure(boolean isSimilarityMeasure, Dictionary dictionary, Map<ISynsetID, Double> icTable) {
        // Same as the IC-module constructor, but IC values come from a precomputed table, such as
        // the one JWIICFileManager reads.
        super(isSimilarityMeasure, icTable);
        dict = dictionary;
        
        // Open if the JWI dictionary is closed
        if(!dictionary.isOpen()) {
            try {
                dictionary.open();
            } catch (IOException e) {
                throw new IllegalArgumentException("The WordNet dictionary cannot be opened.", e);
            }
        }
    }
    
    /**
     * Main method which is called when the similarity between two words is needed.
     * Check the existence of the word in the knowledge model.
     * Computes the similarity for the words attending all their noun senses.
     * (Each sense has an identifier in WordNet DB)
     * Throws IllegalArgumentException if arguments not exist in Wordnet.
     */
    @Override
    public double calculateSimilarity(String word1, String word2) {
        
        // Find the IndexWords from the given Strings.
        IIndexWord iword1 = dict.getIndexWord(word1, POS.NOUN);
         // Is word defined in WordNet.
        if(iword1 == null) {
            // Only the noun index is searched, so a word with only verb, adjective or adverb
            // senses is rejected here too.
            throw new IllegalArgumentException(word1 + " is not defined in WordNet.");
        }
        
        IIndexWord iword2 = dict.getIndexWord(word2, POS.NOUN);
         // Is word defined in WordNet.
        if(iword2 == null) {
            throw new IllegalArgumentException(word2 + " is not defined in WordNet.");
        }
        
        return computeSemanticScore(iword1, iword2);
    }
    
    @Override
    public boolean wordExistInKnowledgeModel(String word) {
        // Checks the noun index only, matching what calculateSimilarity accepts.
        return dict.getIndexWord(word, POS.NOUN) != null;
    }
    
    /**
     * Calculate the similarity between a word1, which is a WordNetWord and a word2 which is a WordNetWord.
     * <p>
     * All the sense of the two words are considered, and the calculation similarity 
     * fits tries the possible sense couple.
     * The process ends when it tries all possibilities or one possibility gives a sense
     * and only if contains an optimal value:
     * It is 1.0 for similarity and 0.0 for dissimilarity.
     * 
     * @param word1 Word instance.
     * @param word2 Word instance.
     * @return Similarity value. 
     */
    public final double computeSemanticScore(IIndexWord word1, IIndexWord word2) {
        if( (word1 == null) || (word2 == null) ) {
            // A missing word scores 0.0 whether this is a similarity or a distance measure.
            return 0.0;
        }
        
        /* "Construction" of the sense list */
        /* The list contains instance of IWordID */
        List w1WordsIDs = word1.getWordIDs();
        if(getDebug()) {
            System.out.println("Synset with " + word1 + " : " + w1WordsIDs);
        }
        
        List w2WordsIDs = word2.getWordIDs();
        if(getDebug()) {
            System.out.println("Synset with " + word2 + " : " + w2WordsIDs);
        }
        
        /* Optimal value of the measure */
        /* Once it is reached, the search stops */
        double bestMeasure = (isSimilarityMeasure()) ? 1 : 0;
        
        /* Variable for the needed best value of the similarity */
        double actSimilarityValue = -1;
        
        // Test if is the first sense in the intersection of the 2 lists.
        boolean firstSynset = true;
        
        /* IWordID contains a ISynsetID */
        /* Car type hierarchy could be follow by SynsetID. */
        for(Object o1 : w1WordsIDs) {
            
            // Every sense pair is compared: 3 noun senses against 4 give up to 12 synset
            // comparisons. If either list is empty the loops never run and -1 is returned.
            IWordID wID1 = (IWordID) o1;
            
            for(Object o2 : w2WordsIDs) {
                
                IWordID wID2 = (IWordID) o2;
                
                ISynsetID synset1ID = wID1.getSynsetID();
                ISynsetID synset2ID = wID2.getSynsetID();
                
                if(getDebug()) {
                    System.out.println("Actual process : " + JWITools.getLemmaFromSynsetID(dict, synset1ID) + "-" + synset1ID.getOffset() + " VS " + JWITools.getLemmaFromSynsetID(dict, synset2ID) + "-" + synset2ID.getOffset() + "...");
                }
                
                /* The concept information content considers in literature the
                 * frequency of the words compared. So this information is neglected.
                 * Like the other literature review, this method is symmetric.
                 */
                Double simOld = getFromSimMemorySymmetric(synset1ID, synset2ID);
                
                // Scores are cached in both orders, so (a, b) and (b, a) share one computation,
                // also across later calls.
                Double sim;
                if(simOld == null) {
                    /* Compute the actual value */
                    sim = calculateSimilarity(synset1ID, synset2ID);
                    
                    /* Write it in Memory and its symmetric component */
                    putSimIntoMemorySymmetric(synset1ID, synset2ID, sim);
                }
                else {
                    sim = simOld;
                }
                
                if(firstSynset) {
                    /* Normal process */
                    firstSynset = false;
                    // The first pair seeds the running value; starting max or min from -1 would
                    // pin a distance at -1.
                    actSimilarityValue = sim;
                }
                else {
                    
                    // Similarity keeps the highest sense-pair score, distance the lowest.
                    if(isSimilarityMeasure()) {
                        actSimilarityValue = Math.max(sim, actSimilarityValue);
                    }
                    else {
                        actSimilarityValue = Math.min(sim, actSimilarityValue);
                    }
                }
                
                if(getDebug()) {
                    System.out.println("Process end, result : " + sim);
                }
                
                /* If the best value is achieve, stop */
                if(actSimilarityValue == bestMeasure) {
                    // Only an exact match with the optimum (1 for similarity, 0 for distance) ends
                    // the search early.
                    break;
                }
            }
            
            /* If the best value is achieve, stop */
            if(actSimilarityValue == bestMeasure) {
                // Repeated so the outer sense loop also ends.
                break;
            }
        }
        
        
        /* The Actual value is assuming to be the best one */
        return actSimilarityValue;
    }
    
}
