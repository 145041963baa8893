package jsl.measure.kr;

import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jsl.measure.IConceptInformationContent;
import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.protege.ProtegeKRModel;

/**
 * This is a variant of the non-IC version of Mazuel's Semantic Relatedness.
 * It can change the TC values in function of the relation type, and the content of the KB.
 * 
 */
public class MazuelSemanticRelatedness<T,U> extends KrAbstractSimilarityMeasure<T,U> {
	private Map<IKRRelation<U>, Double> relationTC = null;
	/**
	 * Stays 0.0 when no weight is positive; it sets both the starting best value and the
	 * normalizer.
	 */
	private double maxTCx = 0.0;
	
	public MazuelSemanticRelatedness(AbstractKRModel<T, U> krmodel, Map<IKRRelation<U>, Double> relationTC) {
		super(true, krmodel);
		commonConstruct(relationTC);
	}
	
	public MazuelSemanticRelatedness(AbstractKRModel<T, U> krmodel, Map<IKRRelation<U>, Double> relationTC, IConceptInformationContent<IKRConcept<T,U>> icmodel) {
		super(true, krmodel, icmodel);
		commonConstruct(relationTC);
	}
	
	public MazuelSemanticRelatedness(AbstractKRModel<T, U> krmodel, Map<IKRRelation<U>, Double> relationTC, Map<IKRConcept<T,U>, Double> icTable) {
		super(true, krmodel, icTable);
		commonConstruct(relationTC);
	}
	
	/**
	 * A null or empty map is replaced by an empty Hashtable so later lookups need no null check; a
	 * given map is stored as is, not copied.
	 */
	private void commonConstruct(Map<IKRRelation<U>, Double> relationTC) {
		if ((relationTC==null) || relationTC.isEmpty()) {
			System.err.println("Warning: no relation was given to Mazuel Semantic Relatedness.");
			this.relationTC = new Hashtable<IKRRelation<U>, Double>();
		} else {		
			this.relationTC = relationTC;
			for (Double d : relationTC.values()) {
				maxTCx = maxTCx > d ? maxTCx : d;
			}
			
		}
	}
	
	/**
	 * For every non-hierarchical relation of c1, linking c1 -> ... -> x with path length l:
	 * best = MIN(TCx * relationValue(l) + JC(x,cn))
	 * SR = 1 - JC(c1,cn) / 2 if JC(c1,cn) < best, otherwise 1 - best / (2 + max TCx)
	 * 
	 * (TCx is the relation TC)
	 * JC(c1,cn) = disthierarchy (c1,cn)= IC(c1) + IC(cn) - 2*IC(ccp (c1,cn))
	 * relationValue(l) = l / (l + 1)
	 * ccp(c1,cn) is the closest common parent between c1 and cn
	 */
	@Override
	public double calculateSimilarity(IKRConcept<T,U> concept1, IKRConcept<T,U> concept2) {
		// Results are cached per unordered pair, so (a, b) and (b, a) share one entry.
		Double memoized = getFromSimMemorySymmetric(concept1, concept2);
		if (memoized!=null) {
			return memoized.doubleValue();
		}
		
		double d1 = calculateRelatednessOneWay(concept1, concept2);
		double d2 = calculateRelatednessOneWay(concept2, concept1);
		
		double r = Math.max(d1, d2);
		putSimIntoMemorySymmetric(concept1, concept2, r);
		return r;
	}
	
	/**
	 * Follows only concept1's outgoing relations, so the result can differ from the reverse call;
	 * calculateSimilarity takes the larger of the two.
	 */
	private double calculateRelatednessOneWay(IKRConcept<T,U> concept1, IKRConcept<T,U> concept2) {
		if (concept1==null || concept2==null) {
			return 0.0;
		}
		if (concept1.equals(concept2)) {
			return 1.0;
		}
		
		String c1 = concept1.getName();
		String c2 = concept2.getName();
		
		if (getDebug()) {
			System.out.println("Mazuel DR, KR version.");
			System.out.println("---- "+c1+" VS "+c2+" ----");
		}
		
		/* Direct JC of c1 and cn */
		double tmp = distJCHierarchy(concept1, concept2); 
		if (getDebug()) {
			System.out.println("Direct JC value : "+tmp);
		}
		double disthierarchy = tmp;
		
		// Starts at the normalizer, so when no relation path beats the direct value the relation
		// branch yields 1 - (2 + maxTCx) / (2 + maxTCx) = 0.
		double bestValue = 2.0 + maxTCx;
		
		/* Every hasa of c1 */
		boolean hasOutComingRelation = false;
		Set lr = concept1.getOutcomingRelationTypes();
		Iterator itr = lr.iterator();
		CoupleResourceLength bestCouple = null;
		
		while(itr.hasNext()) {
			IKRRelation<U> currentRelation = (IKRRelation<U>) itr.next();
			
			// Hierarchical links are already covered by the direct JC value computed above.
			if (currentRelation.isHierarchicalRelation()) {
				/* this is hierarchical, anything still not calculated must be equal to the direct value already done */
				continue;
			}
			hasOutComingRelation = true;
			
			String relationName = currentRelation.getName();
			double tmpTCx = 0.0;
			// Relations absent from the map weigh 0, so their path length adds nothing and only
			// JC(x,cn) counts.
			if (relationTC.containsKey(currentRelation)) {
				tmpTCx = relationTC.get(currentRelation).doubleValue();
			}
			if (getDebug()) {
				System.out.println("Weight of \""+relationName+"\" is "+tmpTCx);
			}
			
			/* ... To every x */
			Collection listOfX = instanceRelationCounter(concept1, currentRelation, 0, new HashSet<IKRConcept<T,U>>());
			Iterator itrListOfX = listOfX.iterator();
			
			/* Finding the shortest distance to a x*/
			while(itrListOfX.hasNext()) {
				CoupleResourceLength xLength = (CoupleResourceLength) itrListOfX.next();
				IKRConcept<T,U> x =  xLength.getConcept();				
				int relationLengthA = xLength.getLength();
				if (getDebug()) {
					System.out.println(xLength);
				}
				// Example: weight 1.0, path length 2 and JC(x,cn) = 0.3 give 0.667 + 0.3 = 0.967;
				// with maxTCx = 1.0 that normalizes to 1 - 0.967 / 3 = 0.678.
				tmp = tmpTCx * relationValue(relationLengthA) + distJCHierarchy(x, concept2);
				if (tmp < bestValue) {
					bestValue = tmp; 
					bestCouple = xLength;
				}
				if (getDebug()) {
					System.out.println("Value with relation "+relationName+" and concept "+x.getName()+" is "+tmp);
				}
			}
		}
		
		if (!hasOutComingRelation) {
			if (getDebug()) {
				System.out.println("Concept "+concept1.getName()+" has no outcoming relations.");
			}
		}
		
		/* Keep the smaller of the direct JC and the best relation value, then normalize it */
		double result = bestValue;

		// Ties go to the relation branch, which divides by 2 + maxTCx instead of 2.
		if (disthierarchy < result) {
			/* Normalized JC */
			result = 1.0 - disthierarchy / 2.0;
			if (getDebug()) {
				System.out.println("Best result with JC: "+result);
			}
		} else {
			/* Normalized */
			result = 1.0 - result / (2.0 + maxTCx);
			if (getDebug()) {
				System.out.println("Best result with relation: "+result+"(relation: "+bestCouple+")");
			}
		}
		return result;
	}
	
	private class CoupleResourceLength<TT,UU> {
		/**
		 * Always overwritten by the constructor.
		 */
		private int length = 1;
		private IKRConcept<TT,UU> concept = null;
		
		CoupleResourceLength(int length, IKRConcept<TT,UU> concept) {
			this.length = length;
			this.concept = concept;
		}
		
		public int getLength() { return length; }
		public IKRConcept<TT,UU> getConcept() { return concept; }
		
		@Override
		public String toString() {
			return "{Couple: Resource="+concept.getName()+" Length="+length+"}";
		}
	}
	
	private double distJCHierarchy(IKRConcept<T,U> concept1, IKRConcept<T,U> concept2) {
		if (getDebug()) {
			System.out.println("JC between "+concept1.getName()+" and "+concept2.getName());
		}
		if (concept1.equals(concept2)) {
			if (getDebug()) {
				System.out.println("Equality : "+concept1.getName());
			}
			return 0.0;
		}

		IKRConcept<T,U> ccp = findCCP(concept1, concept2);

		if (ccp == null) {
			if (getDebug()) {
				System.out.println("No CCP");
			}
			// With no common parent the distance is 2.0, which the normalized JC turns into 0.
			return 2.0;
		} else {
			if (getDebug()) {
				System.out.println("CCP of "+concept1.getName()+" and "+concept2.getName()+" is "+ccp.getName()+" with IC="+getIC(ccp));
			}
		}
	    return (getIC(concept1) + getIC(concept2) - 2 * getIC(ccp));
	}

	/**
	 * What is a sensible value for a relation between concept a and x? 
	 * From its length in the ontology graph, here:
	 * relationValue(0) is 0, because it is the same Resource
	 * relationValue(1) is 1/2 because there is a connection between the two concepts
	 * relationValue(2) is 2/3 because path length 2 is going one more "step" in the ontology
	 * etc.
	 * 
	 * An adaptation of a sensible value might be done for other kind of network of concepts or ontology.
	 */
	private double relationValue(int relationLengthA) {
		if (relationLengthA<0) {
			throw new IllegalArgumentException("Distance must be at least 0.");
		}
		// l / (l + 1): 1 gives 0.5, 2 gives 0.667, rising towards 1, so a path never costs more
		// than its relation weight.
		return relationLengthA/(relationLengthA+1.0);
	}

	/**
	 * Find and return a collection of all concepts reachable (at any depth) from a given concept through a given relation type, each with its path length.
	 */
	private Collection<CoupleResourceLength<T,U>> instanceRelationCounter(IKRConcept<T,U> concept, IKRRelation<U> relation, int currentLength, Set<IKRConcept<T,U>> walked) {
		/* Concepts linked together with the given relation */
		Set lc = concept.getConceptsLinkedWith(relation);
		
		
		if (lc.isEmpty()) {
			return new Vector<CoupleResourceLength<T,U>>();
		} 

		Vector<CoupleResourceLength<T,U>> concepts = new Vector<CoupleResourceLength<T,U>>();
		/* concepts of the current walk, which a link back to them would close into a cycle */
		walked.add(concept);
		
		/* for every linked concept */
		Iterator itr = lc.iterator();
		while(itr.hasNext()) {
			IKRConcept<T,U> c2 = (IKRConcept<T,U>) itr.next();
			// A link from a concept to itself, or back to a concept of the current walk, is skipped.
			if (c2.equals(concept) || walked.contains(c2)) {
				/* It is reflexive, but we don't care */
				continue;
			}
			/* new element (+1 to length because of the relation) */
			concepts.add(new CoupleResourceLength<T,U>(currentLength+1, c2));
			// A concept reachable by several paths is listed once per path with that path's
			// length; the caller keeps the minimum.
			concepts.addAll(instanceRelationCounter(c2, relation, currentLength+1, walked)); /* Recursive call to all linked concepts */
		}		
		walked.remove(concept);
		return concepts;
	}

	/**
	 * Convert from relation name (string) to relation map into the proper relation objects (IKRRelation) that can be accepted by this class.
	 */
	public static <T,U> Map<IKRRelation<U>, Double> convertFromStringRelationMap(AbstractKRModel<T,U> model, Map<String, Double> stringmap) {
		// Hashtable rejects null keys and values, so a null weight, or a name the model resolves
		// to null, throws; two names resolving to the same relation keep the later weight.
		Map<IKRRelation<U>, Double> result = new Hashtable<IKRRelation<U>, Double>();
		
		Iterator<Map.Entry<String, Double>> itr = stringmap.entrySet().iterator();
		while(itr.hasNext()) {
			Map.Entry<String, Double> entry = itr.next();
			result.put(model.getKRRelation(entry.getKey()), entry.getValue());
		}
		return result;
	}
	
	public static void main(String[] args) {
		if (args.length<1) {
			System.err.println("Please give in parameter the ontology filepath.");
			System.exit(-1);
		}
		System.out.println("\t->File : "+args[0]);
		File f = new File(args[0]);
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException fnfe) {
			System.err.println("File does not exist: "+args[0]);
			System.exit(-1);
		}
		AbstractKRModel<OWLNamedClass, OWLObjectProperty> acmod = null;
		try {
			acmod = new ProtegeKRModel(fis);
		} catch (IllegalArgumentException iae) {
			System.err.println("Error in the ontology file : "+args[0]);
			System.exit(-1);
		}
		
		Map<IKRRelation<OWLObjectProperty>, Double> hs = new Hashtable<IKRRelation<OWLObjectProperty>, Double>();
		// Only this relation gets a weight; every other non-hierarchical relation weighs 0.
		hs.put(acmod.getKRRelation("smallerThan"), 1.0);
		
		MazuelSemanticRelatedness<OWLNamedClass, OWLObjectProperty> msr = new MazuelSemanticRelatedness<OWLNamedClass, OWLObjectProperty>(acmod, hs);
		msr.setDebug(true);
		
		String c1 = "computer";
		String c2 = "machine";
		double sim = msr.calculateSimilarity(c1, c2);
		System.out.println("The final relatdness between "+c1+" and "+c2+" is "+sim);
		
		c1 = "t2oConceptClass";
		c2 = "t2oInstanceClass";
		sim = msr.calculateSimilarity(c1, c2);
		System.out.println("The final relatdness between "+c1+" and "+c2+" is "+sim);
	}

}
