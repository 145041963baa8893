/*
 * Wraps an OWL object property as a relation, with a display name given by the caller;
 * ProtegeKRModel passes the property's own name. Equality and hashing depend only on the property,
 * so two wrappers with different names but the same property are equal.
 */
package jsl.model.kr.protege;

import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;

import jsl.model.kr.IKRRelation;

public class ProtegeKRRelation implements IKRRelation<OWLObjectProperty> {

    private OWLObjectProperty owlProp = null;
    private String name = null;

    ProtegeKRRelation(OWLObjectProperty owlProp, String name) {
        this.owlProp = owlProp;
        this.name = name;
    }

    @Override
	public String getName() {
        return this.name;
    }

    @Override
    public boolean isHierarchicalRelation() {
        // Object properties are never reported as hierarchical.
        return false;
    }

    @Override
	public OWLObjectProperty getLinkedRelation() {
        return this.owlProp;
    }

    @Override
	public String toString() {
        return "KRRelation:" + this.name;
    }

    @Override
	public boolean equals(Object obj) {
        if (obj == null)
            return false;
        try {
            ProtegeKRRelation mycp = (ProtegeKRRelation) obj;
            // Objects of any other type make the cast fail, and the catch returns false.
            return mycp.getLinkedRelation().equals(this.owlProp);
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
	public int hashCode() {
        return this.owlProp.hashCode();
    }

}
