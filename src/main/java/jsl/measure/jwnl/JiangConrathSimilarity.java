/*
 * Turns the Jiang-Conrath distance into a similarity by passing each synset pair to an internal
 * JiangConrathDistance and returning 1 - distance / 2, with 1 for identical synsets. The IC source
 * given to a constructor reaches only that inner distance object, which does the IC lookups. The
 * main method initializes JWNL, loads the bundled IC table and times a run over the Miller-Charles
 * word pairs.
 */
package jsl.measure.jwnl;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNL;
import net.didion.jwnl.data.Synset;

/**
 * Jiang and Conrath
 * <p>
 * {@code sim_{JC} = 1 - distJC / 2 }
 * <p>
 * 
 */
public class JiangConrathSimilarity extends JWNLAbstractSimilarityMeasure {

	private JiangConrathDistance jcDistance = null;

	public JiangConrathSimilarity() {
		super(true);
		jcDistance = new JiangConrathDistance();
	}

	public JiangConrathSimilarity(IConceptInformationContent<Synset> icm) {
		super(true);
		this.jcDistance = new JiangConrathDistance(icm);
	}

	public JiangConrathSimilarity(Map<Synset, Double> map) {
		super(true);
		this.jcDistance = new JiangConrathDistance(map);
	}
	
	@Override
	public void setDebug(boolean debug) {
		super.setDebug(debug);
		// Forwarded so that the inner distance object prints its CCP and equality traces too.
		this.jcDistance.setDebug(debug);
	}

	@Override
	public double calculateSimilarity(Synset a, Synset b) {
		if (a.equals(b)) {
			if(getDebug()) System.out.println("Equality : " + a.getWord(0));
			return 1;
		}

		// A distance of 2, returned when no common ancestor exists, maps to 0, and a distance of 1
		// maps to 0.5.
		return 1 - jcDistance.calculateSimilarity(a, b) / 2;
	}

	// Execution
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		try {
			if (args.length == 0 || args.length > 2) {
				System.out.println("Usage:");
				System.out.println("First command line parameter is the path to JWNL file_properties.xml.");
				System.out.println("[Second command line parameter is the path to ic_values file. (optional)]");
				System.exit(-1);
			}

			String filePath = args[0];
			System.out.println("Initialize JWNL...");
			System.out.println("\t->File : " + filePath);
			File propertiesFile = new File(filePath);
			if(!propertiesFile.exists()) {
				System.err.println("Unable to find the JWNL file_properties file. I searched on : " + propertiesFile.getAbsolutePath());
				System.exit(-1);
			}
			FileInputStream propFile = new FileInputStream(propertiesFile);
			JWNL.initialize(propFile);
			propFile.close();
			System.out.println("JWNL is initialized.");

			System.out.println("Creation de l'instance de mesure...");
			Map<Synset, Double> map = JWNLICFileManager.readFromJSLDefinedICFile();

			JWNLAbstractSimilarityMeasure mySM = new JiangConrathSimilarity(map);
			System.out.println("Fin de la creation de l'instance de mesure.\n");
			long debut = System.currentTimeMillis();
			mySM.testSimilarity(loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE), false);
			long fin = System.currentTimeMillis();

			// Elapsed milliseconds are divided by 1000, so 2500 ms prints 2.5s.
			System.out.println("\t->Time : " + ((double) (fin - debut) / 1000d) + "s");
		}
		catch (Exception e) {
			System.err.println("Exception :");
			e.printStackTrace();
		}
	}
}
