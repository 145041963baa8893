package jsl.measure.kr;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.Pointer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import jsl.measure.IConceptInformationContent;
import jsl.measure.jwi.JWIICFileManager;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.tools.JWITools;
import jsl.tools.KRPath;
import jsl.tools.Link;

/**
 * This class implements the Mazuel semantic unrelatedness measure. It works on a graph that may have other
 * relations than hierarchical ones. It uses a weight for each followed relation, or the information content
 * difference for hierarchical relations, to compute a minimum path.
 */
public class MazuelSemanticUnrelatedness<T, U>
extends KrAbstractSimilarityMeasure<T, U> {

	/**
	 * Only printed by computeDifferenceFromJC.
	 */
	private double maxTCx = 0;
	
	/**
	 * Supplies the IC of concepts and the first-pass distances that bound the weighted search.
	 */
	private JiangConrathDistance<T, U> jcDistance = null;
	
	@Override
	public double getIC(IKRConcept<T, U> c) {
		return jcDistance.getIC(c);
	}

	/**
	 * Simple constructor of the measure, using the IC of the internal {@link JiangConrathDistance}.
	 * The relationWeights parameter is a {@link Map} between relations and their weight (TCx).
	 * 
	 * @param model the model containing the concept hierarchy
	 * @param relationWeights the weight of each relation that may be followed
	 */
	public MazuelSemanticUnrelatedness(AbstractKRModel<T, U> model, Map<IKRRelation<U>, Double> relationWeights) {
		super(false, model);
		this.jcDistance = new JiangConrathDistance<T, U>(model);	
		this.setUpwardRelation(relationWeights);
	}
	
	/**
	 * By defining the IC of each concept, this constructor allows you to define the IC in function of the top concepts.
	 * 
	 * @param model the {@link AbstractKRModel} to compute similarity
	 * @param relationWeights a map containing the relation weights (One Double per relation)
	 * @param conceptContentDic the information content of each concept
	 */
	public MazuelSemanticUnrelatedness(AbstractKRModel<T,U> model, Map<IKRRelation<U>, Double> relationWeights, IConceptInformationContent<IKRConcept<T,U>> conceptContentDic) {
		super(false, model, conceptContentDic);
		this.jcDistance = new JiangConrathDistance<T, U>(model, conceptContentDic);
		this.setUpwardRelation(relationWeights);
	}

	/**
	 * By defining the IC of each concept, this constructor allows you to define the IC in function of the top concepts.
	 * 
	 * @param model the {@link AbstractKRModel} to compute similarity
	 * @param relationWeights a map containing the relation weights (One Double per relation)
	 * @param conceptContentDic a Map of all IC of each concept (use
	 * {@link KrAbstractSimilarityMeasure#convertFromExternalICFile} to generate this Map)
	 */
	public MazuelSemanticUnrelatedness(AbstractKRModel<T, U> model, Map<IKRRelation<U>, Double> relationWeights, Map<IKRConcept<T,U>, Double> conceptContentDic) {
		super(false, model, conceptContentDic);
		this.jcDistance = new JiangConrathDistance<T, U>(model, conceptContentDic);
		this.setUpwardRelation(relationWeights);
	}
	

	
	private void computeMaxTCX(Map<IKRRelation<U>, Double> TCXi){
		// Starting at 0 means all-negative weights yield 0. A null weight would throw when
		// unboxed.
		this.maxTCx=0;
		for (Double TCX : TCXi.values()) {
			this.maxTCx = (maxTCx > TCX.doubleValue() ? maxTCx : TCX.doubleValue());
		}
	}
	
	/**
	 * Sets the weight (TCx) of each relation that may be followed. With a null or empty map, no relation is given
	 * and a warning is printed. The extreme value is set to 2 and the similarity memory is reset.
	 * 
	 * @param relationTCUpward relation weights
	 */
	public void setUpwardRelation(Map<IKRRelation<U>, Double> relationTCUpward) {
		if (relationTCUpward!=null && !relationTCUpward.isEmpty()){
			// The caller's map is kept as is, not copied. Later changes to it alter the weights
			// this measure uses.
			this.relationTCUpward = relationTCUpward;
			computeMaxTCX(relationTCUpward);
		}
		else{
			System.err.println("Warning: no relation was given to Mazuel Semantic unrelatedness.");
			this.relationTCUpward = new Hashtable<IKRRelation<U>, Double>();
		}
		// Results are bounded by this value. It is reset here regardless of the weights.
		this.extremValue = 2D;
		// Memorized scores depend on the weights, so they must be discarded whenever the weights
		// change.
		resetSimMemory();
	}

	// relation -to- weight (TCx)
	private Map<IKRRelation<U>, Double> relationTCUpward = null;

	/**
	 * This class does not use the weight attribute of any relation in any grammatical type. It always use the parameters given
	 * to the algorithm.
	 * 
	 */
	@Override
	public double calculateSimilarity(String word1, String word2) {
		
		if (getDebug())System.out.println("Compute relatedness between "+word1+" and "+word2);
		
		Set<IKRConcept<T, U>> concepts1 = this.getKRModel().getKRConcept(word1);

		if (concepts1.isEmpty()) {
			throw new IllegalArgumentException("The concept " + word1 + " does not exist in the kr tax model.");
		}

		Set<IKRConcept<T, U>> concepts2 = this.getKRModel().getKRConcept(word2);

		if (concepts2.isEmpty()) {
			throw new IllegalArgumentException("The concept " + word2 + " does not exist in the kr tax model.");
		}

		
		SortedMap<Double, List<IKRConcept<T, U>[]>> simScoreToPair = new TreeMap<Double, List<IKRConcept<T, U>[]>>();
		// After the first key, maxD is the smallest Jiang & Conrath distance among the sense
		// pairs. The result is therefore never above that distance or above 2.
		double maxD = extremValue;
		double minCCPScore = 2D;
		/* Find the pair with minimum ccp */
		IKRConcept<T, U> ccp = null;
		for (IKRConcept<T, U> conceptReference : concepts1) {
			for (IKRConcept<T, U> conceptTarget : concepts2) {
				double distanceScore = jcDistance.calculateSimilarity(conceptReference, conceptTarget);
				// Any sense pair with zero distance ends the search at once with 0.
				if (distanceScore==0)return 0D;
				minCCPScore = Math.min(minCCPScore, distanceScore);
				if ( distanceScore == minCCPScore ){
					// ccp is only printed in debug output. On ties it holds the last pair with the
					// minimal score.
					ccp =  findCCP(conceptReference, conceptTarget);
				}

				List<IKRConcept<T, U>[]> concepts = null;
				IKRConcept[] pair = null;
				if (simScoreToPair.containsKey(distanceScore)) {
					concepts = simScoreToPair.get(distanceScore);
				} else {
					concepts = new Vector<IKRConcept<T, U>[]>();
					simScoreToPair.put(distanceScore, concepts);
				}
				pair = new IKRConcept[2];
				pair[0] = conceptReference;
				pair[1] = conceptTarget;
				concepts.add(pair);
			}
		}
		if (getDebug())System.out.println("J&C best CCP: "+ccp);
		StringBuffer best = null;
		
		// Keys come in ascending order, so the pairs with the smallest Jiang & Conrath distance
		// are searched first. Each result tightens maxD, which prunes the following walks.
		for (Double simBound : simScoreToPair.keySet()) {
			maxD = maxD < simBound
					.doubleValue() ? maxD : simBound.doubleValue();
			for (IKRConcept<T, U>[] pair : simScoreToPair.get(simBound)) {
				// maxD is passed as the bound, so a walk stops expanding nodes that already cost
				// as much as the best result so far.
				double sim = this.calculateSimilarity(pair[0], pair[1],
						this.relationTCUpward, maxD);
				maxD = Math.min(maxD, sim);
				// debugBuffer is replaced on each pair search, so it must be captured right after
				// the call that produced the minimum.
				if (maxD == sim){best=this.debugBuffer;}
			}
		}
		if (getDebug())System.out.println(best);
		return maxD;
	}
	
	@Override
	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2) {
		return this.calculateSimilarity(c1, c2, this.relationTCUpward,
				this.extremValue);
	}
	
	private StringBuffer debugBuffer = null;

	/**
	 * This method return the "similarity" (for our algorithm, we should talk of "dissimilarity") between c1 and c2 in the
	 * Knowledge Model. It finds the minimum path by walking upward from c1 and from c2 through the given relations, the
	 * same way of Dijkstra, and joining both walks.
	 * 
	 * The search from each concept stops expanding a node once its path weight reaches maxDistance.
	 * 
	 */
	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2,
			Map<IKRRelation<U>, Double> relationTCUpward, double maxDistance) {
		Double sim = getFromSimMemorySymmetric(c1, c2);
		if (sim != null) return sim.doubleValue();
		
		this.debugBuffer = new StringBuffer();
		
		if (c1==null || c2==null){
			return getExtremValue();
		}
		if (c1.equals(c2))return 0D;
		
		String name1 = c1.getName();
		String name2 = c2.getName();
		
		if (getDebug()) {
			this.debugBuffer.append("Mazuel Unrelatedness, KR version.");
			this.debugBuffer.append("\n---- " + name1 + " VS " + name2 + " ----");
			this.debugBuffer.append("\nHierarchical CCP: "+findCCP(c1, c2));
		}
		LinkedHashMap<IKRConcept<T, U>, VisitedNode> c1InstanceDone = this
				.computeAllUpWardLink(c1, relationTCUpward, maxDistance);
		if (getDebug()) this.debugBuffer.append("\nNumber of Upward from " + c1 + ": "
				+ c1InstanceDone.keySet().size());
		LinkedHashMap<IKRConcept<T, U>, VisitedNode> c2InstanceDone = this
				.computeAllUpWardLink(c2, relationTCUpward, maxDistance);
		if (getDebug()) this.debugBuffer.append("\nNumber of Upward from " + c2 + ": "
				+ c2InstanceDone.keySet().size());
		// Starting at extremValue caps the result. When the two walks never meet, extremValue (2)
		// is returned.
		double valueMin = extremValue;
		KRPath<T, U> pathC1=null;
		KRPath<T, U> pathC2=null;
		/* With only one downward path */
		for (Entry<IKRConcept<T, U>, VisitedNode> vn : c2InstanceDone.entrySet()) {
			if (c1.equals(vn.getKey())) {
				double d2 = vn.getValue().getPathWeight();
				valueMin = Math.min(d2, valueMin);
				// The test after Math.min is true on ties too, so the last equal candidate
				// supplies the debug path.
				if (valueMin == d2){pathC1=null;pathC2=vn.getValue().getPath();}
			}
		}
		/* With only one upward path */
		for (Entry<IKRConcept<T, U>, VisitedNode> vn1 : c1InstanceDone.entrySet()) {
			IKRConcept<T, U> conceptCurrent = vn1.getKey();
			if (conceptCurrent.equals(c2)) {
				double d2 = vn1.getValue().getPathWeight();
				valueMin = Math.min(d2, valueMin);
				if (valueMin == d2){pathC1=vn1.getValue().getPath();pathC2=null;}
			}
			/* With complex path (intersection) */
			for (Entry<IKRConcept<T, U>, VisitedNode> vn2 : c2InstanceDone.entrySet()) {
				IKRConcept<T, U> conceptVisited = vn2.getKey();
				if (conceptCurrent.equals(conceptVisited)) {
					// A concept reached by both walks joins them, and the cost is the sum of both
					// walk weights. c1 sits in its own walk with weight 0, so this also covers c1
					// being reached from c2.
					double d2 = vn1.getValue().getPathWeight()
							+ vn2.getValue().getPathWeight();
					valueMin = Math.min(d2, valueMin);
					if (valueMin == d2){pathC1=vn1.getValue().getPath();pathC2=vn2.getValue().getPath();}
				}
			}
		}
		
		if (getDebug()) {
			this.debugBuffer.append("\nValue is " + valueMin);
			this.debugBuffer.append("\nPath from C1: " + pathC1);
			this.debugBuffer.append("\nPath from C2: " + pathC2);
			this.debugBuffer.append("\n----------------------------------");
		}
		
		return valueMin;
	}
	
	/**
	 * Dijkstra-like search of the shortest path from c1 to c2. Relations of both maps may be followed, but once a
	 * relation of the second map has been followed, only relations of the second map are followed. Returns
	 * maxDistance when no path is found.
	 */
	@Deprecated
	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2,
			Map<IKRRelation<U>, Double> relationTCUpward, Map<IKRRelation<U>, Double> relationTCDownward,
			double maxDistance) {
		Double sim = getFromSimMemorySymmetric(c1, c2);
		if (sim != null) return sim.doubleValue();
		
		if (c1==null || c2==null){
			return getExtremValue();
		}
		if (c1.equals(c2))return 0D;
		
		String name1 = c1.getName();
		String name2 = c2.getName();
		
		if (getDebug()) {
			System.out.println("Mazuel Unrelatedness, KR version.");
			System.out.println("---- " + name1 + " VS " + name2 + " ----");
		}
		/* Sorted Queue of visited node */
		SortedMap<Double, List<VisitedNode>> queue = new TreeMap<Double, List<VisitedNode>>();
		List<IKRConcept<T, U>> visitedConcepts = new Vector<IKRConcept<T, U>>();
		List<VisitedNode> firstNode = new Vector<VisitedNode>();
		firstNode.add(new VisitedNode(c1));
		queue.put(0D, firstNode);
		
		while (!queue.isEmpty()) {
			double currentKey = queue.firstKey();
			List<VisitedNode> currentListVisitedNode = queue.get(currentKey);
			queue.remove(currentKey);
			for (VisitedNode currentVisitedNode : currentListVisitedNode) {
				IKRConcept<T, U> currentConcept = currentVisitedNode.getEndNode();
				if (currentConcept.equals(c2)) {
					if (getDebug()) {
						System.out.println("->Found something:");
						System.out.println("The shortest path: " + currentVisitedNode.getPath());
						System.out.println("His weight: " + currentVisitedNode.getPathWeight());
					}
					// Only a found path is memorized. The maxDistance fallback is not stored.
					putSimIntoMemorySymmetric(c1, c2, currentVisitedNode.getPathWeight());
					return currentVisitedNode.getPathWeight();
				}
				// A concept is expanded once, at its first and lowest-weight arrival. Nodes at or
				// beyond maxDistance are not expanded.
				if (visitedConcepts.contains(currentConcept) || currentVisitedNode.getPathWeight() >= maxDistance)continue;
				visitedConcepts.add(currentConcept);
				boolean canChange = currentVisitedNode.isCanChange();
				Set<IKRRelation<U>> relations = currentConcept.getOutcomingRelationTypes();
				for (IKRRelation<U> relation : relations) {
					boolean isUpward = relationTCUpward.containsKey(relation);
					boolean isDownward = relationTCDownward.containsKey(relation);
					// Relations in neither map are skipped. After canChange turns false, only
					// relations of the second map are followed.
					if ((!isUpward && !isDownward) || (!canChange && !isDownward))continue;
					Set<IKRConcept<T, U>> nextConcepts = currentConcept.getConceptsLinkedWith(relation);
					for (IKRConcept<T, U> nextConcept : nextConcepts) {
						// Following a relation of the second map permanently disables relations of
						// the first.
						boolean nextCanChange = canChange && !isDownward;
						double newPathWeight = currentVisitedNode.getPathWeight();
						if (relation.isHierarchicalRelation()){
							newPathWeight +=
								Math.abs(getIC(currentConcept) - getIC(nextConcept)); /* This is the classic hierarchical way */
						}else{
							int numberLastRelation = currentVisitedNode.getNumberOfLastRelation();
							// A relation present in both maps takes its weight from the first map.
							double relationWeight = isUpward ? relationTCUpward.get(relation).doubleValue()
									: relationTCDownward.get(relation).doubleValue();
							newPathWeight += relationWeight * relationValueSum(numberLastRelation+1);
						}
						
						VisitedNode nv = currentVisitedNode.continueTo(
								nextConcept,
								relation,
								nextCanChange,
								newPathWeight);
						if (queue.containsKey(newPathWeight)) {
							queue.get(newPathWeight).add(nv);
							continue;
						}
						List<VisitedNode> list = new Vector<VisitedNode>();
						list.add(nv);
						queue.put(newPathWeight, list);
					}
				}
			}
		}
		if (getDebug()) {
			System.out.println("->Aucun chemin trouvé autre que hierarchique entre " + c1 + " et " + c2);
		}
		// maxDistance doubles as the "no path" value, so it cannot be told apart from a path of
		// exactly that weight.
		return maxDistance;
	}
	
	private class VisitedNode<TT, UU>{
		private IKRConcept<TT, UU> endNode = null;
		private KRPath<TT, UU> path = null;
		private boolean canChange=true;
		/**
		 * Sum of path links
		 */
		private double pathWeight=0;
		
		public VisitedNode(IKRConcept<TT, UU> endNode) {
			this.endNode = endNode;
			this.path = new KRPath<TT, UU>();
			this.canChange=true;
			this.pathWeight = 0D;
		}
		private VisitedNode(IKRConcept<TT, UU> endNode, KRPath<TT, UU> path, boolean canChange, double pathWeight) {
			this.endNode = endNode;
			this.path = path;
			this.canChange=canChange;
			this.pathWeight = pathWeight;
		}
		
		VisitedNode<TT, UU> continueTo(IKRConcept<TT, UU> newEndNode, IKRRelation<UU> relationToContinue, boolean canChange, double pathWeight){
			KRPath<TT, UU> newPath = new KRPath<TT, UU>(this.path);
			newPath.addLink(this.endNode, relationToContinue, newEndNode);
			return new VisitedNode<TT, UU>(newEndNode, newPath, canChange, pathWeight);
		}
		
		public IKRConcept<TT, UU> getEndNode() {
			return endNode;
		}
		public boolean isCanChange() {
			return canChange;
		}
		
		/**
		 * @return the pathWeight
		 */
		public double getPathWeight() {
			return pathWeight;
		}
		
		/**
		 * @return the path
		 */
		public KRPath<TT, UU> getPath() {
			return path;
		}
		
		/**
		 * @return the number of links after the last hierarchical link of the path
		 */
		public int getNumberOfLastRelation(){
			// Counts the links after the last hierarchical link, whichever relations they are. For
			// a path hierarchical, non-hierarchical, non-hierarchical this gives 2. A path with no
			// hierarchical link gives its full size, and an empty path gives 0.
			for (int i = path.size()-1 ; i >= 0 ; i--) {
				if (path.get(i).getRelation().isHierarchicalRelation()){
					return path.size()-1-i;
				}
			}
			return path.size();
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// equals and hashCode cover all four fields, including the whole path. Two nodes at
			// the same concept by different paths are distinct.
			result = prime * result + (canChange ? 1231 : 1237);
			result = prime * result + ((endNode == null) ? 0 : endNode.hashCode());
			result = prime * result + ((path == null) ? 0 : path.hashCode());
			long temp;
			temp = Double.doubleToLongBits(pathWeight);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			return result;
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			VisitedNode other = (VisitedNode) obj;
			if (canChange != other.canChange)
				return false;
			if (endNode == null) {
				if (other.endNode != null)
					return false;
			} else if (!endNode.equals(other.endNode))
				return false;
			if (path == null) {
				if (other.path != null)
					return false;
			} else if (!path.equals(other.path))
				return false;
			if (Double.doubleToLongBits(pathWeight) != Double.doubleToLongBits(other.pathWeight))
				return false;
			return true;
		}
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("EndNode:"+this.endNode);
			sb.append(","+this.canChange);
			sb.append(",Weight:"+this.pathWeight);
			sb.append(",Path:"+this.path);
			return sb.toString();
		}
	}
	
	/**
	 * All shortest paths from the concept, following only the given relations, until the path weight reaches
	 * maxDistance.
	 * 
	 * @param maxDistance nodes whose path weight reaches this value are not expanded
	 */
	private LinkedHashMap<IKRConcept<T, U>, VisitedNode> computeAllUpWardLink(
			IKRConcept<T, U> concept,
			Map<IKRRelation<U>, Double> relationTC,
			double maxDistance) {
		
		/* Sorted Queue of visited node */
		SortedMap<Double, List<VisitedNode>> queue = new TreeMap<Double, List<VisitedNode>>();
		LinkedHashMap<IKRConcept<T, U>, VisitedNode> minDistanceFromConcept = new LinkedHashMap<IKRConcept<T, U>, VisitedNode>();
		
		/* Init first node */
		{
			List<VisitedNode> firstNode = new Vector<VisitedNode>();
			VisitedNode firstVisitedNode = new VisitedNode(concept);
			firstNode.add(firstVisitedNode);
			queue.put(0D, firstNode);
		}

		while (!queue.isEmpty()) {
			double currentKey = queue.firstKey();
			List<VisitedNode> currentListVisitedNode = queue.get(currentKey);
			queue.remove(currentKey);
			for (VisitedNode currentVisitedNode : currentListVisitedNode) {

				IKRConcept<T, U> currentConcept = currentVisitedNode.getEndNode();
				// The queue is drained in ascending weight order, so the first settled node for a
				// concept has its minimum weight. This holds only while every step cost is
				// non-negative, which requires non-negative relation weights. Later arrivals are
				// ignored except for the message.
				if (minDistanceFromConcept.keySet().contains(currentConcept)) {
					VisitedNode oldnode = minDistanceFromConcept.get(currentConcept);
					if (currentVisitedNode.getPathWeight() < oldnode.getPathWeight()) {
						System.out.println("->Plus court trouvé pour "+concept);
					}
				}
				else{
					minDistanceFromConcept.put(currentConcept, currentVisitedNode);
					// The node is recorded even at or beyond maxDistance but is not expanded.
					// Stored weights can therefore exceed maxDistance, while their neighbours are
					// never reached.
					if (currentVisitedNode.getPathWeight() >= maxDistance)continue;
					/*
					 * Link all upward link at this stage, the first visit will for sure be the shortest.
					 */
					Set<IKRRelation<U>> followedRelations = currentConcept.getOutcomingRelationTypes();
					// Only relations that are keys of the map are followed. For hierarchical
					// relations the weight in the map is never read.
					followedRelations.retainAll(relationTC.keySet());
					
					for (IKRRelation<U> followedRelation : followedRelations) {
						Set<IKRConcept<T, U>> transversalConcepts = currentConcept.getConceptsLinkedWith(followedRelation);
						for (IKRConcept<T, U> transversalConcept : transversalConcepts) {
							double newPathWeight = currentVisitedNode.getPathWeight();
							// Hierarchical step cost is the IC difference. Along a chain where IC
							// only decreases, the sum telescopes to IC(start) - IC(end), the same
							// terms the Jiang & Conrath distance uses.
							if (followedRelation.isHierarchicalRelation()){
								newPathWeight +=
									Math.abs(getIC(currentConcept) - getIC(transversalConcept)); /* This is the classic hierarchical way */ 
							}else{
								// The increment depends on how many non-hierarchical links already
								// follow the last hierarchical one, so long lateral runs grow more
								// and more slowly.
								int numberLastRelation = currentVisitedNode.getNumberOfLastRelation();
								newPathWeight += relationTC.get(followedRelation) 
								* relationValueSum(numberLastRelation+1);
							}
							
							// canChange is passed as false because this search never reads it.
							VisitedNode nv = currentVisitedNode.continueTo(
									transversalConcept,
									followedRelation, 
									false,
									newPathWeight);
							List<VisitedNode> list = null;
							// Weights are TreeMap keys, so nodes reached with exactly equal weight
							// share one list and are expanded together.
							if (queue.containsKey(newPathWeight)) {
								list = queue.get(newPathWeight);
								
							} else {
								list = new Vector<VisitedNode>();
								queue.put(newPathWeight, list);
							}
							list.add(nv);
						}
					}
				}
				
			}

		}

		return minDistanceFromConcept;
	}
	
	private double computePathSemanticScore(KRPath<T, U> path){
		double pathScore = 0D;
		IKRRelation<U> previousLinkRelation = null;
		int relationNumber = 0 ;
		for (Link<T, U> link : path) {
			// A hierarchical link adds its IC difference and closes any pending run of
			// non-hierarchical links.
			if (link.getRelation().isHierarchicalRelation()){
				pathScore += 
					Math.abs(getIC(link.getSource()) - getIC(link.getTarget())); /* This is the classic hierarchical way */ 
					if (previousLinkRelation!=null){
						pathScore += relationTCUpward.get(previousLinkRelation)*relationValue(relationNumber);
					}
					previousLinkRelation = null;
			}else{
				IKRRelation<U> currentRelation = link.getRelation();
				if (previousLinkRelation==null){
					relationNumber = 1;
					previousLinkRelation= currentRelation;
				}else{
					if (previousLinkRelation.equals(currentRelation)){
						relationNumber++;
					}else{
						pathScore += relationTCUpward.get(previousLinkRelation)
						*relationValue(relationNumber);
						previousLinkRelation=currentRelation;
						relationNumber =0;
					}
				}
			}

		}
		// A run still open at the end of the path is scored here.
		if (previousLinkRelation!=null){
			pathScore+=relationTCUpward.get(previousLinkRelation)*relationValue(relationNumber);
		}
		
		return pathScore;
	}
	
	/**
	 * @param distance number of times a single relation have been used consecutively.
	 */
	private double relationValue(int distance){
		if (distance<0){
			throw new IllegalArgumentException("Distance must be at least 0.");
		}
		// n/(n+1) is 0 for n = 0, 1/2 for 1 and 2/3 for 2. It rises toward 1 and never reaches it.
		return (double)distance/(distance+1);
	}
	
	/**
	 * The increase relationValue(distance) - relationValue(distance - 1).
	 * 
	 * @param distance number of time you have the same relation
	 */
	private double relationValueSum(int distance){
		// Extra weight for the distance-th consecutive non-hierarchical link, equal to
		// relationValue(distance) - relationValue(distance - 1). Values are 1/2, 1/6, 1/12 for
		// distance 1, 2, 3. A run of n such links therefore costs TCx * n/(n+1). With TCx 1.1,
		// three links cost 1.1 * 0.75 = 0.825, and no run ever reaches TCx. Callers pass at least
		// 1, because distance 0 would divide by zero.
		return 1D/(distance*(distance+1));
	}
	
	/**
	 * Compares this measure with the given {@link JiangConrathDistance} on the pairs of words where both scores differ.
	 * 
	 * @param wordPairRates the human rate of each pair of words
	 * @param verbose prints the scores of each differing pair
	 * @param jcDistance the measure to compare with
	 */
	public void computeDifferenceFromJC(Map<String[], Double> wordPairRates, 
			boolean verbose, JiangConrathDistance jcDistance) {
		int numberOfRates = wordPairRates.size();
		double mazRelativeScores[] = new double[numberOfRates];
		double jcRelativeScores[] = new double[numberOfRates];
		double hrRegardedRates[] = new double[numberOfRates];
		int numberOfCoupleIncluded = 0;
		int numberJCBetterThanMaz = 0;
		int numberMazBetterThanJC = 0;
		for (Entry<String[], Double> hrEntry : wordPairRates.entrySet()) {
			String word1 = hrEntry.getKey()[0];
			String word2 = hrEntry.getKey()[1];
			
			boolean pairExist = this.wordExistInKnowledgeModel(word1) 
				&& this.wordExistInKnowledgeModel(word2);
			if (!pairExist)continue;
			
			setDebug(false);
			hrRegardedRates[numberOfCoupleIncluded] = hrEntry.getValue().doubleValue();
			jcRelativeScores[numberOfCoupleIncluded] = 
				new BigDecimal(jcDistance.calculateSimilarity(word1, word2))
				.setScale(5, BigDecimal.ROUND_DOWN).doubleValue();
			mazRelativeScores[numberOfCoupleIncluded] = 
				new BigDecimal(this.calculateSimilarity(word1, word2)).
				setScale(5, BigDecimal.ROUND_DOWN).doubleValue();
			// Only pairs whose scores differ after truncation to 5 decimals are counted and
			// correlated. Pairs with equal scores leave no trace in the totals.
			if (jcRelativeScores[numberOfCoupleIncluded] != mazRelativeScores[numberOfCoupleIncluded]){
				// The pair is recomputed with debug on to print its trace. Debug stays on for the
				// following calls.
				setDebug(true);
				this.calculateSimilarity(word1, word2);
				// A tie in distance to the human rate counts for Jiang & Conrath.
				if (Math.abs(hrRegardedRates[numberOfCoupleIncluded]-jcRelativeScores[numberOfCoupleIncluded])>
				Math.abs(hrRegardedRates[numberOfCoupleIncluded]-mazRelativeScores[numberOfCoupleIncluded])){
					numberMazBetterThanJC++;
				}else{
					numberJCBetterThanMaz++;
				}
				if (verbose) { /* Verbose */
					System.out.println("Similarity between "
							+ word1 + " and " + word2
							+ ":");
					System.out.println("Reference (Human) rates:\t"
							+ hrRegardedRates[numberOfCoupleIncluded]);
					System.out.println("Jiang & Conrath:\t"
							+ jcRelativeScores[numberOfCoupleIncluded]);
					System.out.println("MazuelSemanticRelatedness:\t"
							+ mazRelativeScores[numberOfCoupleIncluded]+"\n");
				}
				numberOfCoupleIncluded++;
			}
		}		
		// The arrays were sized for every pair and are trimmed to the pairs actually included.
		double hrTestedRates[] = Arrays.copyOfRange(hrRegardedRates,0,numberOfCoupleIncluded);
		double jcTestedRates[] = Arrays.copyOfRange(jcRelativeScores,0,numberOfCoupleIncluded);
		double mazTestedRates[] = Arrays.copyOfRange(mazRelativeScores,0,numberOfCoupleIncluded);
		System.out.println("There is "+numberOfCoupleIncluded+" couples of words (TCx="+maxTCx+")");
		System.out.println("Classic correlation with JC:\t"
				+ computePearsonCorrelation(hrTestedRates, jcTestedRates));
		System.out.println("Classic correlation with MazDR:\t"
				+ computePearsonCorrelation(hrTestedRates, mazTestedRates));
		System.out.println("Number of couple where JC is the best: "+numberJCBetterThanMaz);
		System.out.println("Number of couple where Maz is the best: "+numberMazBetterThanJC);
	}

	public static <T, U> Map<IKRRelation<U>, Double> convertFromStringRelationMap(AbstractKRModel<T, U> model, Map<String, Double> stringMap){
		
		// Hashtable rejects null keys and values. A relation name the model resolves to null, or a
		// null weight, throws NullPointerException.
		Map<IKRRelation<U>, Double> result = new Hashtable<IKRRelation<U>, Double>();
		for (Entry<String, Double> entry : stringMap.entrySet()) {
			IKRRelation<U> rel = model.getKRRelation(entry.getKey());
			result.put(rel, entry.getValue());
		}
		

		return result;
		
	}
	
	public static void main(String[] args) {
		try{
			
			System.out.println("Testing on JWI implementation.");

			if (args.length != 1) {
				System.out.println("Usage:");
				System.out
						.println("One command line parameter for the path to WordNet in system.");
				// Exits with status -1 when the WordNet path is not the single argument.
				System.exit(-1);
			}
			
			System.out.println("Init de WordNet...");
			Dictionary dictionary = JWITools.openDictionary(args[0]);
			JWIKRModel model = new JWIKRModel(dictionary);
			System.out.println("Fin de l'init de WordNet...");

			long startTime = System.currentTimeMillis();

			System.out.println("Loading JWI IC table...");
			Map<IKRConcept<ISynsetID, Pointer>, Double> jwiICDic = convertFromExternalICFile(model, JWIICFileManager.readFromJSLDefinedICFile());
			System.out.println("Loading finished.");
			long endLoading = System.currentTimeMillis();

			System.out.println("\t->Time : " + (endLoading - startTime) / 1000D
					+ "s");
			
			Map<IKRRelation<Pointer>,Double> upwardRelation = new Hashtable<IKRRelation<Pointer>, Double>();
			// Weight for the holonym links, used as TCx in the run formula.
			double nonHierarchicalLinkWeight = 1.1D;
			upwardRelation.put(model.getKRRelation(Pointer.HOLONYM_MEMBER), nonHierarchicalLinkWeight);
			upwardRelation.put(model.getKRRelation(Pointer.HOLONYM_PART), nonHierarchicalLinkWeight);
			upwardRelation.put(model.getKRRelation(Pointer.HOLONYM_SUBSTANCE), nonHierarchicalLinkWeight);
			// Hypernym links get weight 0. Only their presence as keys matters when they are
			// hierarchical, because their cost is then the IC difference.
			upwardRelation.put(model.getKRRelation(Pointer.HYPERNYM), 0D);
			upwardRelation.put(model.getKRRelation(Pointer.HYPERNYM_INSTANCE), 0D);
	
			
			System.out.println("Creation de l'instance de mesure...");
			KrAbstractSimilarityMeasure measure = new MazuelSemanticUnrelatedness<ISynsetID, Pointer>(
					model ,
					upwardRelation,
					jwiICDic);
			measure.setDebug(true);
			Map<String[], Double> rates = loadSimilarityFile(MILLER_CHARLES_BUDANITSKY_06_FILE);
			System.out.println("Creation terminée.");
			
			long startTime2 = System.currentTimeMillis();
			measure.testSimilarity(rates, true);
			long endTime2 = System.currentTimeMillis();
			System.out.println("\t->Time : " + (endTime2 - startTime2) / 1000D
					+ "s");
		}catch(Exception e){
			System.err.println("Exception :");
			e.printStackTrace();
		}
		
	}
}
