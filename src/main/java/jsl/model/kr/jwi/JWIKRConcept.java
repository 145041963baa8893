/*
 * Represents one WordNet synset, identified by its JWI ID, as a concept of the abstract knowledge
 * model. Every query looks the synset up again in the model's dictionary. Children and ancestors
 * come from JWITools, and linked concepts and outgoing relations come from the synset's pointers.
 * Identity rests on the synset ID alone.
 */
package jsl.model.kr.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWord;
import edu.mit.jwi.item.Pointer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.tools.JWITools;

public class JWIKRConcept implements IKRConcept<ISynsetID, Pointer> {

	private JWIKRModel krModel = null;
	private ISynsetID synID = null;
	/**
	 * These eleven pointer types are the only ones getOutcomingRelationTypes checks: the holonym
	 * and meronym kinds, the hypernym and hyponym kinds including instance links, and similar-to.
	 */
	private static final Set<Pointer> recognizedPointerType;
	static {
		recognizedPointerType = new HashSet<Pointer>(Arrays.asList(Pointer.HOLONYM_MEMBER, Pointer.HOLONYM_PART,
				Pointer.HOLONYM_SUBSTANCE, Pointer.MERONYM_MEMBER, Pointer.MERONYM_PART, Pointer.MERONYM_SUBSTANCE,
				Pointer.HYPERNYM, Pointer.HYPERNYM_INSTANCE, Pointer.HYPONYM, Pointer.HYPONYM_INSTANCE,
				Pointer.SIMILAR_TO));
	}

	JWIKRConcept(JWIKRModel model, ISynsetID synsetID) {
		this.krModel = model;
		this.synID = synsetID;
	}

	@Override
	public Set<IKRConcept<ISynsetID, Pointer>> getChildren() {
		Dictionary dict = krModel.getDictionary();
		List<ISynsetID> childrenID = JWITools.getAllChildren(dict, dict.getSynset(synID));
		Set<IKRConcept<ISynsetID, Pointer>> set = new HashSet<IKRConcept<ISynsetID, Pointer>>();
		for (ISynsetID id : childrenID) {
			IKRConcept<ISynsetID, Pointer> concept = krModel.getKRConcept(id);
			set.add(concept);
		}
		return set;
	}

	@Override
	public Set<IKRConcept<ISynsetID, Pointer>> getConceptsLinkedWith(IKRRelation<Pointer> r) {
		Pointer pType = r.getLinkedRelation();
		Dictionary dict = krModel.getDictionary();
		// getRelatedSynsets follows only the synset-level pointers of the given type, so
		// word-level lexical pointers are not reached.
		List<ISynsetID> resultSet = dict.getSynset(synID).getRelatedSynsets(pType);
		Set<IKRConcept<ISynsetID, Pointer>> conceptSet = new HashSet<IKRConcept<ISynsetID, Pointer>>();
		for (ISynsetID id : resultSet) {
			IKRConcept<ISynsetID, Pointer> concept = krModel.getKRConcept(id);
			conceptSet.add(concept);
		}
		return conceptSet;
	}

	@Override
	public AbstractKRModel<ISynsetID, Pointer> getKRModel() {
		return this.krModel;
	}

	@Override
	public ISynsetID getLinkedParameter() {
		return this.synID;
	}

	@Override
	public String getName() {
		Dictionary dict = this.krModel.getDictionary();
		ISynset syn = dict.getSynset(this.synID);
		// The name joins the first word's lemma and the synset offset; the lemma "dog" with offset
		// 2084071 gives "dog-2084071".
		return syn.getWords().get(0).getLemma() + "-" + synID.getOffset();
	}

	@Override
	public Set<IKRRelation<Pointer>> getOutcomingRelationTypes() {
		Set<IKRRelation<Pointer>> outcomingSet = new HashSet<IKRRelation<Pointer>>();
		Dictionary dict = this.krModel.getDictionary();
		ISynset syn = dict.getSynset(this.synID);
		for (Pointer pType : recognizedPointerType) {
			List<ISynsetID> linkedSyn = syn.getRelatedSynsets(pType);
			// A relation type is reported only when the synset has at least one target through it.
			if (linkedSyn.size() != 0)
				outcomingSet.add(krModel.getKRRelation(pType));
		}
		return outcomingSet;
	}

	@Override
	public IKRConcept<ISynsetID, Pointer> getOneAncestor() {
		// The ancestors come back in a HashSet, so which one is returned is not fixed; null means
		// the synset has no ancestors.
		Set<IKRConcept<ISynsetID, Pointer>> allAncestors = getAllAncestors();
		IKRConcept<ISynsetID, Pointer> ancestor = null;
		if (allAncestors.iterator().hasNext())
			ancestor = allAncestors.iterator().next();
		return ancestor;
	}

	@Override
	public Set<IKRConcept<ISynsetID, Pointer>> getAllAncestors() {
		Dictionary dict = krModel.getDictionary();
		ISynset synset = dict.getSynset(synID);
		List<ISynsetID> synIDs = JWITools.getAllAncestors(krModel.getDictionary(), synset);
		Set<IKRConcept<ISynsetID, Pointer>> ancestors = new HashSet<IKRConcept<ISynsetID, Pointer>>();
		for (ISynsetID id : synIDs) {
			IKRConcept<ISynsetID, Pointer> concept = new JWIKRConcept(krModel, id);
			ancestors.add(concept);
		}
		return ancestors;
	}

	@Override
	public boolean isRoot() {
		Dictionary dict = this.krModel.getDictionary();
		// A synset counts as a root whenever JWITools finds no ancestors for it, so isRoot does
		// not compare it with the model's getRoot.
		return JWITools.getAllAncestors(dict, dict.getSynset(synID)).isEmpty();
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public boolean equals(Object anObject) {
		// A null argument passes the cast, but the field access then throws, and the catch turns
		// that into false.
		try {
			JWIKRConcept concept = (JWIKRConcept) anObject;
			return concept.synID.equals(this.synID);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return synID.hashCode();
	}

}
