package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jsl.tools.JWITools;

/**
 * Rada distance, minimal path between 2 concepts, since 0 to infinity, 0 for totally identical.
 */
public class RadaDistance extends JWIAbstractSemanticMeasure {
    
    /**
     * Only the Nuno Seco constructor exists, though the distance uses no IC, only path length.
     */
    public RadaDistance(Dictionary dictionary) {
        super(false, dictionary);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public double calculateSimilarity(ISynsetID synset1ID, ISynsetID synset2ID) {
        
        /* Retrieve the Synset objects */
        ISynset synset1 = getDictionary().getSynset(synset1ID);
        // The result counts edges: a path of three synsets, source and target included, gives 2.
        ISynset synset2 = getDictionary().getSynset(synset2ID);
        
        /* Find the shortest path of the 2 Synset */
        List<?> path = JWITools.findShortestTaxonomicPath(getDictionary(), synset1, synset2);
        
        /* Subtract 1 from the number of concepts in the path to account for the source node.
         */
        return path.size() - 1;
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
            
            JWIAbstractSemanticMeasure sim = new RadaDistance(dict);

            long timeS = System.currentTimeMillis();
            
            // String[] keys compare by identity, so each pair stays a distinct entry; the
            // LinkedHashMap below keeps the loaded order.
            Map<String[], Double> dist = loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE);
            
            /* Affined model */
            Map<String[], Double> affDist = new LinkedHashMap<String[], Double>();
            
            for(String[] couple : dist.keySet()) {
                // The reference scores are similarities; 1 - score makes them rise as words grow
                // apart, so 0.9 becomes 0.1 for comparison with a distance.
                affDist.put(couple, 1 - dist.get(couple));
            }
            
            sim.testSimilarity(affDist, true);
            
            long timeE = System.currentTimeMillis();
            
            System.out.println("\t->Time : " + (((double) (timeE - timeS)) / 1000) + "s");
            
        } catch (Exception ex) {
            System.err.println("Exception :");
            ex.printStackTrace();
        }
    }
}
