/*
 * Presents a JWI WordNet dictionary as a knowledge model. Concepts are looked up by noun lemma or
 * by synset ID, and relations wrap JWI pointer types. The root concept is resolved on first use
 * and kept.
 */
package jsl.model.kr.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;

import java.util.HashSet;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

public class JWIKRModel extends AbstractKRModel<ISynsetID, Pointer> {

	private Dictionary dict = null;
	private IKRConcept<ISynsetID, Pointer> nounRoot = null;

	public Dictionary getDictionary() {
		return dict;
	}

	public JWIKRModel(Dictionary dict) {
		this.dict = dict;
	}

	@Override
	public Set<IKRConcept<ISynsetID, Pointer>> getKRConcept(String s) {
		Set<IKRConcept<ISynsetID, Pointer>> conceptSet = new HashSet<IKRConcept<ISynsetID, Pointer>>();
		// Only the noun index is searched; an unknown word gives an empty set, and a word such as
		// "bank" gives one concept per noun sense.
		IIndexWord indexWord = dict.getIndexWord(s, POS.NOUN);
		if (indexWord == null) {
			return conceptSet;
		}
		for (IWordID iwId : indexWord.getWordIDs()) {
			IKRConcept<ISynsetID, Pointer> concept = new JWIKRConcept(this, iwId.getSynsetID());
			conceptSet.add(concept);
		}
		return conceptSet;
	}

	@Override
	public IKRConcept<ISynsetID, Pointer> getKRConcept(ISynsetID id) {
		return new JWIKRConcept(this, id);
	}

	@Override
	public IKRRelation<Pointer> getKRRelation(String s) {
		// The string is handed to JWI as a pointer symbol with no part of speech.
		return getKRRelation(Pointer.getPointerType(s, null));
	}

	@Override
	public IKRRelation<Pointer> getKRRelation(Pointer type) {
		return new JWIKRRelation(type);
	}

	/**
	 * @return the concept for "entity" in the noun hierarchy
	 */
	@Override
	public IKRConcept<ISynsetID, Pointer> getRoot() {
		if (nounRoot == null) {
			// The root is cached after the first call; if "entity" has several noun senses, the
			// HashSet order decides which one becomes the root.
			nounRoot = getKRConcept("entity").iterator().next();
		}
		return nounRoot;
	}

	@Override
	public int getTaxonomyDepth() {
		// A fixed depth is returned whatever the dictionary contains.
		return 20;
	}

}
