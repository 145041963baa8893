/*
 * Computes the Jiang–Conrath distance between two WordNet synsets as the sum of their information
 * content (IC) minus twice the IC of their closest common parent. Every constructor registers it
 * with the base class as a distance. The word-level sense search therefore keeps the smallest
 * value and stops as soon as it reaches 0.
 */
package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;

import java.util.Map;

import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

public class JiangConrathDistance extends JWIAbstractSemanticMeasure {

    public JiangConrathDistance(Dictionary dictionary, IConceptInformationContent<ISynsetID> ic) {
        super(false, dictionary, ic);
    }

    public JiangConrathDistance(Dictionary dictionary) {
        super(false, dictionary);
    }

    public JiangConrathDistance(Dictionary dictionary, Map<ISynsetID, Double> icTable) {
        super(false, dictionary, icTable);
    }

    @Override
    public double calculateSimilarity(ISynsetID synset1ID, ISynsetID synset2ID) {

        /* Efficiency: test identic words */
        if(synset1ID.equals(synset2ID)) {
            if(getDebug()) System.out.println("Equality : " + JWITools.getLemmaFromSynsetID(getDictionary(), synset1ID));
            // Identical synsets are at distance 0. This is also the optimum that ends the base
            // class's sense search early.
            return 0;
        }
        
        /* Retrieve the Synset objects */
        ISynset synset1 = getDictionary().getSynset(synset1ID);
        ISynset synset2 = getDictionary().getSynset(synset2ID);
        
        /* Find the CCP (Least Common Subsumer) of the 2 Synset */
        ISynset pcs = JWITools.findCCP(getDictionary(), synset1, synset2);

        /* Return the similarity value */
        if(pcs == null) {
            if(getDebug()) System.out.println("No CCP");
            // Without a common parent the distance is fixed at 2, which JiangConrathSimilarity
            // maps to a similarity of 0.
            return 2;
        }

        if(getDebug()) {
            ISynsetID pcsID = pcs.getID();
            System.out.println("CCP of " + JWITools.getLemmaFromSynset(synset1) + "-" + synset1ID.getOffset() + " and " + JWITools.getLemmaFromSynset(synset2) + "-" + synset2ID.getOffset() + " is " + JWITools.getLemmaFromSynset(pcs) + "-" + pcsID.getOffset());
        }
        
        /* Calculate the distance result */
        ISynsetID pcsID = pcs.getID();
        // Example: IC values 0.8 and 0.6 with a parent IC of 0.5 give 0.8 + 0.6 - 1.0 = 0.4.
        return this.getIC(synset1ID) + this.getIC(synset2ID) - 2 * this.getIC(pcsID);
    }
}
