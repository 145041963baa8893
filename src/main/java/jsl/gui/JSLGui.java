/*
 * Opens a Swing window that compares two words with WordNet-based measures picked by check boxes.
 * The WordNet model and the information content table are loaded once, before any component is
 * built. Each measure is created on first use and then kept in a field, except Mazuel & Sabouret,
 * which is rebuilt when the TC_X value changes. Compute runs computeSim on the event thread: it
 * checks the words, then prints normalized scores, synset counts, information content and the
 * shortest taxonomic path. It then starts a PathComputation thread that looks for a shorter path
 * over any relation, after asking any earlier thread to stop, so only the latest click shows a
 * global path.
 */
package jsl.gui;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.Pointer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jsl.measure.jwi.JWIICFileManager;
import jsl.measure.kr.JiangConrathSimilarity;
import jsl.measure.kr.KrAbstractSimilarityMeasure;
import jsl.measure.kr.LeacockChodorow;
import jsl.measure.kr.LinSimilarity;
import jsl.measure.kr.MazuelSemanticUnrelatedness;
import jsl.measure.kr.RadaDistance;
import jsl.measure.kr.Resnik;
import jsl.measure.kr.WuPalmerSimilarity;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;
import jsl.tools.KRJWIExample;
import jsl.tools.KRPath;
import jsl.tools.KRPathFinder;

public class JSLGui extends JFrame {

	private static final long serialVersionUID = 2606538056674370740L;

	/**
	 * Le modèle de la KR (ici WordNet;).
	 */
	private JWIKRModel krModel = null;
	
	/**
	 * La table d'information content utilisée par certaines métriques (Resnik,
	 * Lin, Jiang-Conrath & Mazuel-Sabouret)
	 */
	private Map<IKRConcept<ISynsetID, Pointer>, Double> icKRTable = null;

	/**
	 * La métrique d'hirst et St-Onge
	 */
	private KrAbstractSimilarityMeasure hirstOnge = null;
	/**
	 * La métrique de wu et Palmer
	 */
	private KrAbstractSimilarityMeasure wuPalmer = null;
	/**
	 * La métrique de Rada
	 */
	private KrAbstractSimilarityMeasure rada = null;
	/**
	 * La métrique de Leacock et Chodorow
	 */
	private KrAbstractSimilarityMeasure leacockChodorow = null;
	/**
	 * La métrique de Resnik
	 */
	private KrAbstractSimilarityMeasure resnik = null;
	/**
	 * La métrique de Lin
	 */
	private KrAbstractSimilarityMeasure lin = null;
	/**
	 * La métrique de Jiang & Conrath
	 */
	private KrAbstractSimilarityMeasure jiangConrath = null;
	/**
	 * La métrique de Mazuel & Sabouret
	 */
	private KrAbstractSimilarityMeasure mazuel = null;

	/**
	 * Le facteur de propagation pour la métrique de Mazuel & Sabouret
	 */
	private double MAZUEL_FACTOR = 0.4;

	private JTextField mot1Field = new JTextField(15); 
	private JTextField mot2Field = new JTextField(15);
	/**
	 * The default text "0.4" equals the initial MAZUEL_FACTOR, so the first Mazuel build uses 0.4
	 * unless the user edits the field.
	 */
	private JTextField tcField = new JTextField("0.4", 10);

	private JCheckBox resnikBox = new JCheckBox("Resnik");
	private JCheckBox linBox = new JCheckBox("Lin");
	private JCheckBox mazuelBox = new JCheckBox("Mazuel & Sabouret");
	private JCheckBox radaBox = new JCheckBox("Rada");
	private JCheckBox leacockBox = new JCheckBox("Leacock & Chodorow");
	private JCheckBox hirstongeBox = new JCheckBox("Hirst & St-Onge");
	private JCheckBox jcBox = new JCheckBox("Jiang & Conrath");
	private JCheckBox wuPalmerBox = new JCheckBox("Wu & Palmer");
	
	private JTextArea textArea = new JTextArea(20,50);

	
	/**
	 * loadingModel runs before any component is created, so the window appears only after WordNet
	 * and the IC table are loaded.
	 */
	public JSLGui(){
		super("Jave Similarity Library - GUI");
		
		loadingModel();
		
		this.setLayout(new BorderLayout());
		
		JPanel topPanel = new JPanel(new GridLayout(2,1));
		
		// Four components go into this one-row grid; because the row count is nonzero, Swing's
		// GridLayout derives the column count from the components and places all four in one row.
		JPanel wordPanel = new JPanel(new GridLayout(1,3));
		
		JPanel word1Panel = new JPanel();
		word1Panel.add(new JLabel("Word 1:"));
		word1Panel.add(mot1Field);
		
		JPanel word2Panel = new JPanel();
		word2Panel.add(new JLabel("Word 2:"));
		word2Panel.add(mot2Field);

		JPanel mazuelParamPanel = new JPanel();
		mazuelParamPanel.add(new JLabel("TC_X: "));
		mazuelParamPanel.add(tcField);
		
		JButton goButton = new JButton("Compute");
		// The listener runs on the event dispatch thread, so building a measure and computing
		// scores both block the window until computeSim returns.
		goButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				System.out.println("User valid.");
				computeSim(mot1Field.getText(), mot2Field.getText());
			}
		});
		
		wordPanel.add(word1Panel);
		wordPanel.add(word2Panel);
		wordPanel.add(mazuelParamPanel);
		wordPanel.add(goButton);

		JPanel checkboxPanel = new JPanel();
		
		checkboxPanel.add(radaBox);
		checkboxPanel.add(resnikBox);
		checkboxPanel.add(wuPalmerBox);
		checkboxPanel.add(linBox);
		checkboxPanel.add(leacockBox);
		checkboxPanel.add(jcBox);
		checkboxPanel.add(hirstongeBox);
		checkboxPanel.add(mazuelBox);
		
		topPanel.add(wordPanel);
		topPanel.add(checkboxPanel);
		
		textArea.setEditable(false);
		
		add(topPanel, BorderLayout.NORTH);
		add(new JScrollPane(textArea), BorderLayout.CENTER);
		
		pack();
		setVisible(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	
	
	/**
	 * Opens WordNet from a fixed directory, wraps it in the KR model, then reads the IC file and
	 * converts it so its keys are concepts of that model. Resnik, Lin, Jiang & Conrath and Mazuel
	 * receive icKRTable when they are built, so this must run before any getter. Elapsed time is
	 * printed in seconds: for example, 2500 ms prints 2.5s.
	 */
	private void loadingModel() {
		System.out.println("Init de WordNet...");
		Dictionary dict = JWITools.openDictionary("/usr/share/wordnet");
		System.out.println("Fin de l'init de WordNet...");
		krModel = new JWIKRModel(dict);
		long initialTime = System.currentTimeMillis();
		System.out.println("Loading JWI IC table...");
		Map table = JWIICFileManager.readFromJSLDefinedICFile();
		icKRTable = KrAbstractSimilarityMeasure.convertFromExternalICFile(krModel, table);
		System.out.println("Loading finished.");
		long finalTime = System.currentTimeMillis();
		System.out.println("\t->Time : " + (finalTime - initialTime) / 1000.0 + "s");
	}

	/**
	 * Each getter builds its measure only while its field is null. The first Compute with that box
	 * checked pays the build cost, and later clicks reuse the same instance.
	 */
	private KrAbstractSimilarityMeasure getHirstOnge(){
		if(hirstOnge == null){
			System.out.println("Building Hirst & StOnge measure...");
			hirstOnge = KRJWIExample.getKR_JWI_HirstStOngeMeasure(krModel);
			System.out.println("->Building finished.");
		}

		return hirstOnge;
	}

	private KrAbstractSimilarityMeasure getWuPalmer(){
		if(wuPalmer == null){
			System.out.println("Building Wu & Palmer measure...");
			wuPalmer = new WuPalmerSimilarity<ISynsetID, Pointer>(krModel);
			System.out.println("->Building finished.");
		}

		return wuPalmer;
	}

	private KrAbstractSimilarityMeasure getRada(){
		if(rada == null){
			System.out.println("Building Rada measure...");
			rada = new RadaDistance<ISynsetID, Pointer>(krModel);
			System.out.println("->Building finished.");
		}

		return rada;
	}

	private KrAbstractSimilarityMeasure getLeacockChodorow(){
		if(leacockChodorow == null){
			System.out.println("Building Leacock & Chodorow measure...");
			leacockChodorow = new LeacockChodorow<ISynsetID, Pointer>(krModel);
			System.out.println("->Building finished.");
		}

		return leacockChodorow;
	}

	private KrAbstractSimilarityMeasure getResnik(){
		if(resnik == null){
			System.out.println("Building Resnik measure...");
			resnik = new Resnik<ISynsetID, Pointer>(krModel, icKRTable);
			System.out.println("->Building finished.");
		}

		return resnik;
	}

	private KrAbstractSimilarityMeasure getLin(){
		if(lin == null){
			System.out.println("Building Lin measure...");
			lin = new LinSimilarity<ISynsetID, Pointer>(krModel, icKRTable);
			System.out.println("->Building finished.");
		}

		return lin;
	}
	private KrAbstractSimilarityMeasure getJiangConrath(){
		if(jiangConrath == null){
			System.out.println("Building Jiang & Conrath measure...");
			jiangConrath = new JiangConrathSimilarity<ISynsetID, Pointer>(krModel, icKRTable);
			System.out.println("->Building finished.");
		}

		return jiangConrath;
	}

	/**
	 * Re-reads TC_X on every call. Suppose the field holds "0.6" while the stored factor is 0.4.
	 * The values differ, so the measure is rebuilt with meronym weights of 0.6 and the stored
	 * factor becomes 0.6. A following click with "0.60" parses to the same double and reuses that
	 * instance.
	 */
	private KrAbstractSimilarityMeasure getMazuel(){
		double newFactor = MAZUEL_FACTOR;
		try{
			// If the text cannot be parsed, newFactor keeps the stored value. The existing measure
			// is then reused, or on the first call it is built with the previous factor.
			newFactor = Double.valueOf(tcField.getText());
		}catch (NumberFormatException e) {
			// valeur invalide : on garde l'ancien facteur
		}

		if((mazuel == null) || (newFactor != MAZUEL_FACTOR)){
			MAZUEL_FACTOR = newFactor;

			System.out.println("Building Mazuel measure...");
			Map weightTable = new Hashtable();
			// The three meronym relations get the TC_X weight and the two hypernym relations get
			// 0.0; relations not put here are absent from the table. Hashtable rejects null keys
			// and values, so each getKRRelation call here must return a relation.
			weightTable.put(krModel.getKRRelation(Pointer.MERONYM_MEMBER), MAZUEL_FACTOR);
			weightTable.put(krModel.getKRRelation(Pointer.MERONYM_PART), MAZUEL_FACTOR);
			weightTable.put(krModel.getKRRelation(Pointer.MERONYM_SUBSTANCE), MAZUEL_FACTOR);
			weightTable.put(krModel.getKRRelation(Pointer.HYPERNYM), 0.0);
			weightTable.put(krModel.getKRRelation(Pointer.HYPERNYM_INSTANCE), 0.0);
			mazuel = new MazuelSemanticUnrelatedness<ISynsetID, Pointer>(krModel, weightTable, icKRTable);
			System.out.println("->Building finished.");
		}

		return mazuel;
	}

	private void computeSim(String mot1, String mot2){
		System.out.println("Les mots sont:");
		System.out.println(mot1);
		System.out.println(mot2);
		
		// The output is cleared first, so each click, even one rejected by the checks below,
		// replaces the previous text.
		textArea.setText("");
		
		if(mot1.equals("")){
			updateTextArea("The first word is an empty string...");
			return;
		}
		if(mot2.equals("")){
			updateTextArea("The second word is an empty string...");
			return;
		}

		// An empty concept set is treated as the word being absent from WordNet. The same lookup
		// is repeated further down to count and list the synsets.
		if(krModel.getKRConcept(mot1).isEmpty()){
			updateTextArea("The word " + mot1 + " does not exist in WordNet");
			return;
		}
		if(krModel.getKRConcept(mot2).isEmpty()){
			updateTextArea("The word " + mot2 + " does not exist in WordNet");
			return;
		}

		// Measures are added in the order of these tests, not the order of the check-box panel.
		// The first entry also supplies the information content values printed later.
		Vector<KrAbstractSimilarityMeasure> measureSet = new Vector<KrAbstractSimilarityMeasure>();

		if(resnikBox.isSelected()){
			measureSet.add(getResnik());
		}
		if(linBox.isSelected()){
			measureSet.add(getLin());
		}
		if(radaBox.isSelected()){
			measureSet.add(getRada());
		}
		if(leacockBox.isSelected()){
			measureSet.add(getLeacockChodorow());
		}
		if(hirstongeBox.isSelected()){
			measureSet.add(getHirstOnge());
		}
		if(wuPalmerBox.isSelected()){
			measureSet.add(getWuPalmer());
		}
		if(jcBox.isSelected()){
			measureSet.add(getJiangConrath());
		}
		if(mazuelBox.isSelected()){
			measureSet.add(getMazuel());
		}

		if(measureSet.isEmpty()){
			updateTextArea("you have to select at least one measure");
			return;
		}

		// When the box is checked, getMazuel has just run, so the factor shown is the one the
		// current Mazuel instance was built with.
		if(mazuel != null && mazuelBox.isSelected()){
			updateTextArea("Current TC_X is: " + MAZUEL_FACTOR + "\n\n");
		}
		updateTextArea("Results (converted to similarity between [0,1]) are:\n");
		double currentSim = 0;

		for(KrAbstractSimilarityMeasure m: measureSet){
			// Scores are divided by each measure's extreme value, and a distance is inverted. For
			// example, a distance of 3 with extreme value 12 gives 0.25, which is printed as 0.75.
			currentSim = m.calculateSimilarity(mot1, mot2)/m.getExtremValue();
			if(!m.isSimilarityMeasure()){
				currentSim = 1 - currentSim;
			}
			updateTextArea(m.getClass().getSimpleName() + ":\t" + currentSim + "\n");
		}

		updateTextArea("\n");

		Set<IKRConcept<ISynsetID, Pointer>> setOfConcept1 = krModel.getKRConcept(mot1);
		updateTextArea("Number of synsets for word " + mot1 + ": " + setOfConcept1.size() + "\n");
		Set<IKRConcept<ISynsetID, Pointer>> setOfConcept2 = krModel.getKRConcept(mot2);
		updateTextArea("Number of synsets for word " + mot2 + ": " + setOfConcept2.size() + "\n");

		updateTextArea("\nInformation content of nodes:\n");
		for(IKRConcept<ISynsetID, Pointer> c: setOfConcept1){
			// Each concept's information content comes from the first measure in measureSet,
			// whichever type that is.
			updateTextArea(c.toString() + ": " + measureSet.iterator().next().getIC(c) + "\n");
		}

		for(IKRConcept<ISynsetID, Pointer> c: setOfConcept2){
			updateTextArea(c.toString() + ": " + measureSet.iterator().next().getIC(c) + "\n");
		}

		updateTextArea("\nShortest hierarchical path:\n");
		List<IKRConcept<ISynsetID, Pointer>> shortestPath = null;
		List<IKRConcept<ISynsetID, Pointer>> currentPath = null;
		// Every pair of synsets is tried. The strict comparison keeps the first of several equally
		// short taxonomic paths.
		for(IKRConcept<ISynsetID, Pointer> c1 : setOfConcept1){
			for(IKRConcept<ISynsetID, Pointer> c2 : setOfConcept2){
				currentPath = KRPathFinder.findShortestTaxonomicPath(c1, c2);

				if((shortestPath == null) || (currentPath.size() < shortestPath.size())){
					shortestPath = currentPath;
				}
			}
		}

		for(IKRConcept<ISynsetID, Pointer> node: shortestPath){
			updateTextArea(node + "\n");
		}
		
		// The earlier thread is only flagged, not joined; it may keep searching until its next
		// check of the flag, but its result will not be displayed.
		if(pathComputation != null){
			pathComputation.stopWhenPossible();
		}
		// The taxonomic path length becomes the limit for the search over all relations, bounding
		// the background search.
		pathComputation = new PathComputation(setOfConcept1, setOfConcept2, shortestPath.size());
		pathComputation.start();		
	}
	
	private PathComputation pathComputation = null;
	
	/**
	 * Appends by reading the whole text and setting it again, so each call copies the full current
	 * content.
	 */
	private void updateTextArea(String s){
		String old = textArea.getText();
		textArea.setText(old + s);
	}
	
	/**
	 * Gives each PathComputation thread a sequential name; it is incremented only in the
	 * constructor.
	 */
	private static int count = 1;
	private class PathComputation extends Thread{
		public PathComputation(Set<IKRConcept<ISynsetID, Pointer>> s1, Set<IKRConcept<ISynsetID, Pointer>> s2, int limit){
			super("PathComputation Thread-" +  count++);
			mot1Set = s1;
			mot2Set = s2;
			this.limit = limit;
		}
		
		/**
		 * Only raises the flag. run checks it before each synset of the first word, before each
		 * pair, and again on the event thread before printing.
		 */
		public void stopWhenPossible(){
			stopRequested = true;
		}
		
		private Set<IKRConcept<ISynsetID, Pointer>> mot1Set = null;
		private Set<IKRConcept<ISynsetID, Pointer>> mot2Set = null;
		
		private int limit = -1;
		
		/**
		 * volatile so that the flag written on the event thread is seen by the worker's loop.
		 */
		private volatile boolean stopRequested = false;
		
		@Override
		public void run() {
			System.out.println("Thread " + getName() + " is running.");
			KRPath currentPath, shortestPath = null;
			
			for(IKRConcept<ISynsetID, Pointer> c1 : mot1Set){
				if(stopRequested){
					break;
				}
				
				for(IKRConcept<ISynsetID, Pointer> c2 : mot2Set){
					if(stopRequested){
						break;
					}
					currentPath = KRPathFinder.findShortestPath(c1, c2, limit);

					// Empty paths are skipped. If every pair returns an empty path, result stays
					// null and the text "null" is printed.
					if(((shortestPath == null) || (currentPath.size() < shortestPath.size())) && !currentPath.isEmpty()){
						shortestPath = currentPath;
					}
				}
			}
			final KRPath result = shortestPath;
			// The text area is only touched on the event thread, where a later click sets stopRequested.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					// A thread stopped after its search finished still discards its result,
					// because this check runs on the event thread after any later click has set
					// the flag.
					if(!stopRequested){
						updateTextArea("\nShortest global path:\n");
						updateTextArea(result + "\n");
					}
				}
			});
			System.out.println("Thread " + getName() + " is out.");
		}
	}
	
	
	public static void main(String[] args) {
		
		
		new JSLGui();

	}

}
