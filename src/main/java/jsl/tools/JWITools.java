package jsl.tools;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;
import edu.mit.jwi.morph.WordnetStemmer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import jsl.measure.kr.KrAbstractSimilarityMeasure;
import jsl.model.kr.AbstractKRModel;

/**
 * The purpose of this class is to be a repository of useful tools for Word Sense Disambiguation 
 * using JWI implementation of WordNet.
 */
public class JWITools {
	
	/**
	 * Class constructor.
	 */
	private JWITools() {}
	
	/**
	 * Compute the paths between the given synset and all the synsets which do not have any ancestors.
	 * Ancestors are reached through hypernym and hypernym instance links.
	 * @param dictionary A connection to WordNet.
	 * @param synset The given synset for which we are computing the paths to top hierarchy concepts.
	 * @return A list of vector, each vector correspond to a path: The first element is the given synset,
	 * each following element is the parent of the previous one.
	 */
	public static List<Vector<ISynset>> getPathsToRoot(Dictionary dictionary, ISynset synset) {
		// Each returned path starts at synset and ends at a synset with no hypernym. For example,
		// A with two parents B and C, both roots, gives [A, B] and [A, C].
		List<ISynsetID> ancestors = getAllAncestors(dictionary, synset);
		List<Vector<ISynset>> pathsToRoot = null;
		if(ancestors.isEmpty()) { // Stopping criteria
			pathsToRoot = new Vector<Vector<ISynset>>();
			Vector<ISynset> path = new Vector<ISynset>();
			path.add(synset);
			pathsToRoot.add(path);
		} else if(ancestors.size() == 1) { // Single ancestor
			// Each recursive call builds new vectors, so putting synset at the front here does not
			// touch paths held elsewhere.
			pathsToRoot = getPathsToRoot(dictionary, dictionary.getSynset(ancestors.get(0)));
			for (Vector<ISynset> path : pathsToRoot) {
				path.add(0, synset);
			}
		} else { // Several ancestors
			pathsToRoot = new Vector<Vector<ISynset>>();
			List<Vector<ISynset>> currentPaths;
			for (ISynsetID parentID : ancestors) {
				currentPaths = getPathsToRoot(dictionary, dictionary.getSynset(parentID));
				for (Vector<ISynset> currentPath : currentPaths) {
					currentPath.add(0, synset);
				}
				pathsToRoot.addAll(currentPaths);
			}
		}
		return pathsToRoot;
	}
	
	/**
	 * Hypernyms are listed first, then instance hypernyms; duplicates are kept.
	 */
	public static List<ISynsetID> getAllAncestors(Dictionary dictionary, ISynset synset) {
		List<ISynsetID> results = new Vector<ISynsetID>();
		results.addAll(synset.getRelatedSynsets(Pointer.HYPERNYM));
		results.addAll(synset.getRelatedSynsets(Pointer.HYPERNYM_INSTANCE));
		return results;
	}
	
	public static List<ISynsetID> getAllChildren(Dictionary dictionary, ISynset synset) {
		List<ISynsetID> results = new Vector<ISynsetID>();		
		results.addAll(synset.getRelatedSynsets(Pointer.HYPONYM));
		results.addAll(synset.getRelatedSynsets(Pointer.HYPONYM_INSTANCE));
		return results;
	}

	// Both paths end at a root: align their tails and return the first common synset.
	private static ISynset findCCPFromVector(List<ISynset> vector1, List<ISynset> vector2) {
		int shift1 = 0;
		int shift2 = 0;
		if(vector1.size() > vector2.size()) {
			shift1 = vector1.size() - vector2.size();
		} else if(vector1.size() < vector2.size()) {
			shift2 = vector2.size() - vector1.size();
		}
		int index1 = shift1;
		int index2 = shift2;
		ISynset current;
		do {
			current = vector1.get(index1++);
			if(current.equals(vector2.get(index2++))) {
				return current;
			}
		} while(index1 < vector1.size());
		return null;
	}
	
	/**
	 * Look for the deepest common parent of two synsets.
	 * @param dictionary A connection to WordNet.
	 * @param synset1
	 * @param synset2
	 * @return The common parent, or null if one of the synsets is null or they have none.
	 */
	public static ISynset findCCP(Dictionary dictionary, ISynset synset1, ISynset synset2) {
		if(synset1 == null || synset2 == null) {
			return null;
		} else if(synset1.equals(synset2)) {
			return synset1;
		}
		List<Vector<ISynset>> pathsToRoot1 = getPathsToRoot(dictionary, synset1);
		List<Vector<ISynset>> pathsToRoot2 = getPathsToRoot(dictionary, synset2);
		ISynset ccp = null;
		int bestDepth = 0;
		ISynset currentCCP;
		for (Vector<ISynset> currentPath1 : pathsToRoot1) {
			for (Vector<ISynset> currentPath2 : pathsToRoot2) {
				currentCCP = findCCPFromVector(currentPath1, currentPath2);
				// The depth of the CCP is the number of path1 entries after it. For size 6 with
				// the CCP at index 2, that is 3. Because the test is >=, a later pair with equal
				// depth replaces an earlier one.
				int currentDepth = currentPath1.size() - (currentPath1.indexOf(currentCCP) + 1);
				if(currentCCP != null && currentDepth >= bestDepth) {
					bestDepth = currentDepth;
					ccp = currentCCP;
				}
			}
		}
		
		return ccp;
	}
	
	/** Look for the shortest taxonomic path between two synsets, via the CCP.
	 *  If the CCP is not found, the shortest taxonomic path between the synsets is not defined.
	 *  @param dictionary A connection to WordNet.
	 *  @param synset1
	 *  @param synset2
	 *  @return List of synsets going from synset1 up to the CCP (always included) and down to synset2.
	 *  Null if one of the synsets is null or if no CCP is found.
	 */
	public static List<ISynset> findShortestTaxonomicPath(Dictionary dictionary,ISynset synset1, ISynset synset2){
		if(synset1 == null || synset2 == null) {
			return null;
		} else if(synset1.equals(synset2)) {
			List<ISynset> shortestTaxonomicPath = new Vector<ISynset>();
			shortestTaxonomicPath.add(synset1);
			return shortestTaxonomicPath;
		}
		
		List<ISynset> shortestTaxonomicPath = null;
		
		List<Vector<ISynset>> pathsToRoot1 = getPathsToRoot(dictionary, synset1);
		List<Vector<ISynset>> pathsToRoot2 = getPathsToRoot(dictionary, synset2);
		ISynset ccp;
		int currentPathLength;
		int bestDepth = 0;
		int indexCCPv1, indexCCPv2, currentDepth;
		for (Vector<ISynset> currentPath1 : pathsToRoot1) {
			for (Vector<ISynset> currentPath2 : pathsToRoot2) {
				ccp = findCCPFromVector(currentPath1, currentPath2);
				if(ccp == null) {
					continue;
				}
				
				indexCCPv1 = currentPath1.indexOf(ccp);
				indexCCPv2 = currentPath2.indexOf(ccp);
				
				// Count of edges: synset1 to the CCP plus synset2 to the CCP. A path with this
				// many edges holds one more synset.
				currentPathLength = indexCCPv1 + indexCCPv2 ;
				currentDepth = currentPath1.size() - (indexCCPv1 + 1);
				
				// On equal length, the pair whose CCP is deeper on path1 wins.
				if(shortestTaxonomicPath == null ||
					currentPathLength < shortestTaxonomicPath.size() - 1 || 
					((currentPathLength == shortestTaxonomicPath.size() - 1) && bestDepth < currentDepth)) {
					
					shortestTaxonomicPath = new Vector<ISynset>();
					bestDepth = currentDepth;
					
					// path1 is copied without the CCP, then path2 is walked from the CCP down to
					// synset2. For indexes 2 and 1, this gives [s1, p1, ccp, s2]: 4 synsets for 3
					// edges.
					shortestTaxonomicPath.addAll(currentPath1.subList(0, indexCCPv1));
					for (int i = indexCCPv2; i >= 0; i--) {
						shortestTaxonomicPath.add(currentPath2.get(i));
					}
					// Consistency check between the edge count and the built list; it only reports
					// and does not change the result.
					if(currentPathLength + 1 != shortestTaxonomicPath.size()) {
						System.err.println("Error: Shortest path between " + synset1 + " and " + synset2 + " computes an error.");
						System.err.println("CurrentPathLenght: " + currentPathLength);
						System.err.println("Vector size: " + shortestTaxonomicPath.size());
					}
				}
			}
		}
		
		return shortestTaxonomicPath;
	}
	
	public static String getLemmaFromSynset(ISynset synset) {
		// Uses the first word of the synset as its lemma.
		return synset.getWords().get(0).getLemma();
	}
	
	public static String getLemmaFromSynsetID(Dictionary dictionary, ISynsetID id) {
		return getLemmaFromSynset(dictionary.getSynset(id));
	}
	
	/**
	 * Open the WordNet dictionary stored at the given path. Exits the program on failure.
	 * @param path The directory of the WordNet dicts.
	 */
	public static Dictionary openDictionary(String path) {
		URL url = null;
		try {
			// Builds a file URL with no host from the given directory.
			url = new URL("file", null, path);
		} catch (MalformedURLException e) {
			System.out.println("The directory is incorrect syntactically: " + path);
			System.exit(-1);
		}
		
		if(url == null) {
			System.err.println("An error has occured while building the URL to WordNet dicts.");
			System.exit(-1);
		}
		
		// open() is checked through isOpen() below; on failure the program exits with status -1.
		Dictionary dictionary = new Dictionary(url);
		try {
			dictionary.open();
		} catch (IOException e) {
			// Reported through isOpen() below.
		}
		
		if(!dictionary.isOpen()) {
			System.out.println("I was unable to open WordNet file at directory: " + url);
			System.exit(-1);
		}
		return dictionary;
	}
	
	public static void main(String[] args) {
		System.out.println("Test JWI Tools.");
		if(args.length != 1) {
    		System.out.println("Usage:");
    		System.out.println("One command line parameter for the path to WordNet in system.");
			System.exit(-1);
    	}
		
    	System.out.println("Init de WordNet...");
    	Dictionary dictionary = openDictionary(args[0]);
    	System.out.println("Fin de l'init de WordNet...");
		
		// Test of the shortest path computation
		IIndexWord iindexWord0 = dictionary.getIndexWord( "car" , POS.NOUN );
		IIndexWord iindexWord1 = dictionary.getIndexWord( "bicycle" , POS.NOUN );
		System.out.println("\nShortest path computation test:");
		// Every noun sense of "car" is paired with every noun sense of "bicycle".
		for (IWordID synsetID0 : iindexWord0.getWordIDs()) {
			for (IWordID synsetID1 : iindexWord1.getWordIDs()) {
				ISynset synset0 = dictionary.getSynset(synsetID0.getSynsetID());
				ISynset synset1 = dictionary.getSynset(synsetID1.getSynsetID());
				
				System.out.println("Current Synsets:\n" + synset0 + "\n" + synset1);
				
				List<ISynset> results = JWITools.findShortestTaxonomicPath(dictionary, synset0, synset1);
				
				System.out.println("Shortest Path (length=" + results.size() + "): " + results);
			}
		}
	}
	
	/**
	 * Length of the longest hypernym or instance-hypernym chain up to a root. A root, and null,
	 * give 0. For root ← B ← A, the depth of A is 2.
	 */
	public static int getMaxDepth(Dictionary dictionary, ISynset synset) {
		if(synset == null) return 0; // Avoid to check if the value is null before
		int depth = 0;
		int tempDepth;
		List<ISynsetID> ancestors = getAllAncestors(dictionary, synset);
		
		if(ancestors.isEmpty()) { // Stopping criteria
			return depth;
		}
		
		for (ISynsetID currentAncestor : ancestors) {
			tempDepth = getMaxDepth(dictionary, dictionary.getSynset(currentAncestor));
			depth = depth > tempDepth ? depth : tempDepth;
		}
		return ++depth;
	}
	
	public static IIndexWord getJWIIndexWord(Dictionary dictionary, POS pos, String str) {
		WordnetStemmer wordnetMorphisme = new WordnetStemmer(dictionary);
		// Only the first stem is looked up. A warning is printed when there are several, and an
		// empty list gives null.
		List<String> stems = wordnetMorphisme.findStems(str, pos);
		if(stems == null) {
			return null;
		} else {
			for (String currentStem : stems) {
				if(stems.size() > 1) {
					System.err.println("Be careful: the lemma \"" + str + "\" has several lemmatized form. "
							+ "The randomly choiced is \"" + currentStem + "\" (POS=" + pos.toString() + ")");
				}
				return dictionary.getIndexWord(currentStem, pos);
			}
		}
		return null;
	}
	
	/**
	 * Returns index words, at most one per part of speech, even though the name says synsets.
	 */
	public static Set<IIndexWord> getAllSynsetsFromLemma(Dictionary dictionary, String lemma) {
		Set<IIndexWord> results = new HashSet<IIndexWord>();
		IIndexWord currentIndexWord;
		
		for (POS pos : POS.values()) {
			currentIndexWord = dictionary.getIndexWord(lemma, pos);
			if(currentIndexWord != null) {
				results.add(currentIndexWord);
			}
		}
		return results;
	}
	
	public static Set<ISynset> convertFromIndexWordToSynsetSet(Dictionary dictionary, IIndexWord indexWord) {
		if(dictionary == null || indexWord == null) {
			throw new IllegalArgumentException("Parameters does not have to be null.");
		}
		Set<ISynset> results = new HashSet<ISynset>();
		// Senses that share a synset collapse into one entry of the set.
		for (IWordID wordID : indexWord.getWordIDs()) {
			results.add(dictionary.getSynset(wordID.getSynsetID()));
		}
		return results;
	}
	
	public static Set<ISynset> convertFromIndexWordSetToSynsetSet(Dictionary dictionary, Set<IIndexWord> indexWordSet) {
		if(dictionary == null || indexWordSet == null) {
			throw new IllegalArgumentException("Parameters does not have to be null.");
		}
		Set<ISynset> results = new HashSet<ISynset>();
		for (IIndexWord currentIndexWord : indexWordSet) {
			for (IWordID wordID : currentIndexWord.getWordIDs()) {
				results.add(dictionary.getSynset(wordID.getSynsetID()));
			}
		}
		return results;
	}
		
	public static double computeKRSimWithIIndexWord(KrAbstractSimilarityMeasure<ISynsetID, Pointer> km, IIndexWord indexWord1, IIndexWord indexWord2) {
		// Similarity measures keep the maximum, starting from 0. Other measures keep the minimum,
		// starting from the extreme value. Null input returns that starting value.
		double simResult = km.isSimilarityMeasure() ? 0 : km.getExtremValue();
		
		if(indexWord1 == null || indexWord2 == null) {
			return simResult;
		}
		
		double currentSimResult;
		AbstractKRModel krModel = km.getKRModel();
		for (IWordID currentWordID1 : indexWord1.getWordIDs()) {
			for (IWordID currentWordID2 : indexWord2.getWordIDs()) {
				currentSimResult = km.calculateSimilarity(krModel.getKRConcept(currentWordID1.getSynsetID()), krModel.getKRConcept(currentWordID2.getSynsetID()));
				simResult = km.isSimilarityMeasure() ? Math.max(simResult, currentSimResult) : Math.min(simResult, currentSimResult);
			}
		}
		return simResult;
	}
		
	public static double computeKRSimWithSynsetSet(KrAbstractSimilarityMeasure<ISynsetID, Pointer> km, Set<ISynset> synsetSet1, Set<ISynset> synsetSet2) {
		double simResult = km.isSimilarityMeasure() ? 0 : km.getExtremValue(), currentResult;
		if(synsetSet1 == null || synsetSet2 == null) {
			return simResult;
		} 
		AbstractKRModel krModel = km.getKRModel();
		for (ISynset synset1 : synsetSet1) {
			for (ISynset synset2 : synsetSet2) {
				currentResult = simResult;
				// Pairs with different parts of speech are not measured; keeping the current
				// result leaves the max or min unchanged.
				if(synset1.getPOS() == synset2.getPOS()) {
					currentResult = km.calculateSimilarity(krModel.getKRConcept(synset1.getID()), krModel.getKRConcept(synset2.getID()));
				}
				simResult = km.isSimilarityMeasure() ? Math.max(simResult, currentResult) : Math.min(simResult, currentResult);
			}
		}
		return simResult;
	}
}
