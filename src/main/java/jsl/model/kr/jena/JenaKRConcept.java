/*
 * Wraps one Jena ontology class as a concept of the abstract knowledge model and navigates it
 * through Jena: direct subclasses, superclasses, concepts reached through a property, and the
 * property types leaving the class. Each navigation call builds fresh JenaKRConcept or
 * JenaKRRelation objects bound to the same model, and nothing is cached. Two wrappers are equal
 * when name, model and class all match, so result sets merge wrappers of the same class.
 * getConceptsLinkedWith and getOutcomingRelationTypes cast the relation and the model to their
 * Jena classes, so both need the Jena implementations.
 */
package jsl.model.kr.jena;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.NodeIterator;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.tools.JenaTools;

public class JenaKRConcept implements IKRConcept<OntClass, Property> {

	/**
	 * Represents a main concept name in the knowledge base model
	 */
	private String name = null;

	/**
	 * Provides a link to the Jena representation for a concept (i.e. class in
	 * the ontology)
	 */
	private OntClass theClass = null;

	/**
	 * Represents the model upto which the concept belongs
	 */
	private AbstractKRModel<OntClass, Property> krModel = null;

	/**
	 * Constructor
	 * 
	 * @param _name
	 * @param theClass
	 * @param krModel
	 */
	JenaKRConcept(String _name, OntClass theClass, AbstractKRModel<OntClass, Property> krModel) {
		// All three values are required; the two-argument constructor also ends here when the
		// class, or its local name, is null.
		if (_name == null || theClass == null || krModel == null)
			throw new IllegalArgumentException("Arguments must not be null.");
		this.name = _name;
		this.theClass = theClass;
		this.krModel = krModel;
	}

	/**
	 * Constructor that sets name to the local name of <code>theClass</code>
	 * 
	 * @param theClass
	 * @param krModel
	 */
	JenaKRConcept(OntClass theClass, AbstractKRModel<OntClass, Property> krModel) {
		// The name comes from the class URI, so a class whose URI ends in "#Animal" is named
		// "Animal".
		this((theClass == null ? null : theClass.getLocalName()), theClass, krModel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getChildren()
	 */
	@SuppressWarnings("unchecked")
    @Override
	public Set<IKRConcept<OntClass, Property>> getChildren() {
		Set<IKRConcept<OntClass, Property>> set = new HashSet<IKRConcept<OntClass, Property>>();
		// The true flag restricts the listing to direct subclasses, so grandchildren are reached
		// only by calling getChildren on each child.
		ExtendedIterator<OntClass> iter = theClass.listSubClasses(true);
		AbstractKRModel<OntClass, Property> krModel = getKRModel();
		while (iter.hasNext()) {
			OntClass oc = iter.next();
			set.add(new JenaKRConcept(oc, krModel));
		}
		return set;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getConceptsLinkedWith(jsl.model.kr.IKRRelation)
	 */
	@Override
	public Set<IKRConcept<OntClass, Property>> getConceptsLinkedWith(IKRRelation<Property> relation) {
		Set<IKRConcept<OntClass, Property>> set = new HashSet<IKRConcept<OntClass, Property>>();
		// A subClassOf relation yields an empty set, because the hierarchy is covered by
		// getChildren and the ancestor methods.
		if (relation.isHierarchicalRelation()) {
			// do nothing
		} else {
			JenaKRRelation rel = (JenaKRRelation) relation;
			// Targets are found through data: each direct instance of the class is cast to
			// Individual, and its values for the relation's OntProperty are collected.
			ExtendedIterator<?> iter1 = theClass.listInstances(true);
			while (iter1.hasNext()) {
				Individual ind = (Individual) iter1.next();
				NodeIterator iter2 = ind.listPropertyValues(rel.getLinkedOntProperty());
				while (iter2.hasNext()) {
					RDFNode value = iter2.nextNode();
					// A literal value, as a datatype property holds, links to no concept.
					if (!value.isResource())
						continue;
					OntResource obj = value.as(OntResource.class);
					// A value equal to the class itself is skipped; any other value is mapped to a
					// class with JenaTools.getTheClass, and that class is wrapped.
					if (!obj.equals(theClass)) {
						OntClass objectClass = JenaTools.getTheClass(obj.asIndividual());
						set.add(new JenaKRConcept(objectClass, krModel));
					}
				}
			}
			// A second source of targets is the property's declared range, where classes in a W3C
			// namespace are dropped. This means a property with no instances in the data still
			// gives linked concepts.
			@SuppressWarnings("unchecked")
			List<OntResource> l = (List<OntResource>) (List<?>) rel.getLinkedOntProperty().listRange().toList();
			for (OntResource o : l) {
				OntClass oc = o.asClass();
				if (!JenaTools.isW3CNamespace(oc.getNameSpace()))
					set.add(new JenaKRConcept(oc, krModel));
			}
		}
		return set;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getKRModel()
	 */
	@Override
	public AbstractKRModel<OntClass, Property> getKRModel() {
		return krModel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getLinkedParameter()
	 */
	@Override
	public OntClass getLinkedParameter() {
		return theClass;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getOneAncestor()
	 */
	@Override
	public IKRConcept<OntClass, Property> getOneAncestor() {
		// A class without a superclass has no ancestor.
		OntClass superClass = theClass.getSuperClass();
		if (superClass == null)
			return null;
		// Unlike getAllAncestors, this does not filter out anonymous superclasses.
		return new JenaKRConcept(superClass, krModel);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getAllAncestors()
	 */
	@Override
	public Set<IKRConcept<OntClass, Property>> getAllAncestors() {
		Set<IKRConcept<OntClass, Property>> set = new HashSet<IKRConcept<OntClass, Property>>();
		// Direct named superclasses, as getChildren takes the direct subclasses.
		ExtendedIterator<OntClass> iter = theClass.listSuperClasses(true);
		while (iter.hasNext()) {
			OntClass oc = iter.next();
			// Anonymous superclasses, such as OWL restrictions, have no name to wrap and are
			// skipped.
			if (!oc.isAnon())
				set.add(new JenaKRConcept(oc, krModel));
		}
		return set;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#isRoot()
	 */
	@Override
	public boolean isRoot() {
		// This works because getRoot builds a new wrapper, and equals compares by name, model and
		// class rather than by reference.
		IKRConcept<OntClass, Property> root = this.krModel.getRoot();
		if (root.equals(this))
			return true;				
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRConcept#getOutcomingRelationTypes()
	 */
	@Override
	@SuppressWarnings("unchecked")
    public Set<IKRRelation<Property>> getOutcomingRelationTypes() {
		Set<IKRRelation<Property>> set = new HashSet<IKRRelation<Property>>();
		ExtendedIterator<?> iter1 = theClass.listInstances(true);
		// Three sources are chained lazily with andThen: the statements about the class, its
		// directly declared properties, and then the statements about each direct instance.
		ExtendedIterator iter2 = theClass.listProperties();
		iter2 = iter2.andThen(theClass.listDeclaredProperties(true));
		while (iter1.hasNext()) {
			Individual ind = (Individual) iter1.next();
			iter2 = iter2.andThen(ind.listProperties());
		}
		Property property = null;
		OntProperty oprop = null;
		OntModel ontModel = ((JenaKRModel) krModel).getLinkedOntModel();
		while (iter2.hasNext()) {
			Object prob = iter2.next();
			// Statements and OntProperty objects arrive mixed in one iterator, so each element is
			// tested for its kind.
			if (prob instanceof Statement) {
				Statement stm = (Statement) prob;
				property = stm.getPredicate();
				// A literal object, such as a label, has no namespace to test.
				Resource res = stm.getObject().isResource() ? stm.getResource() : null;
				// A statement is dropped when its object is a W3C resource, so (C rdf:type
				// owl:Class) is dropped. A statement (C rdfs:subClassOf D) whose D is in the
				// user's namespace passes both tests, and it yields the hierarchical relation.
				if (res != null && JenaTools.isW3CNamespace(res.getNameSpace()))
					continue;
				if (JenaTools.isW3CNamespace(property.getNameSpace()) && (!property.getLocalName().equals("subClassOf")))
					continue;
				if (property instanceof OntProperty) {
					oprop = (OntProperty) property;
				} else {
					// A plain Property is resolved to its OntProperty by URI. Jena returns null
					// when none is declared, and JenaKRRelation accepts a null OntProperty.
					oprop = ontModel.getOntProperty(property.getURI());
				}
			} else if (prob instanceof OntProperty) {
				oprop = (OntProperty) prob;
				property = oprop;
			} else {
				// unknown element in the ontology model
				System.err.println("Error in enumeration of properties, concept is " + theClass.getLocalName());
				continue;
			}
			IKRRelation<Property> kbr = new JenaKRRelation(property, oprop);
			set.add(kbr);
		}
		return set;
	}

	/**
	 * Any object that is not a JenaKRConcept fails the cast, and the method then returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		try {
			JenaKRConcept other = (JenaKRConcept) obj;
			return ((other.getName().equals(this.getName())) && (other.getKRModel().equals(this.getKRModel())) && (other
					.getLinkedParameter().equals(this.getLinkedParameter())));
		} catch (ClassCastException e) {
			return false;
		}
	}

	/**
	 * Hashing only the name stays consistent with equals, since equal concepts have equal names.
	 */
	@Override
	public int hashCode() {
		return this.getName().hashCode();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[JenaKRConcept:");
		sb.append(this.name);
		sb.append('-');
		sb.append(this.theClass.getLocalName());
		sb.append('-');
		sb.append(this.krModel.toString());
		sb.append(']');
		return sb.toString();
	}

}
