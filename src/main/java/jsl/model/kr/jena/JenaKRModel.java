package jsl.model.kr.jena;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.Property;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.tools.JenaTools;

/**
 * Knowledge model over a Jena OntModel. Every concept it hands out refers back to this instance.
 */
public class JenaKRModel extends AbstractKRModel<OntClass, Property> {

	/**
	 * The ontology model.
	 */
	private OntModel ontModel = null;

	/**
	 * @param _ontModel
	 *            the ontology model to wrap
	 */
	public JenaKRModel(OntModel _ontModel) {
		this.ontModel = _ontModel;
	}

	/**
	 * @param in
	 *            parses an XML stream for the construction of ontology
	 */
	public JenaKRModel(InputStream in) {
		this.ontModel = JenaTools.getOntology(in);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.AbstractKRModel#getKRConcept(java.lang.String)
	 */
	@Override
	public Set<IKRConcept<OntClass, Property>> getKRConcept(String s) {
		Set<IKRConcept<OntClass, Property>> set = new HashSet<IKRConcept<OntClass, Property>>();
		// An unknown name, or one naming a property, gives an empty set; otherwise the set holds
		// one concept. That concept keeps the requested string as its name, not the class's local
		// name.
		OntResource res = JenaTools.findOntResource(this.ontModel, s);
		if (res == null)
			return set;
		else if (res.isProperty())
			return set;
		OntClass c = JenaTools.getTheClass(res);
		IKRConcept<OntClass, Property> cc = new JenaKRConcept(s, c, this);
		set.add(cc);
		return set;
	}

	/*
	 * @see jsl.model.kr.AbstractKRModel#getKRConcept(java.lang.Object)
	 */
	@Override
	public IKRConcept<OntClass, Property> getKRConcept(OntClass oc) {
		// A null class returns null here instead of reaching the constructor's
		// IllegalArgumentException.
		if (oc == null) {
			return null;
		}
		return new JenaKRConcept(oc, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.AbstractKRModel#getKRRelation(java.lang.String)
	 */
	@Override
	public IKRRelation<Property> getKRRelation(String s) {
		OntResource relation = JenaTools.findOntResource(this.ontModel, s);
		OntProperty op = null;
		if (relation != null) {
			// Only a property, object or datatype, gives a relation.
			// The same object serves as both the property and the OntProperty.
			if (relation.isProperty()) {
				op = relation.asProperty();
			} else
				return null;
			return new JenaKRRelation(s, op, op);
		} else
			return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.AbstractKRModel#getKRRelation(java.lang.Object)
	 */
	@Override
	public IKRRelation<Property> getKRRelation(Property type) {
		// The cast requires the property to belong to an OntModel, which may differ from the
		// wrapped one.
		OntModel m = (OntModel) type.getModel();
		OntProperty prop = JenaTools.findRelation(m, type.getLocalName());
		return new JenaKRRelation(type, prop);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.AbstractKRModel#getRoot()
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public IKRConcept<OntClass, Property> getRoot() {
		// The first named class is only a starting point, and the root is derived from it by
		// JenaTools.getRoot. next throws NoSuchElementException when the ontology has no named
		// classes.
		Iterator it = this.ontModel.listNamedClasses();
		OntClass ec = (OntClass) it.next();
		OntClass rootClass = JenaTools.getRoot(ec);
		return new JenaKRConcept(rootClass, this);
	}

	/**
	 * Returns the linked Jena ontology
	 * 
	 * @return
	 */
	OntModel getLinkedOntModel() {
		// This is package-private so that JenaKRConcept can resolve plain predicates against the
		// wrapped ontology.
		return ontModel;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[JenaKRModel: hashcode=");
		sb.append(ontModel.hashCode());
		sb.append(']');
		return sb.toString();
	}

}
