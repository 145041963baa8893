// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena. The model reads an RDF/XML ontology; each resource is wrapped by the kind its
// rdf:type gives (named class, object or other property, individual).
package edu.stanford.smi.protegex.owl.jena;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.shared.PrefixMapping;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.OWLProperty;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JenaOWLModel implements OWLModel {

    private final Model model = ModelFactory.createDefaultModel();

    public JenaOWLModel(InputStream is) {
        model.read(is, null);
    }

    public RDFResource getRDFResource(String name) {
        for (Resource r : model.listSubjects().toList()) {
            RDFResource resource = wrap(r);
            if (resource.getName().equals(name))
                return resource;
        }
        return null;
    }

    public OWLObjectProperty getOWLObjectProperty(String name) {
        RDFResource resource = getRDFResource(name);
        return resource instanceof OWLObjectProperty ? (OWLObjectProperty) resource : null;
    }

    public OWLNamedClass getOWLThingClass() {
        return new NamedClass(model.getResource(OWL.Thing.getURI()));
    }

    public Collection<OWLNamedClass> getUserDefinedOWLNamedClasses() {
        return userDefined(OWLNamedClass.class);
    }

    public Collection<OWLIndividual> getUserDefinedRDFIndividuals(boolean onlyVisibleClasses) {
        return userDefined(OWLIndividual.class);
    }

    public Collection<OWLObjectProperty> getUserDefinedOWLObjectProperties() {
        return userDefined(OWLObjectProperty.class);
    }

    /** The named resources of the given kind outside the W3C namespaces. */
    private <T> List<T> userDefined(Class<T> kind) {
        List<T> results = new ArrayList<T>();
        for (Resource r : model.listSubjects().toList()) {
            RDFResource resource = wrap(r);
            if (kind.isInstance(resource) && !resource.isAnonymous() && !resource.getName().contains(":"))
                results.add(kind.cast(resource));
        }
        return results;
    }

    static RDFResource wrap(Resource r) {
        if (r.equals(OWL.Thing) || r.hasProperty(RDF.type, OWL.Class) || r.hasProperty(RDF.type, RDFS.Class))
            return r.isAnon() ? new Res(r) : new NamedClass(r);
        if (r.hasProperty(RDF.type, OWL.ObjectProperty))
            return new ObjectProperty(r);
        if (r.hasProperty(RDF.type, OWL.DatatypeProperty) || r.hasProperty(RDF.type, RDF.Property))
            return new Property(r);
        if (r.hasProperty(RDF.type, OWL.Ontology))
            return new Res(r);
        return new Individual(r);
    }

    static class Res implements RDFSClass {

        final Resource resource;

        Res(Resource resource) {
            this.resource = resource;
        }

        public String getName() {
            if (resource.isAnon())
                return resource.getId().toString();
            String prefix = PrefixMapping.Standard.getNsURIPrefix(resource.getNameSpace());
            return prefix == null ? resource.getLocalName() : prefix + ":" + resource.getLocalName();
        }

        public String getLocalName() {
            return resource.getLocalName();
        }

        public String getURI() {
            return resource.getURI();
        }

        public boolean isAnonymous() {
            return resource.isAnon();
        }

        public RDFSClass getRDFType() {
            Resource type = resource.getPropertyResourceValue(RDF.type);
            return type == null ? null : new NamedClass(type);
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Res && ((Res) obj).resource.equals(resource);
        }

        @Override
        public int hashCode() {
            return resource.hashCode();
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    static class NamedClass extends Res implements OWLNamedClass {

        NamedClass(Resource resource) {
            super(resource);
        }

        /**
         * The flag is ignored in this stub, which lists only subjects typed directly with this
         * class, unlike Protege-OWL, where true also returns the instances of its subclasses.
         */
        public Collection<OWLIndividual> getInstances(boolean includingSubclasses) {
            List<OWLIndividual> instances = new ArrayList<OWLIndividual>();
            for (Resource r : resource.getModel().listSubjectsWithProperty(RDF.type, resource).toList())
                instances.add(new Individual(r));
            return instances;
        }

        public Set<OWLProperty> getAssociatedProperties() {
            Set<OWLProperty> properties = new HashSet<OWLProperty>();
            for (Resource r : resource.getModel().listSubjectsWithProperty(RDFS.domain, resource).toList()) {
                RDFResource property = wrap(r);
                if (property instanceof OWLProperty)
                    properties.add((OWLProperty) property);
            }
            return properties;
        }

        public RDFSClass getFirstSuperclass() {
            List<RDFSClass> superclasses = getNamedSuperclasses();
            return superclasses.isEmpty() ? null : superclasses.get(0);
        }

        /**
         * This stub returns only named superclasses, whereas Protege-OWL's pure superclasses also
         * include anonymous ones such as restrictions.
         */
        public List<RDFSClass> getPureSuperclasses() {
            return getNamedSuperclasses();
        }

        public List<RDFSClass> getNamedSubclasses() {
            List<RDFSClass> subclasses = new ArrayList<RDFSClass>();
            for (Resource r : resource.getModel().listSubjects().toList()) {
                RDFResource c = wrap(r);
                if (c instanceof NamedClass && ((NamedClass) c).getNamedSuperclasses().contains(this))
                    subclasses.add((NamedClass) c);
            }
            return subclasses;
        }

        public List<RDFSClass> getNamedSuperclasses() {
            List<RDFSClass> superclasses = new ArrayList<RDFSClass>();
            if (resource.equals(OWL.Thing))
                return superclasses;
            for (RDFNode n : resource.getModel().listObjectsOfProperty(resource, RDFS.subClassOf).toList())
                if (n.isURIResource() && !n.equals(resource))
                    superclasses.add(new NamedClass((Resource) n));
            if (superclasses.isEmpty())
                superclasses.add(new NamedClass(resource.getModel().getResource(OWL.Thing.getURI())));
            return superclasses;
        }
    }

    static class Property extends Res implements OWLProperty {

        Property(Resource resource) {
            super(resource);
        }
    }

    static class ObjectProperty extends Property implements OWLObjectProperty {

        ObjectProperty(Resource resource) {
            super(resource);
        }
    }

    static class Individual extends Res implements OWLIndividual {

        Individual(Resource resource) {
            super(resource);
        }

        public Collection<Object> getPropertyValues(RDFProperty property) {
            List<Object> values = new ArrayList<Object>();
            Model model = resource.getModel();
            for (RDFNode n : model.listObjectsOfProperty(resource, model.getProperty(property.getURI())).toList())
                values.add(n.isLiteral() ? n.asLiteral().getValue() : wrap((Resource) n));
            return values;
        }
    }
}
