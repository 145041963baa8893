/*
 * Adapts a Protégé OWLModel to the abstract model. A name resolves either to a named class or to
 * the class of a named individual, object properties become relations, and the OWL Thing class is
 * the root. The OWLModel is either passed in or loaded from a stream through Jena. Wrappers are
 * built fresh on each call and compare by their underlying class or property. main loads an
 * ontology file and checks that two lookups of "cube" give equal wrappers with equal hash codes.
 */
package jsl.model.kr.protege;

import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

public class ProtegeKRModel extends AbstractKRModel<OWLNamedClass, OWLObjectProperty> {

    private OWLModel owlModel = null;

    public ProtegeKRModel(OWLModel owlModel) {
        this.owlModel = owlModel;
    }

    /**
     * Loading errors are printed, then thrown as an IllegalArgumentException.
     */
    public ProtegeKRModel(InputStream is) {
        try {
            // Any exception from loading is caught and wrapped, so callers only have to handle
            // IllegalArgumentException.
            this.owlModel = ProtegeOWL.createJenaOWLModelFromInputStream(is);
        } catch (Exception e) {
            System.err.println("Something happen during model loading of Protege KR model...");
            throw new IllegalArgumentException(e);
        }
    }

    @Override
	public Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> getKRConcept(String name) {
        Set<IKRConcept<OWLNamedClass, OWLObjectProperty>> results =
                new HashSet<IKRConcept<OWLNamedClass, OWLObjectProperty>>();
        if (name == null)
            return results;
        OWLNamedClass kc = null;
        // An unknown name gives a null resource, which fails both instanceof tests below, so the
        // result set stays empty.
        RDFResource resource = this.owlModel.getRDFResource(name);
        if (resource instanceof OWLNamedClass)
            kc = (OWLNamedClass) resource;
        else
        if (resource instanceof OWLIndividual)
            // Then the RDFResource is an instance of a class ...
            kc = (OWLNamedClass) ((OWLIndividual) resource).getRDFType();
        if (kc != null) {
            IKRConcept<OWLNamedClass, OWLObjectProperty> krc = new ProtegeKRConcept(this, kc);
            results.add(krc);
        }
        return results;
    }

    @Override
	public IKRRelation<OWLObjectProperty> getKRRelation(String name) {
        if (name == null)
            return null;
        OWLObjectProperty prop = this.owlModel.getOWLObjectProperty(name);
        // The relation takes the property's own name as its display name.
        if (prop != null)
            return new ProtegeKRRelation(prop, prop.getName());
        else
            return null;
    }

    @Override
	public IKRConcept<OWLNamedClass, OWLObjectProperty> getRoot() {
        // A new wrapper is built on every call; comparisons with the root rely on
        // ProtegeKRConcept.equals.
        return new ProtegeKRConcept(this, this.owlModel.getOWLThingClass());
    }

    @Override
	public IKRConcept<OWLNamedClass, OWLObjectProperty> getKRConcept(OWLNamedClass cls) {
        if (cls == null)
            return null;
        else
            return new ProtegeKRConcept(this, cls);
    }

    @Override
	public IKRRelation<OWLObjectProperty> getKRRelation(OWLObjectProperty prop) {
        if (prop == null)
            return null;
        else
            return new ProtegeKRRelation(prop, prop.getName());
    }

    /**
     * Exits with status -1 when the argument is missing, the file does not exist or loading fails.
     */
    public static void main(String[] args) {
        System.out.println("Testing KRProtege implementation.");
        if (args.length < 1) {
            System.err.println("Please give in parameter the ontology filepath.");
            System.exit(-1);
        }
        System.out.println("\t->File : " + args[0]);
        File onto_path = new File(args[0]);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(onto_path);
        } catch (FileNotFoundException e) {
            System.err.println("File does not exist: " + args[0]);
            System.exit(-1);
        }
        AbstractKRModel kr = null;
        try {
            kr = new ProtegeKRModel(fis);
        } catch (IllegalArgumentException e) {
            System.err.println("Error in the ontology file : " + args[0]);
            System.exit(-1);
        }
        // The two lookups create two separate wrapper objects, so the output below checks equals
        // in both directions and that the hash codes agree.
        IKRConcept cp1 = (IKRConcept)(kr.getKRConcept("cube").iterator().next());
        IKRConcept cp2 = (IKRConcept)(kr.getKRConcept("cube").iterator().next());
        OWLNamedClass nc1 = (OWLNamedClass)cp1.getLinkedParameter();
        OWLNamedClass nc2 = (OWLNamedClass)cp2.getLinkedParameter();
        System.out.println("URI 1: " + nc1.getURI());
        System.out.println("URI 2: " + nc2.getURI());
        System.out.println("CP1 instance: " + cp1.getClass().getCanonicalName());
        System.out.println("CP2 instance: " + cp2.getClass().getCanonicalName());
        System.out.println("Equals test 1->2: " + cp1.equals(cp2));
        System.out.println("Equals test 1<-2: " + cp2.equals(cp1));
        System.out.println("Hashcode test: " + (cp1.hashCode() == cp2.hashCode()));
    }

}
