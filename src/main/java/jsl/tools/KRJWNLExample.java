/*
 * Builds WordNet similarity and relatedness measures over the JWNL model and times them against a
 * reference word-pair file. The Hirst and St-Onge factory assembles three relation sets from a JWI
 * model and hands them to the measure. The main method takes one argument, the JWNL properties
 * file. It initializes JWNL from that file, builds the model and loads an information-content
 * table shared by the corpus-based measures. It then constructs six measures, runs one comparison
 * over all of them and prints the elapsed time.
 */
package jsl.tools;

import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.Pointer;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.jwnl.JWNLICFileManager;
import jsl.measure.kr.HirstStOngeRelatedness;
import jsl.measure.kr.JiangConrathSimilarity;
import jsl.measure.kr.KrAbstractSimilarityMeasure;
import jsl.measure.kr.LeacockChodorow;
import jsl.measure.kr.LinSimilarity;
import jsl.measure.kr.RadaDistance;
import jsl.measure.kr.Resnik;
import jsl.measure.kr.WuPalmerSimilarity;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.model.kr.jwnl.JWNLKRModel;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;

/**
 * A class used to show an application of knowledge representation classes on JWNL implementation.
 *
 */
public class KRJWNLExample
{
	/**
	 * Constructs a default Hirst and St-Onge measure.
	 * @param modelArg the JWI model the measure works on
	 * @return the measure built with horizontal, upward and downward relation sets
	 */
	public static HirstStOngeRelatedness<ISynsetID,Pointer> getKR_JWI_HirstStOngeMeasure(JWIKRModel modelArg)
	{
		// The raw array is cast to a generic one because Java cannot create an array of
		// IKRRelation<Pointer>; the HashSet collapses any relations the model returns as equal.
		final Set<IKRRelation<Pointer>> horizontalRelSet = new HashSet<IKRRelation<Pointer>>(Arrays.asList((IKRRelation<Pointer>[]) new IKRRelation[]
  		              {modelArg.getKRRelation(Pointer.ANTONYM),
  				     	modelArg.getKRRelation(Pointer.SIMILAR_TO)}));
		// Moves counted as upward are the three meronym kinds plus hypernym and instance hypernym;
		// the downward set below pairs each with its holonym or hyponym counterpart.
		final Set<IKRRelation<Pointer>> upwardRelSet = new HashSet<IKRRelation<Pointer>>(Arrays.asList((IKRRelation<Pointer>[]) new IKRRelation[]
  		  				{modelArg.getKRRelation(Pointer.MERONYM_MEMBER),
  		  				modelArg.getKRRelation(Pointer.MERONYM_PART),
  		  				modelArg.getKRRelation(Pointer.MERONYM_SUBSTANCE),
  		  				modelArg.getKRRelation(Pointer.HYPERNYM),
  		  				modelArg.getKRRelation(Pointer.HYPERNYM_INSTANCE)}));
		final Set<IKRRelation<Pointer>> downwardRelSet = new HashSet<IKRRelation<Pointer>>(Arrays.asList((IKRRelation<Pointer>[]) new IKRRelation[]
		  		  			  {modelArg.getKRRelation(Pointer.HOLONYM_MEMBER),
		  	  				   modelArg.getKRRelation(Pointer.HOLONYM_PART),
		  	  				   modelArg.getKRRelation(Pointer.HOLONYM_SUBSTANCE),
		  	  				   modelArg.getKRRelation(Pointer.HYPONYM),
		  	  				   modelArg.getKRRelation(Pointer.HYPONYM_INSTANCE)}));
		  	            		              
		return new HirstStOngeRelatedness<ISynsetID, Pointer>(modelArg, horizontalRelSet, upwardRelSet, downwardRelSet);
	}
	
	public static void main(String[] args)
	{
		try
		{
			System.out.println("Testing on JWNL implementation.");

			// Exactly one argument is accepted; System.exit here ends the JVM at once rather than
			// passing through the catch block.
			if(args.length != 1)
			{
				System.out.println("Usage:");
				System.out.println("One command line parameter for the path to JWNL file_properties.xml.");					
				System.exit(-1);
			}
			
			// Let's initialize JWNL
			System.out.println("Init de JWNL...");
			
			File propFilePath = new File(args[0]);
			
			if(!propFilePath.exists())
			{
				System.err.println("Unable to find the JWNL file_properties file. I searched on : " +
						propFilePath.getAbsolutePath());
				System.exit(-1);
			}
			
			FileInputStream propFile = new FileInputStream(propFilePath);						
			// JWNL has to be initialized before any dictionary access, so this step precedes
			// building the model and loading the IC table.
			JWNL.initialize(propFile);
			propFile.close();
			System.out.println("Fin de l'init de JWNL...");
			
			// Let's build the KR model
			JWNLKRModel model = new JWNLKRModel();
			
			System.out.println("Loading JWNL IC table...");
			// The IC file's entries are converted into a map keyed by this model's concepts; only
			// Resnik, Lin and Jiang & Conrath take this map, while the other three measures use
			// the model alone.
			Map<IKRConcept<Synset, PointerType>, Double> corpusBasedIC = 
				KrAbstractSimilarityMeasure.convertFromExternalICFile(
						model, JWNLICFileManager.readFromJSLDefinedICFile());
			System.out.println("Loading finished.");
			
			// Let's build the measures
			// Classic W&P
			System.out.println("Building Wu & Palmer measure...");
			// Held as the abstract base type because testSimilarity is called on it, with the
			// other five measures passed as extra arguments.
			KrAbstractSimilarityMeasure wpMeasure = new WuPalmerSimilarity<Synset, PointerType>(model);
			System.out.println("->Building finished.");

			// Classic Rada
			System.out.println("Building Rada measure...");
			RadaDistance<Synset, PointerType> radMeasure = 
				new RadaDistance<Synset, PointerType>(model);
			System.out.println("->Building finished.");

			// Classic Leacock & Chodorow
			System.out.println("Building Leacock & Chodorow measure...");
			LeacockChodorow<Synset, PointerType> lcMeasure = 
				new LeacockChodorow<Synset, PointerType>(model);
			System.out.println("->Building finished.");
			
			// Resnik
			System.out.println("Building Resnik measure...");
			Resnik<Synset, PointerType> resMeasure = 
				new Resnik<Synset, PointerType>(model, corpusBasedIC);
			System.out.println("->Building finished.");

			// Lin
			System.out.println("Building Lin measure...");
			LinSimilarity<Synset, PointerType> linMeasure = 
				new LinSimilarity<Synset, PointerType>(model, corpusBasedIC);
			System.out.println("->Building finished.");
			
			//Jiang & Conrath
			System.out.println("Building Jiang & Conrath measure...");
			JiangConrathSimilarity<Synset, PointerType> jcMeasure = 
				new JiangConrathSimilarity<Synset, PointerType>(model, corpusBasedIC);
			System.out.println("->Building finished.");
			
			// Let's test it.
			
			System.out.println("Loading similarity test file.");
			// Keys are word pairs held as String arrays, which compare by identity, so a lookup
			// with a newly built array will not find an entry.
			Map<String[], Double> similarityDataMap = 
				AbstractSemanticMeasure.loadSimilarityFile(
						AbstractSemanticMeasure.MILLER_CHARLES_BUDANITSKY_06_FILE);
			System.out.println("Loading finished.");
			
			
			System.out.println("Begin the test... (it can take a long time...)");
			
			long startTime = System.currentTimeMillis();
			wpMeasure.testSimilarity(similarityDataMap, true, radMeasure, lcMeasure, resMeasure, linMeasure, jcMeasure);
			long endTime = System.currentTimeMillis();

			System.out.println("Test finished.");
			// The milliseconds are divided as a double, so 12345 ms prints as 12.345s.
			System.out.println("\t->Time : " + ((double)(endTime - startTime)/1000) + "s");
		}
		catch(Exception e)
		{
			// Any failure during initialization, loading or testing ends here; the trace is
			// printed and main returns without a failing exit status.
			System.err.println("Exception :");
			e.printStackTrace();
		}
	}
}
