/*
 * Turns the Jiang–Conrath distance into a similarity. Each synset pair is resolved by an inner
 * JiangConrathDistance and mapped to 1 - dist/2, so distance 0 gives 1 and the no-common-parent
 * distance 2 gives 0. This instance is registered as a similarity, so the base word search keeps
 * the largest value over sense pairs. main opens WordNet from one path argument, loads the bundled
 * IC table and times a test run over a word-similarity file.
 */
package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynsetID;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

public class JiangConrathSimilarity extends JWIAbstractSemanticMeasure {
    
    private JiangConrathDistance jcDistance;
    
    public JiangConrathSimilarity(Dictionary dictionary) {
        super(true, dictionary);
        jcDistance = new JiangConrathDistance(dictionary);
    }
    
    public JiangConrathSimilarity(Dictionary dictionary, IConceptInformationContent<ISynsetID> ic) {
        // The IC source goes only to the inner distance, which computes every non-identical pair.
        // This instance gets the base class's default IC from the two-argument constructor.
        super(true, dictionary);
        jcDistance = new JiangConrathDistance(dictionary, ic);
    }
    
    public JiangConrathSimilarity(Dictionary dictionary, Map<ISynsetID, Double> icTable) {
        super(true, dictionary);
        jcDistance = new JiangConrathDistance(dictionary, icTable);
    }
    
    @Override
    public void setDebug(boolean debug) {
        super.setDebug(debug);
        // Forwarded because pair results are produced inside the inner distance, whose debug
        // output would otherwise not follow this setting.
        jcDistance.setDebug(debug);
    }

    @Override
    public double calculateSimilarity(ISynsetID synset1ID, ISynsetID synset2ID) {

        /* Efficiency: test identic words */
        if(synset1ID.equals(synset2ID)) {
            if(getDebug()) System.out.println("Equality : " + JWITools.getLemmaFromSynsetID(getDictionary(), synset1ID));
            return 1;
        }
        
        double dist = this.jcDistance.calculateSimilarity(synset1ID, synset2ID);
        
        // Example: a distance of 0.4 becomes 1 - 0.4/2 = 0.8.
        return 1 - ( dist / 2);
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
            
            System.out.println("Creation de l'instance de mesure...");
            Map<ISynsetID, Double> icTable = JWIICFileManager.readFromJSLDefinedICFile();
            JWIAbstractSemanticMeasure sim = new JiangConrathSimilarity(dict, icTable);
            System.out.println("Fin de la creation de l'instance de mesure.\n");
            
            // Timing covers only the test run, not opening WordNet or loading the IC table.
            long timeS = System.currentTimeMillis();
            
            sim.testSimilarity(loadSimilarityFile(WORD_SIMILARITY353_FILE), true);
            
            long timeE = System.currentTimeMillis();
            
            System.out.println("\t->Time : " + (((double) (timeE - timeS)) / 1000) + "s");
        } catch (Exception ex) {
            System.err.println("Exception :");
            ex.printStackTrace();
        }
    }
}
