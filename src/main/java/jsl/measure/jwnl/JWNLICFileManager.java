/*
 * Converts WordNet synsets to and from the string keys of the information-content file handled by
 * ICFileManager. It computes IC values for every noun, verb, adjective and adverb synset into one
 * output file, and loads the bundled precomputed IC table. keyCode and keyUnCode must stay inverse
 * to each other, since written keys are later turned back into synsets. The main method is a
 * command-line tool that initializes JWNL from a properties file, picks an IC method and runs
 * computeICForAllPOS.
 */
package jsl.measure.jwnl;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.ICFileManager;
import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.dictionary.Dictionary;

public class JWNLICFileManager extends ICFileManager<Synset>{

	public JWNLICFileManager(IConceptInformationContent<Synset> icm) {
		super(icm);
	}

	@Override
	public String keyCode(Synset obj) {
		// The key is the synset offset and the POS label joined by a dash, so offset 2084071 with
		// label x gives "2084071-x".
		return obj.getOffset() + "-" + obj.getPOS().getLabel();
	}

	@Override
	public Synset keyUnCode(String s) {
		// Dictionary lookups need JWNL to be initialized, so an uninitialized library yields null
		// rather than an exception.
		if(!JWNL.isInitialized()) {
			System.err.println("JWNL is not initialized.");
			return null;
		}
		try {
			// code[0] is the offset and code[1] the POS label. A non-numeric offset throws
			// NumberFormatException, while a JWNLException from the lookup yields null.
			String[] code = s.split("-");
			POS pos = POS.getPOSForLabel(code[1]);
			long offset = Long
					.valueOf(code[0]);
			return Dictionary.getInstance().getSynsetAt(
					pos, offset);
		}
		catch (JWNLException e) {
			return null;
		}
	}
	
	public void computeICForAllPOS(String outputFile) throws JWNLException, IOException {
		Iterator<Synset> iteratorNoun = Dictionary.getInstance().getSynsetIterator(POS.NOUN);
		Iterator<Synset> iteratorVerb = Dictionary.getInstance().getSynsetIterator(POS.VERB);
		Iterator<Synset> iteratorAdj = Dictionary.getInstance().getSynsetIterator(POS.ADJECTIVE);
		Iterator<Synset> iteratorAdv = Dictionary.getInstance().getSynsetIterator(POS.ADVERB);
		// Only the first pass, for nouns, gets false. The verb, adjective and adverb passes get
		// true and write to the same outputFile after it.
		this.computeICAndWrite(iteratorNoun, outputFile, false);
		this.computeICAndWrite(iteratorVerb, outputFile, true);
		this.computeICAndWrite(iteratorAdj, outputFile, true);
		this.computeICAndWrite(iteratorAdv, outputFile, true);
	}
	
	public static final Map<Synset, Double> readFromJSLDefinedICFile() {
		// No IC method is needed because this instance only reads an existing file.
		JWNLICFileManager icFile = new JWNLICFileManager(null);
		String nameFile = AbstractSemanticMeasure.IC_JWNL_SECO_WN2_0;
		try {
			// The file is loaded from the classpath, and an IOException prints a hint and returns
			// null.
			return icFile.read(JWNLICFileManager.class.getResourceAsStream(nameFile));
		}
		catch (IOException e) {
			System.err.println("To use this method, you must use the Full jar version or IC_Files version.");
			return null;
		}
	}

	public static void main(String[] args) {
		System.out.println("IC precomputation in file program.");
		System.out.println("----------------------------------");
		if(args.length != 3) {
			System.out.println("Need three parameters:");
			System.out.println("\tFirst : The JWNL properties file path.");
			System.out.println("\tSecond: The output file path.");
			System.out.println("\tThird : The IC method to use, 1-NunoSeco, 2-Zhong.");
			System.exit(-1);
		}
		
		String jwnlFiles = args[0];
		String fileName = args[1];
		
		int methodNumber = 0;
		try {
			methodNumber = Integer.valueOf(args[2]);
		}
		catch (NumberFormatException nfe) {
			System.err.println("Third parameter is not a number.");
			System.exit(-1);
		}

		System.out.println("JWNL properties file : " + jwnlFiles);
		
		// JWNL init
		try {

			FileInputStream propFile = new FileInputStream(jwnlFiles);
			JWNL.initialize(propFile);
			propFile.close();

			// Polls every 100 ms until JWNL reports it is initialized, before any dictionary
			// access.
			while (!JWNL.isInitialized()) {
				Thread.sleep(100);
			}

		}
		catch (Exception e) {
			System.err.println("Error while initializing JWNL:");
			e.printStackTrace();
			System.exit(-1);
		}
		
		System.out.println("JWNL initialized.");
		
		// IC method init.
		IConceptInformationContent<Synset> icm = null;
		switch (methodNumber) {
		case 1:
			icm = new NunoSecoWordNetIC();
			break;

		case 2:
			icm = new ZhongIC();
			break;
			
		// Exits before icm, still null here, is dereferenced below.
		default:
			System.err.println("The number "+methodNumber+" is not a valid choice.");
			System.exit(-1);
			break;
		}

		System.out.println("IC method : " + icm.getClass().getName());
		
		// Computing.
		System.out.println("Compute and write the IC values.");
		JWNLICFileManager writer = new JWNLICFileManager(icm);
		try {
			writer.computeICForAllPOS(fileName);
		}
		catch (JWNLException e) {
			System.err.println("Error while computing IC values.");
			e.printStackTrace();
			System.exit(-1);
		}
		catch (IOException e) {
			System.err.println("Error while writing the file.");
			e.printStackTrace();
			System.exit(-1);
		}
		
		System.out.println("File written successfully, end of program.");
	}

}
