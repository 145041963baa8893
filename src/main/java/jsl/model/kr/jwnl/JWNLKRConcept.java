/*
 * Wraps one WordNet synset as a concept and follows its JWNL pointers to reach neighbouring
 * synsets. Each neighbour is wrapped again through the owning JWNLKRModel, which creates a new
 * wrapper on every call, so two wrappers count as the same concept because equals and hashCode
 * compare the wrapped synset. Children are the direct hyponyms and ancestors are the direct
 * hypernyms. getOneAncestor and isRoot are both built on getAllAncestors. JWNL lookup failures are
 * rethrown as IllegalStateException.
 */
package jsl.model.kr.jwnl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.Pointer;
import net.didion.jwnl.data.PointerType;
import net.didion.jwnl.data.PointerUtils;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNode;
import net.didion.jwnl.data.list.PointerTargetNodeList;

public class JWNLKRConcept implements IKRConcept<Synset, PointerType> {

    /**
     * The wrapped synset; equals, hashCode and getName all read from it, so it must not be null.
     */
    private Synset synset = null;
    private JWNLKRModel krModel = null;

    /**
     * Construct an instance for the synset
     * @param krModel
     * @param synset Synset
     */
    JWNLKRConcept(JWNLKRModel krModel, Synset synset) {
        this.synset = synset;
        this.krModel = krModel;
    }

    @Override
	public Set<IKRConcept<Synset, PointerType>> getChildren() {
        Set<IKRConcept<Synset, PointerType>> results = new HashSet<IKRConcept<Synset, PointerType>>();
        PointerTargetNodeList nodes = null;
        try {
            // Only add direct hyponyms
            nodes = PointerUtils.getInstance().getDirectHyponyms(this.synset);
        } catch (JWNLException e) {
            // The checked JWNLException is turned into an unchecked one, so callers of getChildren
            // need not declare it.
            throw new IllegalStateException("JWNL causes an error:\n");
        }
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            PointerTargetNode node = (PointerTargetNode) it.next();
            // Each hyponym is wrapped through the model; equal synsets give equal wrappers, so the
            // HashSet holds one entry per distinct synset.
            IKRConcept<Synset, PointerType> krcnode = this.krModel.getKRConcept(node.getSynset());
            results.add(krcnode);
        }
        return results;
    }

    @Override
	public Set<IKRConcept<Synset, PointerType>> getConceptsLinkedWith(IKRRelation<PointerType> relation) {
        Set<IKRConcept<Synset, PointerType>> results = new HashSet<IKRConcept<Synset, PointerType>>();
        try {
            // Only add direct relations
            Pointer[] pointers = this.synset.getPointers(relation.getLinkedRelation());
            for (Pointer pointer : pointers) {
                IKRConcept<Synset, PointerType> krcnode = this.krModel.getKRConcept(pointer.getTargetSynset());
                results.add(krcnode);
            }
        } catch (JWNLException e) {
            throw new IllegalStateException("JWNL causes an error:\n");
        }
        return results;
    }

    @Override
    public AbstractKRModel<Synset, PointerType> getKRModel() {
        return this.krModel;
    }

    @Override
	public Synset getLinkedParameter() {
        return this.synset;
    }

    @Override
	public String getName() {
        // The first word's lemma is joined to the synset offset, so senses that share a lemma
        // still get different names: lemma "dog" at offset 12345 gives "dog-12345".
        return this.synset.getWords()[0].getLemma() + "-" + this.synset.getOffset();
    }

    @Override
	public Set<IKRRelation<PointerType>> getOutcomingRelationTypes() {
        Set<IKRRelation<PointerType>> outcomingSet = new HashSet<IKRRelation<PointerType>>();
        // Every outgoing pointer adds one relation built from its pointer type, whatever that type
        // is.
        Pointer[] pointers = this.synset.getPointers();
        for (Pointer pointer : pointers) {
            IKRRelation<PointerType> relation = this.krModel.getKRRelation(pointer.getType());
            outcomingSet.add(relation);
        }
        return outcomingSet;
    }

    @Override
    public IKRConcept<Synset, PointerType> getOneAncestor() {
        // The ancestors come back in a HashSet, so when a synset has several hypernyms, which one
        // is returned is not fixed.
        Iterator<IKRConcept<Synset, PointerType>> it = this.getAllAncestors().iterator();
        if (it.hasNext())
            return it.next();
        else
            return null;
    }

    @Override
    public Set<IKRConcept<Synset, PointerType>> getAllAncestors() {
        Set<IKRConcept<Synset, PointerType>> results = new HashSet<IKRConcept<Synset, PointerType>>();
        PointerTargetNodeList nodes = null;
        try {
            // Only add direct hypernyms
            nodes = PointerUtils.getInstance().getDirectHypernyms(this.synset);
        } catch (JWNLException e) {
            throw new IllegalStateException("JWNL causes an error:\n");
        }
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            PointerTargetNode node = (PointerTargetNode) it.next();
            IKRConcept<Synset, PointerType> krcnode = this.krModel.getKRConcept(node.getSynset());
            results.add(krcnode);
        }
        return results;
    }

    @Override
    public boolean isRoot() {
        // A synset with no direct hypernym is a root; the check builds the full hypernym set
        // first.
        return this.getOneAncestor() == null;
    }

    @Override
	public boolean equals(Object obj) {
        try {
            // A null argument passes the cast and then fails on c.synset, and any other type fails
            // the cast; both reach the catch and give false.
            JWNLKRConcept c = (JWNLKRConcept) obj;
            return this.synset.equals(c.synset);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
	public int hashCode() {
        return this.synset.hashCode();
    }

    @Override
	public String toString() {
        return this.getName();
    }

}
