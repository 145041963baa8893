/*
 * Wraps a JWNL pointer type as a relation whose name is the type's label; only hypernym and
 * hyponym links count as hierarchical.
 */
package jsl.model.kr.jwnl;

import jsl.model.kr.IKRRelation;

import net.didion.jwnl.data.PointerType;

public class JWNLKRRelation implements IKRRelation<PointerType> {

    private PointerType rel = null;

    JWNLKRRelation(PointerType rel) {
        this.rel = rel;
    }

    @Override
	public PointerType getLinkedRelation() {
        return this.rel;
    }

    @Override
	public String getName() {
        return this.rel.getLabel();
    }

    @Override
	public boolean isHierarchicalRelation() {
        return this.rel.equals(PointerType.HYPERNYM)
                || this.rel.equals(PointerType.HYPONYM);

    }

}
