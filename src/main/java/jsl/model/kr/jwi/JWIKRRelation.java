/*
 * Wraps one JWI pointer type as a relation. Equality and hashing follow the wrapped pointer
 * constant.
 */
package jsl.model.kr.jwi;

import edu.mit.jwi.item.Pointer;

import jsl.model.kr.IKRRelation;

public class JWIKRRelation implements IKRRelation<Pointer> {
	Pointer linkType = null;

	JWIKRRelation(Pointer type) {
		this.linkType = type;
	}

	@Override
	public Pointer getLinkedRelation() {
		return linkType;
	}

	@Override
	public String getName() {
		return linkType.getName();
	}

	@Override
	public boolean isHierarchicalRelation() {
		// Only the hypernym and hyponym kinds count as hierarchy; meronym, holonym and similar-to
		// links do not.
		return ((this.linkType == Pointer.HYPERNYM) || (this.linkType == Pointer.HYPERNYM_INSTANCE)
				|| (this.linkType == Pointer.HYPONYM) || (this.linkType == Pointer.HYPONYM_INSTANCE));
	}

	@Override
	public String toString() {
		return this.linkType.toString();
	}

	@Override
	public boolean equals(Object anObject) {
		try {
			JWIKRRelation rel = (JWIKRRelation) anObject;
			// A null argument makes the field access throw, and the catch returns false.
			return (this.linkType == rel.linkType);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.linkType.hashCode();
	}

}
