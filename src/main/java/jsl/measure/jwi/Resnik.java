package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

/** 
 * Resnik similarity measure, since 0 to IC.
 * It was implemented to use information content semantic measure. 
 * It's a simple taxonomic measure of similarity, the IC of the CCP is used.
 * So, the similarity is the same for similar couple of words.
 */
public class Resnik extends JWIAbstractSemanticMeasure {
    
    public Resnik(Dictionary dictionary) {
        // Uses a Nuno Seco IC built on the given dictionary.
        super(true, dictionary);
    }
    
    public Resnik(Dictionary dictionary, IConceptInformationContent<ISynsetID> ic) {
        super(true, dictionary, ic);
    }
    
    public Resnik(Dictionary dictionary, Map<ISynsetID, Double> icTable) {
        super(true, dictionary, icTable);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public double calculateSimilarity(ISynsetID synset1ID, ISynsetID synset2ID) {
        
        /* Retrieve the Synset objects */
        ISynset synset1 = getDictionary().getSynset(synset1ID);
        // No identity shortcut: identical synsets still go through the CCP search.
        ISynset synset2 = getDictionary().getSynset(synset2ID);
        
        /* Find the CCP (Least Common Subsumer) of the 2 Synset */
        ISynset pcs = JWITools.findCCP(getDictionary(), synset1, synset2);

        /* Return the similarity value */
        if(pcs == null) {
            if(getDebug()) System.out.println("No CCP");
            // No common subsumer scores 0, the lowest value.
            return 0;
        }

        if(getDebug()) System.out.println("CCP of " + JWITools.getLemmaFromSynset(synset1) + " and " + JWITools.getLemmaFromSynset(synset2) + " is " + JWITools.getLemmaFromSynset(pcs));
        
        /* Calculate the similarity result */
        ISynsetID pcsID = pcs.getID();
        // Only the IC of the common subsumer counts, so every pair sharing that subsumer scores
        // the same; computeSemanticScore stops early only on an IC of exactly 1.
        return this.getIC(pcsID);
    }

    public static void main(String[] args) {
        try {
            // Check the parameters
            if (args.length != 1) {
                System.out.println("Usage:");
                System.out.println("One command line parameter for the path to WordNet in system.");
                System.exit(-1);
            }

            // Open the WordNet dictionary (must be done only one time for application).
            System.out.println("Init de WordNet...");
            Dictionary dict = JWITools.openDictionary(args[0]);
            System.out.println("Fin de l'init de WordNet...");
            
            // The measure uses the IC table bundled as a classpath resource.
            System.out.println("Creation de l'instance de mesure...");
            
            /* Resnik similarity measure instance */
            Resnik sim = new Resnik(dict, JWIICFileManager.readFromJSLDefinedICFile());

            System.out.println("Fin de la creation de l'instance de mesure.");
            
            sim.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true);

        } catch (Exception ex) {
            System.err.println("Exception :");
            ex.printStackTrace();
        }
    }
}
