/*
 * Computes Lin similarity 2·IC(ccp) / (IC(a) + IC(b)) for two synsets, where ccp is the common
 * ancestor found by findCCP. Identical synsets score 1, and pairs with no ccp score 0, including
 * when findCCP throws a JWNLException. The main method initializes JWNL from one properties file
 * path, loads the bundled IC table and runs the Miller-Charles test set.
 */
package jsl.measure.jwnl;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.Synset;

/**
 * Lin similarity measure.
 * <p>
 * {@code sim_{Lin} = 2* ic(ccp) / (ic( a ) + ic( b ))}
 * 
 */
public class Lin extends JWNLAbstractSimilarityMeasure {

	public Lin() {
		super(true);
	}

	public Lin(IConceptInformationContent<Synset> icm) {
		super(true, icm);
	}

	public Lin(Map<Synset, Double> map) {
		super(true, map);
	}

	@Override
	public double calculateSimilarity(Synset a, Synset b) {
		if (a.equals(b)) {
			if(getDebug()) System.out.println("Equality : " + a.getWord(0).getLemma());
			return 1;
		}

		Synset ccp = null;

		try {
			ccp = findCCP(a, b);
		}
		catch (JWNLException e) {
			System.err.println("Impossible to compute CCP: JWNLException");
		}

		if (ccp == null) {
			if(getDebug()) System.out.println("No CCP");
			return 0;
		}
		if(getDebug()) System.out.println("CCP of " + a.getWord(0).getLemma() + " and " + b.getWord(0).getLemma() + " is " + ccp.getWord(0));
		double ia = getIC(a);
		double ib = getIC(b);
		double ic = getIC(ccp);

		// With IC(a) = 5, IC(b) = 7 and IC(ccp) = 3 this gives 6 / 12 = 0.5.
		return 2 * ic / (ia + ib);
	}

	// Execution

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		try {
			// Exactly one argument, the JWNL properties file path, is accepted, and any other
			// count prints usage and exits with -1.
			if (args.length != 1) {
				System.out.println("Usage:");
				System.out.println("One command line parameter for the path to JWNL file_properties.xml.");
				System.exit(-1);
			}

			System.out.println("Init de JWNL...");
			File propertiesFile = new File(args[0]);
			if(!propertiesFile.exists()) {
				System.err.println("Unable to find the JWNL file_properties file. I searched on : " + propertiesFile.getAbsolutePath());
				System.exit(-1);
			}
			FileInputStream propFile = new FileInputStream(propertiesFile);
			JWNL.initialize(propFile);
			propFile.close();
			System.out.println("Fin de l'init de JWNL...");

			System.out.println("Creation de l'instance de mesure...");
			
			// Null comes back here when the bundled IC file cannot be read.
			Map<Synset, Double> map = JWNLICFileManager.readFromJSLDefinedICFile();
			JWNLAbstractSimilarityMeasure mySM = new Lin(map);
			
			System.out.println("Fin de la creation de l'instance de mesure.");
			mySM.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), true);
		}
		catch (Exception e) {
			System.err.println("Exception :");
			e.printStackTrace();
		}
	}
}
