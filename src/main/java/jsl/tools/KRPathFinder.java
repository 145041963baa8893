package jsl.tools;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.Pointer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;

import jsl.measure.AbstractSemanticMeasure;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.jwi.JWIKRModel;

/**
 * A class used to help the use of path in an IKRModel.
 *
 */
public class KRPathFinder
{
	//-------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------
	
	private KRPathFinder()
	{
		// Nothing!
	}
	
	//-------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------
	
	/**
	 * Finds the shortest path between two concepts going through a common ancestor.
	 * 
	 * @param <T>
	 * @param <U>
	 * @param a the first concept
	 * @param b the second concept
	 * @return the concepts of the path, or null if a parameter is null
	 */
	public static <T, U> List<IKRConcept<T, U>> findShortestTaxonomicPath(IKRConcept<T, U> a, IKRConcept<T, U> b)
	{
		// Returns a list of concepts, unlike the other finders, and null rather than an empty
		// result for null input.
		if((a == null) || (b == null))
			return null;
		
		// Equal concepts give a one-element path.
		if(a.equals(b))
		{
			Vector<IKRConcept<T, U>> spaResult = new Vector<IKRConcept<T, U>>();
			
			spaResult.add(a);
			
			return spaResult;
		}
		
		Vector<IKRConcept<T, U>> shortestPathVector = null;
		int previousSubVectorSize = 0;
		
		// Each list starts at the concept itself and runs towards a root, so an ancestor's index
		// equals its distance in links.
		List<List<IKRConcept<T, U>>> aPathsToRoot = AbstractKRModel.getPathsToRoot(a);
		List<List<IKRConcept<T, U>>> bPathsToRoot = AbstractKRModel.getPathsToRoot(b);

		for(List<IKRConcept<T, U>> aPathToRoot : aPathsToRoot)
		{
			for(List<IKRConcept<T, U>> bPathToRoot : bPathsToRoot)
			{
				IKRConcept<T, U> commonAncestor = AbstractKRModel.findCCPFromVector(aPathToRoot, bPathToRoot);
				
				int aDepth = aPathToRoot.indexOf(commonAncestor);
				int bDepth = bPathToRoot.indexOf(commonAncestor);
				
				// Skips a pair of root paths that share no ancestor.
				if((aDepth == -1) || (bDepth == -1))
					continue;
				
				// The path length in links. For example, aDepth 2 and bDepth 3 give 5 links and 6
				// concepts.
				int currentPathLength = aDepth + bDepth;
				// Counts the concepts above the common ancestor on a's root path, e.g. size 10
				// with the ancestor at index 3 gives 6. A larger value means an ancestor farther
				// from the root.
				int currentSubVectorSize = aPathToRoot.size() - (aPathToRoot.indexOf(commonAncestor) + 1);
				
				if((shortestPathVector == null) || (currentPathLength < shortestPathVector.size() - 1) ||
						((currentPathLength == shortestPathVector.size() - 1) && (previousSubVectorSize < currentSubVectorSize)))
				{
					shortestPathVector = new Vector<IKRConcept<T, U>>();
					// The sublist takes the concepts from a up to, but not including, the
					// ancestor. The loop below adds the ancestor and then walks b's list back down
					// to b.
					shortestPathVector.addAll(aPathToRoot.subList(0, aDepth));
					
					// Must be reversed
					for(int i = bDepth; i >= 0; i--)
						shortestPathVector.add(bPathToRoot.get(i));
					
					// The concept count must be one more than the link count. A mismatch is only
					// reported, and the vector is still kept.
					if((currentPathLength + 1) != shortestPathVector.size())
					{
						System.err.println("Error: Shortest path between " + a + " and " +
								b + " computes an error.");
						System.err.println("CurrentPathLenght: " + currentPathLength);
						System.err.println("Vector size: " + shortestPathVector.size());
					}
					
					previousSubVectorSize = currentSubVectorSize;
				}
			}
		}
		
		return shortestPathVector;
	}
	
	/**
	 * Breadth-first search over all outgoing relations. An empty path is returned for null input,
	 * equal concepts, or no path found, and callers cannot tell these cases apart.
	 */
	public static <T, U> KRPath<T, U> findShortestPath(IKRConcept<T, U> a, IKRConcept<T, U> b, int maxLength)
	{
		if((a == null) || (b == null))
			return new KRPath<T, U>();
		
		if(a.equals(b))
			return new KRPath<T, U>();
		
		Queue<IKRConcept<T, U>> toDoList = new ArrayDeque<IKRConcept<T, U>>();
		Map<IKRConcept<T, U>, KRPath<T, U>> givenPaths = 
			new HashMap<IKRConcept<T, U>, KRPath<T, U>>();
		Set<IKRConcept<T, U>> doneConcept = 
			new HashSet<IKRConcept<T, U>>();

		toDoList.offer(a);
		
		while(!toDoList.isEmpty())
		{
			IKRConcept<T, U> current = toDoList.poll();
			
			// A concept is marked when it is taken from the queue, not when it is queued, so it
			// can be queued more than once.
			doneConcept.add(current);
			
			// Every queued concept already has an entry in givenPaths, so only the start concept a
			// gets null here.
			KRPath<T, U> pathToCurrent = givenPaths.get(current);

			for(IKRRelation<U> rel : current.getOutcomingRelationTypes())
			{
				for(IKRConcept<T, U> to : current.getConceptsLinkedWith(rel))
				{
					if(doneConcept.contains(to))
						continue;

					Link<T, U> currentLink = null; 
					KRPath<T, U> copyPathToCurrent = null;
					
					currentLink = new Link<T, U>(current, rel, to);
					
					if(pathToCurrent == null)
					{
						if(!current.equals(a))
							System.err.println("Please verify the algorithm...");
							
						copyPathToCurrent = new KRPath<T, U>();
					}
					else
						copyPathToCurrent = new KRPath<T, U>(pathToCurrent);
					
					copyPathToCurrent.add(currentLink);
					
					// The target is tested when it is generated, so the first hit in this FIFO
					// order has the fewest links.
					if(to.equals(b))
						return copyPathToCurrent;

					KRPath<T, U> knownPath = givenPaths.get(to);
					
					// A maxLength of 0 means unbounded. Otherwise only paths shorter than
					// maxLength are extended, so with 3 a returned path has at most 3 links.
					if ((maxLength == 0) || (copyPathToCurrent.size() < maxLength))
					{
						// Keeps the shorter of the known path and the new one.
						if((knownPath == null) || ((knownPath != null) && (knownPath.size() > copyPathToCurrent.size())))
							givenPaths.put(to, copyPathToCurrent);
						
						toDoList.offer(to);
					}
				}
			}
		}

		return new KRPath<T, U>();
	}
	
	/**
	 * Finds all maximal paths for a set of relation.
	 * Only given relation specified in the set are used. The method does not check if the relation are
	 * inversible (or if the last element of a relation is the first of another one, etc).
	 * Repeated concepts are not allowed in the same path (but it's possible two times in distincts paths).
	 * This means that there is no loop in the paths.
	 * 
	 * @param <T>
	 * @param <U>
	 * @param start the concept the paths start from
	 * @param relations the relations allowed in the paths
	 * @return the found paths
	 */
	public static <T, U> Set<KRPath<T, U>> getMaximalPathsWithRelations(IKRConcept<T, U> start, 
	                                                                    Set<IKRRelation<U>> relations)
	{
		// Unlike findShortestPath, null input throws here.
		if((start == null) || (relations == null))
			throw new IllegalArgumentException("At least one parameter is null.");
		
		return getMaximalPathsWithRelationsRec(start, relations, new HashSet<KRPath<T, U>>(),
				   						 	   new HashSet<IKRConcept<T, U>>());
	}
	
	/**
	 * Extends the given paths from the current concept and recurses on each reached concept.
	 * 
	 * @param <T>
	 * @param <U>
	 * @param current the concept the paths are extended from
	 * @param relations the relations allowed in the paths
	 * @param result the paths leading to the current concept
	 * @param parentConcept the concepts already visited on the way
	 * @return the extended paths
	 */
	private static <T, U> Set<KRPath<T, U>> getMaximalPathsWithRelationsRec(IKRConcept<T, U> current,
			                                                                Set<IKRRelation<U>> relations,
			                                                                Set<KRPath<T, U>> result,
			                                                                Set<IKRConcept<T, U>> parentConcept)
	{
		Set<KRPath<T, U>> newSet = new HashSet<KRPath<T, U>>();
		
		// A concept already on the current branch ends that branch, so no path contains a loop.
		if(parentConcept.contains(current))
			return newSet;
		
		// Each branch gets its own copy, so concepts visited in a sibling branch stay usable.
		Set<IKRConcept<T, U>> newParentConcept = new HashSet<IKRConcept<T, U>>();
		
		newParentConcept.addAll(parentConcept);
		newParentConcept.add(current);
		
		Set<IKRRelation<U>> neighbourhoodRelation = current.getOutcomingRelationTypes();
		
		// Only use the relation given in the param 'relations'
		neighbourhoodRelation.retainAll(relations); 
		
		for(IKRRelation<U> rel : neighbourhoodRelation)
		{
			for(IKRConcept<T, U> to : current.getConceptsLinkedWith(rel))
			{
				Set<KRPath<T, U>> alternatePaths = new HashSet<KRPath<T, U>>();
				KRPath<T, U> currentPath = null;
				Link<T, U> currentLink = new Link<T, U>(current, rel, to);
				
				// result is empty only in the outermost call. Recursive calls always receive at
				// least one path.
				if(result.isEmpty())
				{
					currentPath = new KRPath<T, U>();
					
					currentPath.add(currentLink);
					alternatePaths.add(currentPath);
				}
				else
				{
					for(KRPath<T, U> prevPath : result)
					{
						currentPath = new KRPath<T, U>(prevPath);
						currentPath.add(currentLink);
						alternatePaths.add(currentPath);
					}
				}
				
				Set<KRPath<T, U>> alternativeResults = 
					getMaximalPathsWithRelationsRec(to, relations, alternatePaths, newParentConcept);

				// Both the extensions and their prefixes are kept, so A→B→C yields [A→B] and [A→B,
				// B→C]. Link has no equals, so the set merges only paths made of the same Link
				// objects.
				newSet.addAll(alternativeResults);				
				newSet.addAll(alternatePaths);
			}
		}
		
		return newSet;
	}
	
	/**
	 * The parameters of this method should be return by the model instance used.
	 * 
	 * @param <T>
	 * @param <U>
	 * @param a the first concept
	 * @param b the second concept
	 * @param relations the relations allowed in the path
	 * @return the merged path, empty if none is found
	 */
	public static <T, U> KRPath<T, U> findShortestUpwardDownwardPath(IKRConcept<T, U> a,
	                                                                 IKRConcept<T, U> b, 
	                                                                 Set<IKRRelation<U>> relations)
	{
		if((a == null) || (b == null) || (relations == null))
			throw new IllegalArgumentException("At least one parameter is null.");
		
		if(a.equals(b))
			return new KRPath<T, U>();
		
		System.out.println("Je cherche pour " + a);
		Set<KRPath<T, U>> bMaximalPaths = getMaximalPathsWithRelations(b, relations);
		
		System.out.println("Je cherche pour " + b);
		Set<KRPath<T, U>> aMaximalPaths = getMaximalPathsWithRelations(a, relations);

		KRPath<T, U> mergedPath = new KRPath<T, U>();

		for(KRPath<T, U> aPath : aMaximalPaths)
		{
			for(KRPath<T, U> bPath : bMaximalPaths)
			{
				int maxPath = aPath.size() + bPath.size();

				// After a first merge, no longer pair is tried, so i never exceeds the best size
				// found.
				if(mergedPath.size() != 0)
					maxPath = (maxPath > mergedPath.size()) ? mergedPath.size() : maxPath;
				
				// i is the merged length in links: j links come from aPath and i-j from bPath.
				// With aPath 2, bPath 3 and i=4, j runs from 1 to 2.
				for(int i = 1; i <= maxPath; i++)
				{
					int minimalJ = Math.max(0, i - bPath.size());
					int maximalJ = Math.min(i, aPath.size());
					
					for(int j = minimalJ; j <= maximalJ; j++)
					{
						int bIndex = (i - j);
						
						// getLinkConcept(size) returns the last node, which is why j may equal
						// aPath.size().
						if(aPath.getLinkConcept(j).equals(bPath.getLinkConcept(bIndex)))
						{
							KRPath<T, U> currentMergedPath = new KRPath<T, U>();
							
							currentMergedPath.addAll(aPath.subList(0, j));
							
							// Must be reversed
							for(int k = bIndex - 1; k >= 0; k--)
								currentMergedPath.add(bPath.get(k).inverseCloneOf());
							
							// Because i is capped by the current best, a different size always
							// means a shorter path. An equal size is kept only when it has fewer
							// direction changes.
							if((mergedPath.size() != currentMergedPath.size()) || 
							   ((mergedPath.size() == currentMergedPath.size()) &&
							    (currentMergedPath.getNumberOfDirectionChange() < mergedPath.getNumberOfDirectionChange())))
							{
								mergedPath = currentMergedPath;
							}
							
							// Ends both inner loops, so only the first meeting point, the one with
							// the smallest i, counts for this pair.
							i = maxPath + 1;
							j = maximalJ + 1;							
						}
					}
				}
			}
		}
		
		return mergedPath;
	}
	
	//-------------------------------------------------------------------
	// Main function
	//-------------------------------------------------------------------
	
	/**
	 * Test program: prints shortest paths between concepts of a WordNet dictionary.
	 * @param args the path to WordNet
	 */
	public static void main(String[] args) 
	{
		try
		{
			System.out.println("Test JWI Tools.");

			if(args.length != 1)
			{
				System.out.println("Usage:");
				System.out.println("One command line parameter for the path to WordNet in system.");					
				System.exit(-1);
			}
			
			// Let's construct the JWI dictionary
			System.out.println("Init de WordNet...");
			Dictionary jwiDict = JWITools.openDictionary(args[0]);
			AbstractKRModel model = new JWIKRModel(jwiDict);
			
			System.out.println("Fin de l'init de WordNet...");
			
			// Let's test it.
			
			System.out.println("Loading similarity test file.");
			Map<String[], Double> similarityDataMap = 
				AbstractSemanticMeasure.loadSimilarityFile(AbstractSemanticMeasure.WORD_SIMILARITY353_FILE);				
			System.out.println("Loading finished.");

			System.out.println("Relation set");
			Set<IKRRelation<Pointer>> relationSet = 
				new HashSet<IKRRelation<Pointer>>(Arrays.asList((IKRRelation<Pointer>[]) new IKRRelation[]
				                  		 {model.getKRRelation(Pointer.HOLONYM_MEMBER),                   		   
				                		  model.getKRRelation(Pointer.HOLONYM_PART),
				                		  model.getKRRelation(Pointer.HOLONYM_SUBSTANCE),
				                		  model.getKRRelation(Pointer.MERONYM_MEMBER),
				                		  model.getKRRelation(Pointer.MERONYM_PART),
				                		  model.getKRRelation(Pointer.MERONYM_SUBSTANCE)}));
			System.out.println("Relation set OK.");			
			
			
			System.out.println("\nShortest path computation test:");

			Set<IKRConcept<ISynsetID, Pointer>> aConceptSet = model.getKRConcept("chocolate");
			Set<IKRConcept<ISynsetID, Pointer>> bConceptSet = model.getKRConcept("chocolate_cake");				
			
			for(IKRConcept<ISynsetID, Pointer> a : aConceptSet)
			{
				for(IKRConcept<ISynsetID, Pointer> b : bConceptSet)
				{
					KRPath<ISynsetID, Pointer> kPath = 
						findShortestPath(a, b, 0);
					System.out.println("Path: " + kPath);
				}
			}				
				
			System.out.println("Over!");
				
			for(String[] pair : similarityDataMap.keySet())
			{
				Set<IKRConcept<ISynsetID, Pointer>> aConceptSet2 = model.getKRConcept(pair[0]);
				Set<IKRConcept<ISynsetID, Pointer>> bConceptSet2 = model.getKRConcept(pair[1]);				
				
				KRPath<ISynsetID, Pointer> bestPath = null;
				boolean synonyms = false;

				// We search for the shortest path for all sense of the two words.
				for(IKRConcept<ISynsetID, Pointer> a : aConceptSet2)
				{
					for(IKRConcept<ISynsetID, Pointer> b : bConceptSet2)
					{
						if(a.equals(b))
						{
							synonyms = true;
							// This break leaves only the inner loop. The synonyms flag breaks the
							// outer one.
							break;
						}
						
						// The best length so far becomes the bound. It starts at 0, which means
						// unbounded.
						KRPath<ISynsetID, Pointer> kPath = 
							findShortestPath(a, b, (bestPath == null) ? 0 : bestPath.size());
						
						// An empty result, meaning nothing within the bound, never replaces
						// bestPath. A non-empty one is never longer, because its size was the
						// bound.
						if(bestPath == null)
							bestPath = kPath;
						else if(kPath.size() == 0)
							continue;
						else
							bestPath = kPath;
					}
					
					if(synonyms)
						break;
				}

				// Only pairs whose path uses a member, part or substance relation are printed.
				if((bestPath != null) && !synonyms && bestPath.containsAtLeastOneRelationFrom(relationSet))
				{
					System.out.println("Current couple: " + pair[0] + " " + pair[1]);
					System.out.println(bestPath);
				}
			}
		}
		catch(Exception e)
		{			
			e.printStackTrace();
		}
		
	}
}
