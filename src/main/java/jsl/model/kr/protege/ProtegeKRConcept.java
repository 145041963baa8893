/*
 * Wraps an OWL named class from a Protégé model as a concept. Subclasses, superclasses and
 * property values are read through the Protégé API and wrapped again through the owning
 * ProtegeKRModel, so equality compares the wrapped class. A class named "Thing" is treated as the
 * top and ends every ancestor walk. Concepts linked by a property are found through the class's
 * instances: each value is mapped back to the class it belongs to.
 */
package jsl.model.kr.protege;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.tools.ProtegeTools;

public class ProtegeKRConcept implements IKRConcept<OWLNamedClass, OWLObjectProperty> {

    private ProtegeKRModel owlModel = null;
    private OWLNamedClass owlClass = null;
    /**
     * The name is cached at construction; the "Thing" checks in the ancestor methods compare
     * against it.
     */
    private String name = null;


    ProtegeKRConcept(ProtegeKRModel owlModel, OWLNamedClass cls) {
        this.owlModel = owlModel;
        this.owlClass = cls;
        this.name = cls.getName();
    }

    ProtegeKRConcept(ProtegeKRModel owlModel, OWLIndividual individual) {
        // An individual is represented by its RDF type. A type that is not an OWLNamedClass makes
        // the cast throw ClassCastException.
        this(owlModel, (OWLNamedClass) individual.getRDFType());
    }

    @Override
	public Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> getChildren() {
        // The subclass set comes from ProtegeTools and each class in it is wrapped through the
        // model.
        Set<OWLNamedClass> subClass = ProtegeTools.getProtegeSubClass(this.owlClass);
        Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> subClassKRC =
                new HashSet<IKRConcept<OWLNamedClass, OWLObjectProperty>>();
        for (OWLNamedClass cls : subClass) {
            IKRConcept<OWLNamedClass, OWLObjectProperty> mCls = this.owlModel.getKRConcept(cls);
            subClassKRC.add(mCls);
        }
        return subClassKRC;
    }

    @Override
	public Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> getConceptsLinkedWith(IKRRelation<OWLObjectProperty> relation) {
        // Only the instances returned by getInstances(false) are scanned. Each value of the
        // relation's property becomes the concept of that value's type, so several values of the
        // same class collapse into one entry.
        Collection<OWLIndividual> instances = this.owlClass.getInstances(false);
        Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> results =
                new HashSet<IKRConcept<OWLNamedClass, OWLObjectProperty>>();
        for (OWLIndividual instance : instances) {
            @SuppressWarnings("unchecked")
			Collection<OWLIndividual> valueInstances =
                    instance.getPropertyValues((RDFProperty) relation.getLinkedRelation());
            for (OWLIndividual vInstance : valueInstances) {
                IKRConcept<OWLNamedClass, OWLObjectProperty> krConcept =
                        new ProtegeKRConcept(this.owlModel, vInstance);
                results.add(krConcept);
            }
        }
        return results;
    }

    public Set<IKRRelation<OWLObjectProperty>> getIncomingRelations() {
        return null;
    }

    @Override
	public Set<IKRRelation<OWLObjectProperty>> getOutcomingRelationTypes() {
        // getAssociatedProperties can also return properties that are not object properties; the
        // instanceof test below drops them.
        Set<OWLProperty> properties = this.owlClass.getAssociatedProperties();
        Set<IKRRelation<OWLObjectProperty>> relations = new HashSet<IKRRelation<OWLObjectProperty>>();
        for (OWLProperty prop : properties) {
            // Only object properties are kept
            if (prop instanceof OWLObjectProperty) {
                IKRRelation<OWLObjectProperty> prRelation = this.owlModel.getKRRelation((OWLObjectProperty) prop);
                relations.add(prRelation);
            }
        }
        return relations;
    }

    @Override
    public AbstractKRModel<OWLNamedClass, OWLObjectProperty> getKRModel() {
        return this.owlModel;
    }

    @Override
	public OWLNamedClass getLinkedParameter() {
        return this.owlClass;
    }

    @Override
	public String getName() {
        return this.name;
    }

    @Override
	public IKRConcept<OWLNamedClass, OWLObjectProperty> getOneAncestor() {
        // Thing is considered as the top level of the ontology
        if (this.name.equals("Thing"))
            return null;
        // When a class has several superclasses, only the first is used. A null superclass gives
        // null, because getKRConcept maps null to null.
        OWLNamedClass superClass = (OWLNamedClass) this.owlClass.getFirstSuperclass();
        return this.owlModel.getKRConcept(superClass);
    }

    @Override
    public Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> getAllAncestors() {
        Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> ancestors =
                new HashSet<IKRConcept<OWLNamedClass, OWLObjectProperty>>();
        // Thing is considered as the top level of the ontology
        if (!this.name.equals("Thing")) {
            @SuppressWarnings("unchecked")
            Collection<OWLNamedClass> cls = this.owlClass.getPureSuperclasses();
            for (OWLNamedClass c : cls) {
                ancestors.add(this.owlModel.getKRConcept(c));
            }
        }
        return ancestors;
    }

    @Override
    public boolean isRoot() {
        // The concept is compared with a new root wrapper built from the model's OWL Thing class,
        // so the result depends on equals and not on object identity.
        return this.equals(this.owlModel.getRoot());
    }

    @Override
	public boolean equals(Object obj) {
        if (obj == null)
            return false;
        try {
            ProtegeKRConcept mycp = (ProtegeKRConcept) obj;
            // Compares the other concept's class with this one. Null was ruled out above, and
            // objects that are not ProtegeKRConcept fall into the catch.
            return mycp.getLinkedParameter().equals(this.owlClass);
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
	public String toString() {
        return "KRConcept:" + this.name;
    }

    @Override
	public int hashCode() {
        // The hash comes from the wrapped class, in line with equals.
        return this.owlClass.hashCode();
    }
}
