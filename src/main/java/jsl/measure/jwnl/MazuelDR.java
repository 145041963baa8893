package jsl.measure.jwnl;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;

/** Distance Relationnelle. Implements a similarity between two
 * synsets.
 * 
 * The principle is to find the shortest part-of or subs-of (two different way)
 * relationship between two synsets. Find the ancestor of both synsets, and
 * calculate as the Jiang & Conrath method.
 * 
 * Implemented algorithm is:
 * 
 * $\max(DR(s_1,s_2),DR(s_2,s_1))$
 * 
 * where
 * 
 * $DR(c_1,c_2)=\min_{c \in CPP} \{DR_{haspart}(c_1,c_2);disJC(c); percolation(haspart, c)\}$
 * 
 * A proximity can be achieved owing to \f$proximity=1/(1-sim)\f$.
 * 
 * In reference to:
 * 
 * Problématique de la distance en ontologie. Application à la mesure
 * de similarité en thésaurus. Mémoire DEA Intelligence Artificielle UTC, 2003.
 * 
 */
public class MazuelDR extends JWNLAbstractSimilarityMeasure {

	/** Jiang Conrath similarity measure.
	 */
	private JiangConrathDistance jcMeasure = null;
	/**
	 * Weight γ on the part-of term. It also sets the cost ceiling 2+partOfFactor that Step 2
	 * starts from and Step 3 divides by, so the default .5 gives a ceiling of 2.5.
	 */
	private double partOfFactor = .5;

    /** Constructor with a user IC.
     * @param ic the IC to use.
     */
    public MazuelDR(IConceptInformationContent<Synset> ic)
    {
        super(true);
        // The JC value serves as the distance here. Step 3 divides it by 2, so a JC result of 0
        // gives similarity 1 and 2 gives 0.
        jcMeasure = new JiangConrathDistance(ic);
    }

    /** Constructor with a IC in a HashTable (like in XML files from WordNet::Similarity).
     * @param ic the IC to use.
     */
    public MazuelDR(Map<Synset, Double> ic)
    {
        super(true);
        jcMeasure = new JiangConrathDistance(ic);
    }

    /** Constructor that will use the Lin IC, obtain by counting.
     */
    public MazuelDR()
    {
        super(true);
        jcMeasure = new JiangConrathDistance();
    }

    /** Calculate the similarity between two synsets. The similarity is related
     * to their distance. Algorithm is:
     * 
     * $\max(DR(s_1,s_2),DR(s_2,s_1))$
     * 
     * where
     * 
     * $DR(c_1,c_2)=\min_{c \in CPP} \{DR_{haspart}(c_1,c)+\gamma disJC(c,c_2); disJC(c_1,c_2);\}$
     * 
     * A proximity can be achieved owing to \f$proximity=1/(1-sim)\f$.
     * @param s1 the first synset.
     * @param s2 the second synset.
     * @return the IS-A relation value.
     */
	@Override
    public double calculateSimilarity(Synset s1, Synset s2)
    {
        // Both start at 0. If the first direction throws, the result is 0; if only the second
        // throws, the first direction's value is still returned.
        double result1 = 0, result2 = 0;

        try
        {
            result1 = calculateSingleSimilarityOneWay(s1, s2);
            result2 = calculateSingleSimilarityOneWay(s2, s1);
        } catch (JWNLException e)
        {
            System.err.println("Impossible MazuelDR: JWNLException");
        }

        // The max is needed because one direction is not symmetric: part-of chains are followed
        // only from its first argument.
        return Math.max(result1, result2);
    }

    /** 
     * Algorithm is:
     * 
     * $DR(c_1,c_2)=\min_{c \in CPP} \{DR_{haspart}(c_1,c)+\gamma disJC(c,c_2); disJC(c_1,c_2);\}$
     * 
     * @param s1 the first synset.
     * @param s2 the second synset.
     * @return the IS-A relation value.
     * @throws JWNLException if any JWNL error occured.
     */
    private double calculateSingleSimilarityOneWay(Synset s1, Synset s2) throws JWNLException
    {
        // A null synset on either side gives similarity 0, not an exception.
        if (s1 == null || s2 == null)
            return 0D;

        // These labels are used only in debug output, but getWord(0) runs on every call.
        String labelS1 = s1.getWord(0).getLemma();
        String labelS2 = s2.getWord(0).getLemma();

        if(getDebug())
            System.out.println("MazDROneWay: "+labelS1+" VS "+labelS2); 
			
        // Identical synsets score 1 without any CCP or JC lookup.
        if (s1.equals(s2))
        {
            return 1D;
        }
        else
        {
            // Step 1: we find the CCP.
            Synset ccp = findCCP(s1, s2);

            // With no common parent the result is 0, even if a part-of chain exists, because Step
            // 2 is never reached.
            if (ccp == null)
            {
                if(getDebug()) System.out.println("No CCP");
                return 0D;
            }

            if(getDebug())
                System.out.println("CCP of "+labelS1+" and "+labelS2+" is "+ccp.getWord(0));

            double resultDef = jcMeasure.calculateSimilarity(s1, s2);

            if(getDebug()) System.out.println("JC distance: "+resultDef);			

            // Step 2: if we have part-of relations.

            double resultMin = 2+partOfFactor; // JC depth and max of part-of relations.
            // This stays null when no part-of candidate costs less than the ceiling.
            CoupleResourceLength resultCRL = null;

            // Build list of part-of/holo relations.
            ArrayList<CoupleResourceLength> coupleCRL = new ArrayList<CoupleResourceLength>();
            // All six holonym/meronym types are walked from s1 only. Each chain keeps to one type,
            // and lengths start at 1.
            coupleCRL.addAll(synsetRelationCounter(s1, PointerType.PART_HOLONYM, 0));
            coupleCRL.addAll(synsetRelationCounter(s1, PointerType.PART_MERONYM, 0));
            coupleCRL.addAll(synsetRelationCounter(s1, PointerType.MEMBER_HOLONYM, 0));
            coupleCRL.addAll(synsetRelationCounter(s1, PointerType.MEMBER_MERONYM, 0));
            coupleCRL.addAll(synsetRelationCounter(s1, PointerType.SUBSTANCE_HOLONYM, 0));
            coupleCRL.addAll(synsetRelationCounter(s1, PointerType.SUBSTANCE_MERONYM, 0));


            // Calculate different sum and get the best.
            for (CoupleResourceLength couple : coupleCRL)
            {
                Synset articulation = couple.getSynset();

                PointerType type = couple.getPointerType();

                int length = couple.getLength();

                // Example with factor .5: length 1 gives .5*0.5=0.25, and length 3 gives
                // .5*0.75=0.375, plus JC(articulation, s2). The part-of term always stays below
                // partOfFactor.
                double res = (partOfFactor*relationValue(length))+jcMeasure.calculateSimilarity(articulation, s2);

                // The comparison is strict, so on equal cost the first candidate found is kept.
                if (res < resultMin)
                {
                    resultMin = res;
                    resultCRL = couple;
                }

                if(getDebug())
                {
                    System.out.println(couple);
                    System.out.println("->Type: "+type.getLabel()+" and articulation is "+articulation+", local result is "+res);
                }
            }

            if(coupleCRL.isEmpty() && getDebug())
            {
                System.out.println("No holo/meronym relation from "+labelS1);
            }

            // Step three: compare resultMin with resultDef, the result must be less than 1.
            if (resultDef < resultMin)
            {
                // Example: resultDef 0.5 gives 1-0.25=0.75. A tie with resultMin takes the other
                // branch.
                double result = 1D-(resultDef/2);
                if(getDebug()) System.out.println("The best way is JC = "+result);
                return result;
            }
            else
            {
                // The cost is normalised by the ceiling. With factor .5, resultMin 1.0 gives
                // 1-1/2.5=0.6; if no candidate beat the ceiling, the result is 0.
                double result = 1D-(resultMin/(2+partOfFactor));

                if (getDebug())
                {
                    // A null here means resultMin is still the ceiling, so the returned value is
                    // 0.
                    if (resultCRL != null)
                        System.out.println("The best way between "+labelS1+" and "+labelS2+" use "+resultCRL+"="+result);
                    else
                        System.err.println("Error relation between " + s1.getWord(0) + " and " + s2.getWord(0));
                }

                return result;
            }
        }
    }

    /** Weight of a part-of relation according to its length.
     * About relationship length, from the reference thesis:
     * 
     * Cette formule ({@code f(X) = X/(X+1)} where {@code X} is the relation
     * length) tient donc compte de la longueur du trajet parcouru par la
     * relation (longueur n'ayant <O> aucun rapport avec une distance</O>) lorsque
     * l'on fait une percolation verticale depuis l'origine ou la cible du
     * trajet. Par la même occasion, cette formule résoud le problème que nous
     * pointions plus haut, par la dérivée première de sa formule.
     * 
     * @param length the relation length.
     * @return the percent of a relation.
     */
    private double relationValue(int length)
    {
        // Lengths built by synsetRelationCounter are always at least 1, so this only rejects calls
        // made elsewhere.
        if (length < 0)
            throw new IllegalArgumentException("Distance must be at least 0.");

        // f(X)=X/(X+1): 1→0.5, 2→0.667, 3→0.75. It rises toward 1 and never reaches it.
        return (double)length/(length+1);
    }

    /** Counts recursively the distance between two synset on a part-of relation.
     * 
     * @param s target synset.
     * @param multiplierType part-of or holo relation type.
     * @param length the length already walked to reach {@code s}.
     * @return a collection of pair Synset/Integer.
     */
    private Collection<CoupleResourceLength> synsetRelationCounter(Synset s, PointerType multiplierType, int length) throws JWNLException
    {
        // Search part_of the target synsets and put them in a list.
        ArrayList<Synset> relationNode = new ArrayList<Synset>();

        // 1) Search part_of the synsets.
        Pointer[] childHyponymSynsets = s.getPointers(multiplierType);
        for (int i = 0; i < childHyponymSynsets.length; i++)
        {
            relationNode.add(childHyponymSynsets[i].getTargetSynset());
        }

        // A synset with no pointer of this type ends the recursion.
        if (relationNode.isEmpty())
            return new Vector<CoupleResourceLength>();

        else
        {
            // Recursive call...
            Vector<CoupleResourceLength> couples = new Vector<CoupleResourceLength>(); 

            for (Synset synset : relationNode)
            {
                // A pointer from s to itself is skipped, so it neither adds an entry nor recurses
                // on s again.
                if (!synset.equals(s))
                {
                    // Each reached synset is recorded with its distance along this path. A synset
                    // reachable by several paths appears once per path.
                    couples.add(new CoupleResourceLength(length+1, multiplierType, synset));
                    couples.addAll(synsetRelationCounter(synset, multiplierType, length+1));
                }
            }

            return couples;
        }
    }

    /** Small class to store (Synset, PointerType, length) union ...
     */
    private class CoupleResourceLength
    {
        /**
         * This default is always overwritten by the constructor.
         */
        private int length = 1;
        private PointerType type = null;
        private Synset synset = null;

        /** Constructor.
         * 
         * @param l length.
         * @param t type.
         * @param s synset.
         */
        CoupleResourceLength(int l, PointerType t, Synset s)
        {
            length = l;
            type = t;
            synset = s;
        }

        /** 
         * @return the length.
         */
        public int getLength()
        {
            return length;
        }

        /** 
         * @return the PointerType.
         */
        public PointerType getPointerType()
        {
            return type;
        }

        /** 
         * @return the Synset object.
         */
        public Synset getSynset()
        {
            return synset;
        }

        @Override
        public String toString() {
            // The pointer type is not printed, and the lemma comes from the synset's first word.
            return "{Couple: Synset="+ synset.getWord(0).getLemma() + " Length="+length +"}";
        }

    }

    /** @return the current part of factor (default is .5).
     */
    public double getPartOfFactor() {
        return partOfFactor;
    }

    /** Set a new part of factor.
     * @param partOfFactor the new factor.
     */
    public void setPartOfFactor(double partOfFactor) {
        // The similarity memory is reset on every change, since every result depends on the
        // factor.
        resetSimMemory();
        this.partOfFactor = partOfFactor;
    }

    /** Exemple of use.
     *
     * @param args the path to the JWNL properties file and the path to the IC file.
     */
    public static void main(String args[])
    {
        try
        {
            String jwnlProperties = null;

            // Exactly two arguments are required: the JWNL properties file and the IC file.
            if (args.length != 2)
            {
                System.out.println("Usage:");
                System.out.println("First command line parameter is the path to JWNL file_properties.xml.");
                System.out.println("Second command line parameter is the path to ic_values file.");
                System.exit(-1);
            }

            // 1) JWNL init.
            jwnlProperties = args[0];
            System.out.println("Initialize JWNL...");
            System.out.println("\t->File : "+jwnlProperties);

            File file = new File(jwnlProperties);
            if (!file.exists())
            {
                System.err.println("Unable to find the JWNL file_properties file. I searched on : " + file.getAbsolutePath());
                System.exit(-1);
            }

            FileInputStream propFile = new FileInputStream(file);
            JWNL.initialize(propFile);
            propFile.close();
            System.out.println("JWNL is initialized.");

            // 2) IC init.
            System.out.println("IC table building...");

            String icFileValue = args[1];
            System.out.println("\t->File : "+icFileValue);
            // The program stops if the IC file cannot be read.
            Hashtable icHash = null;

            try
            {
                JWNLICFileManager reader = new JWNLICFileManager(null);
                FileInputStream icFile = new FileInputStream(icFileValue);
                icHash = reader.read(icFile);
                icFile.close();
            }
            catch (Exception e)
            {
                System.err.println("Can't load IC file.");
                e.printStackTrace();
                System.exit(-1);
            }

            MazuelDR labMazuelMeasure = new MazuelDR(icHash);

            JiangConrathSimilarity labJCMeasure = new JiangConrathSimilarity(icHash);
            Lin labLinMeasure = new Lin(icHash);
            Resnik labResnikMeasure = new Resnik(icHash);

            System.out.println("IC table is created.");

            // 3) Run a test over a range of part-of factors.

            double gridPartOf = 0D;

            // Repeated +0.1 accumulates error: the last pass sees about 2.0000000000000004, and
            // the next value, 2.1000000000000005, exceeds 2.1. So 21 factors from 0 to about 2.0
            // are run, and the printed factors show that noise.
            for (double factor = gridPartOf; factor <= 2.1; factor += 0.1)
            {
                System.out.println("\nCurrent factor : "+factor);
                labMazuelMeasure.setPartOfFactor(factor);

                // The same test file is scored at every factor, next to three other measures built
                // from the same IC table.
                labMazuelMeasure.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true, labJCMeasure, labLinMeasure, labResnikMeasure);
            }

        }
        catch(Exception e)
        {
            System.err.println("Exception :");
            e.printStackTrace();
        }
    }
}
