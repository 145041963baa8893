/*
 * Builds JWNL-backed concepts and relations. Name lookups go through the JWNL Dictionary for nouns
 * only, and every sense of the word is wrapped. Concepts and relations are created fresh on each
 * call, except the noun root, which is resolved once from "entity" and then kept.
 */
package jsl.model.kr.jwnl;

import java.util.HashSet;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.IndexWord;
import net.didion.jwnl.data.POS;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.dictionary.Dictionary;

public class JWNLKRModel extends AbstractKRModel<Synset, PointerType> {

    private IKRConcept<Synset, PointerType> nounRoot = null;

    @Override
	public Set<IKRConcept<Synset, PointerType>> getKRConcept(String name) {
        Set<IKRConcept<Synset, PointerType>> results = new HashSet<IKRConcept<Synset, PointerType>>();

        try {
            // Only the noun index is searched; a word with no noun entry returns null here, which
            // gives an empty set.
            IndexWord iw = Dictionary.getInstance().getIndexWord(POS.NOUN, name);
            if (iw != null) {
                Synset[] synsets = iw.getSenses();
                for (Synset synset : synsets) {
                    IKRConcept<Synset, PointerType> concept = this.getKRConcept(synset);
                    results.add(concept);
                }
            }
        } catch (JWNLException e) {
            throw new IllegalStateException("JWNL causes an error:\n");
        }
        return results;
    }

    @Override
	public IKRConcept<Synset, PointerType> getKRConcept(Synset synset) {
        return new JWNLKRConcept(this, synset);
    }

    @Override
	public IKRRelation<PointerType> getKRRelation(String name) {
        PointerType pType = PointerType.getPointerTypeForKey(name);
        // A name matching no pointer type gives no relation.
        return pType == null ? null : new JWNLKRRelation(pType);
    }

    @Override
	public IKRRelation<PointerType> getKRRelation(PointerType pType) {
        return new JWNLKRRelation(pType);
    }

    @Override
	public IKRConcept<Synset, PointerType> getRoot() {
        // Resolved lazily on the first call and reused afterwards. If "entity" has several senses,
        // the one taken depends on HashSet iteration order.
        if (this.nounRoot == null)
            this.nounRoot = this.getKRConcept("entity").iterator().next();
        return this.nounRoot;
    }

    @Override
	public int getTaxonomyDepth() {
        // A fixed value returned as is, not computed from the dictionary.
        return 18;
    }

}
