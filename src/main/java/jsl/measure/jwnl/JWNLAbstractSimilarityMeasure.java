package jsl.measure.jwnl;

import java.util.Map;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNode;
import net.didion.jwnl.data.relationship.AsymmetricRelationship;
import net.didion.jwnl.data.relationship.RelationshipFinder;
import net.didion.jwnl.data.relationship.RelationshipList;
import net.didion.jwnl.dictionary.Dictionary;

/**
 * Implementation of the AbstractSimilarityMeasure for the library JWNL.
 * 
 */
public abstract class JWNLAbstractSimilarityMeasure extends AbstractSemanticMeasure<Synset> {

	/**
	 * Synset of the word entity in the hierarchy defined by WordNet. To avoid
	 * in objects that don't have common ancestor (ie : CCP = null)
	 */
	private static Synset entity = null;

	/**
	 * Every constructor resolves the shared entity synset, so building a measure before JWNL is
	 * initialized fails with IllegalStateException.
	 */
	public JWNLAbstractSimilarityMeasure(boolean isSemantiSimilarityMeasure, IConceptInformationContent<Synset> icm) {
		super(isSemantiSimilarityMeasure, icm);
		initializeEntity();
	}

	public JWNLAbstractSimilarityMeasure(boolean isSemantiSimilarityMeasure, Map<Synset, Double> map) {
		super(isSemantiSimilarityMeasure, map);
		initializeEntity();
	}

	/**
	 * Uses NunoSecoWordNetIC as the default information content model.
	 */
	public JWNLAbstractSimilarityMeasure(boolean isSemantiSimilarityMeasure) {
		this(isSemantiSimilarityMeasure, new NunoSecoWordNetIC());
	}

	/**
	 * entity is static, so it is looked up once and reused by all later instances.
	 */
	private void initializeEntity() {
		if (entity == null) {
			try {
				// offset of the noun synset "entity"
				entity = Dictionary.getInstance().getSynsetAt(POS.NOUN, 1740);
			}
			catch (JWNLException e) {
				throw new IllegalStateException("JWNL is not initialized.");
			}
		}
	}

	/**
	 * Only noun senses are looked up. A word known to WordNet only as another part of speech is
	 * rejected with IllegalArgumentException.
	 */
	@Override
	public double calculateSimilarity(String s1, String s2) {
		try {
			IndexWord iw1 = Dictionary.getInstance().getIndexWord(POS.NOUN, s1);
			if (iw1 == null)
				throw new IllegalArgumentException(s1 + " is not defined in WordNet.");

			IndexWord iw2 = Dictionary.getInstance().getIndexWord(POS.NOUN, s2);
			if (iw2 == null)
				throw new IllegalArgumentException(s2 + " is not defined in WordNet.");

			return calculateSimilarity(iw1, iw2);
		}
		catch (JWNLException jwnle) {
			System.err.println("JWNL is not initialized");
			return 0;
		}
	}

	@Override
	public boolean wordExistInKnowledgeModel(String word) {
		try {
			// Only the noun index is consulted.
			return Dictionary.getInstance().getIndexWord(POS.NOUN, word) != null;
		}
		catch (JWNLException jwnle) {
			System.err.println("JWNL is not initialized");
			return false;
		}
	}
	
	/**
	 * For each word, we calculate similarity between all pair of sense.
	 * We return the maximum similarity between two synset.
	 */
	public final double calculateSimilarity(IndexWord iw1, IndexWord iw2) throws JWNLException {
		// words pre-test
		if (iw1 == null || iw2 == null) {
			// A null word scores 0 rather than throwing.
			return 0;
		}

		Synset[] senses1 = iw1.getSenses();
		if (senses1 == null) {
			System.err.println("Word \"" + iw1.getLemma() + "\" are not in WordNet!!!!");
			return 0;
		}
		if(getDebug()) System.out.println("Synset with " + iw1 + " : " + senses1);

		Synset[] senses2 = iw2.getSenses();
		if (senses2 == null) {
			System.err.println("Word \"" + iw2 + "\" are not in WordNet!!!!");
			return 0;
		}
		if(getDebug()) System.out.println("Synset with " + iw2 + " : " + senses2);

		// Takes the maximum over every sense pair. With 3 senses against 2, that is up to 6 synset
		// comparisons. The symmetric cache lets (b, a) reuse a stored (a, b).
		double sim = 0.0d;
		for (Synset synset1 : senses1) {
			for (Synset synset2 : senses2) {
				if(getDebug()) System.out.println("Actual process : " + synset1.getWords()[0] + " VS " + synset2.getWords()[0] + "...");
				Double simDouble = getFromSimMemorySymmetric(synset1, synset2);
				if (simDouble == null) {
					simDouble = calculateSimilarity(synset1, synset2);
					putSimIntoMemorySymmetric(synset1, synset2, simDouble);
				}
				sim = Math.max(simDouble, sim);
				if(getDebug()) System.out.println("Process end, result : " + simDouble);
				// A score of 1 is treated as the ceiling, so the remaining pairs are skipped.
				if (sim == 1d)
					break;
			}
			if (sim == 1d)
				break;
		}
		return sim;
	}

	// Static shared methods
	
	public static boolean testIfSynsetsHaveWordNetSynonymie(Synset a, Synset b) throws JWNLException {
		// Check for exact match
		if (a.equals(b)) {
			return true;
		}
		else if (a == null || b == null) {
			return false;
		}

		// Returns true when the synsets are equal or linked by a SIMILAR_TO relationship, and
		// false otherwise.
		if (!RelationshipFinder.getInstance().findRelationships(a, b, PointerType.SIMILAR_TO).isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Calculate the maximum depth, this is the longer one
	 * 
	 * @param a
	 * @return his depth
	 * @throws JWNLException
	 */
	public int getDepth(Synset a) throws JWNLException {
		if (a == null)
			return 0;
		// Counts hypernym edges along the longest path to a root. A synset without hypernyms has
		// depth 0 and its direct hyponym has depth 1. Each call walks the hypernym graph again
		// with no caching.
		int depth = 0;
		Pointer[] tmpp = a.getPointers(PointerType.HYPERNYM);
		if (tmpp.length == 0) {
			return 0;
		}
		for (Pointer tmp : tmpp) {
			int subDepth = getDepth(tmp.getTargetSynset());
			depth = (depth > subDepth) ? depth : subDepth;
		}
		return depth + 1;
	}

	public Synset findCCP(Synset a, Synset b) throws JWNLException {
		// Check for exact match
		if (a.equals(b)) {
			return a;
		}
		else if (a == null || b == null) {
			return null;
		}

		// Synsets of different parts of speech never get a common ancestor here.
		if (!a.getPOS().equals(b.getPOS())) {
			return null;
		}

		// Hypernym paths are searched from both ends and merged, so candidates from either
		// direction are compared.
		RelationshipList hyperListA = RelationshipFinder.getInstance().findRelationships(a, b, PointerType.HYPERNYM);
		RelationshipList hyperListB = RelationshipFinder.getInstance().findRelationships(b, a, PointerType.HYPERNYM);
		RelationshipList hyperList = new RelationshipList();
		hyperList.addAll(hyperListA);
		hyperList.addAll(hyperListB);

		// If no common ancestor was found, nouns still share
		// the entity level, the ancestor of all nouns
		if (hyperList.isEmpty()) {
			if (a.getPOS() == POS.NOUN)
				return entity;
			return null;
		}

		// We search the ancestor in common
		// with which node
		// the depth will be
		// maximum

		// find common parent
		AsymmetricRelationship r = (AsymmetricRelationship) hyperList.get(0);
		// The common parent index points at the node where the two hypernym paths meet. That
		// node's synset is a candidate ancestor.
		int nodeIndex = r.getCommonParentIndex();
		PointerTargetNode node = (PointerTargetNode) r.getNodeList().get(nodeIndex);
		// CCP
		Synset CCP = node.getSynset();
		for (int i = 1; i < hyperList.size(); i++) {
			r = (AsymmetricRelationship) hyperList.get(i);
			nodeIndex = r.getCommonParentIndex();
			node = (PointerTargetNode) r.getNodeList().get(nodeIndex);
			Synset synsetsCPP = node.getSynset();
			// The deepest candidate wins. On equal depth, the earlier candidate is kept.
			if (getDepth(CCP) < getDepth(synsetsCPP)) {
				CCP = synsetsCPP;
			}
		}

		return CCP;
	}
}
