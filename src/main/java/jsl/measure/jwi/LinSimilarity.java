/*
 * Computes Lin similarity between WordNet synsets as twice the IC of their closest common parent
 * divided by the sum of both synsets' IC. Identical synsets score 1 and pairs with no common
 * parent score 0. It is registered with the base class as a similarity, so word-level scoring
 * keeps the best sense pair and stops once it reaches 1. main opens WordNet and optionally reads
 * an IC file named by a second argument. It falls back to the dictionary-based IC when no usable
 * table is loaded, then runs a test over a word-similarity file.
 */
package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;

import java.io.FileInputStream;
import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

/** 
 * Lin similarity measure, since 0 to 1, 1 for totally similar.
 * It was implemented to use information content semantic measure. 
 */
public class LinSimilarity extends JWIAbstractSemanticMeasure {
    
    public LinSimilarity(Dictionary dictionary) {
        super(true, dictionary);
    }
    
    public LinSimilarity(Dictionary dictionary, IConceptInformationContent<ISynsetID> ic) {
        super(true, dictionary, ic);
    }
    
    public LinSimilarity(Dictionary dictionary, Map<ISynsetID, Double> icTable) {
        super(true, dictionary, icTable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double calculateSimilarity(ISynsetID synset1ID, ISynsetID synset2ID) {
        
        /* Efficiency: test identic words */
        if(synset1ID.equals(synset2ID)) {
            if(getDebug()) System.out.println("Equality : " + JWITools.getLemmaFromSynsetID(getDictionary(), synset1ID));
            // Returning early skips the common-parent search. 1 is also the optimum at which
            // computeSemanticScore stops trying further sense pairs.
            return 1;
        }
        
        /* Retrieve the Synset objects */
        ISynset synset1 = getDictionary().getSynset(synset1ID);
        ISynset synset2 = getDictionary().getSynset(synset2ID);
        
        /* Find the CCP (Least Common Subsumer) of the 2 Synset */
        ISynset pcs = JWITools.findCCP(getDictionary(), synset1, synset2);

        /* Return the similarity value */
        if(pcs == null) {
            if(getDebug()) System.out.println("No CCP");
            // With no common parent the synsets share no information, so the similarity is 0.
            return 0;
        }

        if(getDebug()) System.out.println("CCP of " + JWITools.getLemmaFromSynset(synset1) + " and " + JWITools.getLemmaFromSynset(synset2) + " is " + JWITools.getLemmaFromSynset(pcs));

        /* Calculate the similarity result */
        ISynsetID pcsID = pcs.getID();
        // Example: a parent IC of 0.5 with synset ICs 0.8 and 0.6 gives 1.0 / 1.4, about 0.714.
        return (2 * this.getIC(pcsID)) / (this.getIC(synset1ID) + this.getIC(synset2ID));
    }

    public static void main(String[] args) {
        try {
            // Check the parameters
            if (args.length == 0 || args.length > 2) {
                System.out.println("Usage:");
                System.out.println("First command line parameter is the path to WordNet.");
                System.out.println("[Second command line parameter is the path to ic_values file. (optional)]");
                System.exit(-1);
            }

            // Open the WordNet dictionary (must be done only one time for application).
            System.out.println("Init de WordNet...");
            Dictionary dict = JWITools.openDictionary(args[0]);
            System.out.println("Fin de l'init de WordNet...");

            Map<ISynsetID, Double> icTable = null;
            
            /* IC table loading */
            if(args.length == 2) {
                System.out.println("IC table loading...");
                String fileName = args[1];
                System.out.println("\t->File : " + fileName);
                
                try {
                    FileInputStream fis = new FileInputStream(fileName);
                    // No IC implementation is passed because only read is used here, just as
                    // readFromJSLDefinedICFile reads with null arguments.
                    JWIICFileManager icFile = new JWIICFileManager(dict, null);
                    icTable = icFile.read(fis);
                    
                    System.out.println("IC table is loaded, " + icTable.size() + " entries.");
                    
                }
                catch (Exception ex) {
                    System.err.println("Can't load IC file.");
                    ex.printStackTrace();
                }
            }
            
            System.out.println("Creation de l'instance de mesure...");
            
            /* Lin similarity measure instance */
            LinSimilarity sim = null;
            // The table constructor uses the stored IC values. The one-argument constructor
            // computes IC from the dictionary through the base class default.
            if(icTable != null) {
                sim = new LinSimilarity(dict, icTable);
            }
            else {
                sim = new LinSimilarity(dict);
            }

            System.out.println("Fin de la creation de l'instance de mesure.");
            
            sim.testSimilarity(loadSimilarityFile(WORD_SIMILARITY353_FILE), true);

        } catch (Exception ex) {
            System.err.println("Exception :");
            ex.printStackTrace();
        }
    }
}
