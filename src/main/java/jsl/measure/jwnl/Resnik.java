package jsl.measure.jwnl;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.Synset;

/** Resnik similarity measure, require an IC.
 * <p>
 * The similarity is the IC of the closest common parent:
 * <p>
 * {@code sim = IC(CCP)}
 * <p>
 * A proximity can be achieved owing to {@code proximity=1/(1-sim)}.
 * 
 * In reference to:
 * 
 * P. Resnik. <b>Using information content to evaluate semantic similarity in a
 * taxonomy</b>. In 14th International Joint Conference on Artificial
 * Intelligence (IJCAI-95), pages 448-453, 1995
 * 
 */

public class Resnik extends JWNLAbstractSimilarityMeasure {

    /** Constructor that will use the Lin IC, obtain by counting.
     */
    public Resnik()
    {
        super(true);
    }

    /** Constructor with a user IC.
     * @param ic the IC to use.
     */
    public Resnik(IConceptInformationContent<Synset> ic)
    {
        super(true, ic);
    }

    /** Constructor with a IC in a HashTable (like in XML files from WordNet::Similarity).
     * @param ic the IC to use.
     */
    public Resnik(Map<Synset, Double> ic)
    {
        super(true, ic);
    }

    /** Calculate the similarity between two synsets. The similarity is related
     * to the computeCCP of the input synsets.
     * @param s1 the first synset.
     * @param s2 the second synset.
     * @return the IS-A relation value.
     */
    @Override
    public double calculateSimilarity(Synset s1, Synset s2)
    {
        Synset ccp = null;

        try
        {
            // findCCP may throw; a failure is handled the same as finding no common parent.
            ccp = findCCP(s1, s2);

        } catch (JWNLException e)
        {
            ccp = null;
            System.err.println("Impossible to compute CCP: JWNLException");
        }

        // With no common parent, the similarity is 0.
        if (ccp == null)
        {
            if(getDebug()) System.out.println("No CPP");
            return 0D;
        }

        if(getDebug())
        {
            System.out.println("CPP of "+s1.getWord(0)+" and "+s2.getWord(0)+" is "+ccp.getWord(0));
        }

        // The result is not normalised; its range is whatever the supplied IC yields.
        return getIC(ccp);
    }

    /** Exemple of use.
     *
     * @param args the path to the JWNL properties file.
     */
    public static void main(String args[])
    {
        try
        {
            String jwnlProperties = null;

            // Exactly one argument is required: the JWNL properties file.
            if (args.length != 1)
            {
                System.out.println("Usage:");
                System.out.println("One command line parameter for the path to JWNL file_properties.xml.");
                System.exit(-1);
            }

            jwnlProperties = args[0];

            System.out.println("Init de JWNL...");

            File file = new File(jwnlProperties);
            if (!file.exists())
            {
                System.err.println("Unable to find the JWNL file_properties file. I searched on : " + file.getAbsolutePath());
                System.exit(-1);
            }

            JWNL.initialize(new FileInputStream(file));

            System.out.println("Fin de l'init de JWNL...");

            System.out.println("Creation de l'instance de mesure...");

            // The no-argument constructor is used, so no IC file is read.
            JWNLAbstractSimilarityMeasure labResnikMeasure = new Resnik();

            System.out.println("Fin de la creation de l'instance de mesure.");

            labResnikMeasure.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true);

        }
        catch(Exception e)
        {
            System.err.println("Exception :");
            e.printStackTrace();
        }
    }
}
