package jsl.model.kr.jena;

import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.Profile;
import com.hp.hpl.jena.ontology.ProfileRegistry;
import com.hp.hpl.jena.rdf.model.Property;

import jsl.model.kr.IKRRelation;

/**
 * Wraps an RDF property, optionally paired with its OntProperty. equals is not overridden, so
 * instances compare by identity.
 */
public class JenaKRRelation implements IKRRelation<Property> {

	/**
	 * A general name of the relation
	 */
	private String name = null;

	/**
	 * Link to the Property that underlies this relation
	 */
	private Property property = null;

	/**
	 * Link to the OntProperty
	 *
	 */
	private OntProperty ontProperty = null;

	/**
	 * A shared OWL Lite profile, used only to obtain the subClassOf property.
	 */
	private static Profile owlLite = null;

	static {
		ProfileRegistry reg = ProfileRegistry.getInstance();
		owlLite = reg.getProfile(ProfileRegistry.OWL_LITE_LANG);
	}

	/**
	 * @param _name
	 * @param _property
	 * @param _ontProperty
	 */
	JenaKRRelation(String _name, Property _property, OntProperty _ontProperty) {
		this.name = _name;
		this.property = _property;
		this.ontProperty = _ontProperty;
	}

	/**
	 * Sets name to the local name of <code>property</code>
	 * 
	 * @param property
	 */
	public JenaKRRelation(Property property, OntProperty ontProperty) {
		// property must be non-null, because its local name becomes the relation name.
		this(property.getLocalName(), property, ontProperty);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRRelation#isHierarchicalRelation()
	 */
	@Override
	public boolean isHierarchicalRelation() {
		// Only the profile's subClassOf property counts as hierarchical.
		return this.property.equals(owlLite.SUB_CLASS_OF());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRRelation#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see jsl.model.kr.IKRRelation#getLinkedRelation()
	 */
	@Override
	public Property getLinkedRelation() {
		return property;
	}

	/**
	 * 
	 * @return <code>ontProperty</code>
	 */
	OntProperty getLinkedOntProperty() {
		// This may be null when no matching OntProperty was found. toString prints ONT only when
		// it is set.
		return ontProperty;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[JenaKRRelation:");
		sb.append(this.name);
		sb.append('-');
		sb.append(this.property.getLocalName());
		sb.append('-');
		if(ontProperty != null)
			sb.append("ONT");
		sb.append(']');
		return sb.toString();
	}

}
