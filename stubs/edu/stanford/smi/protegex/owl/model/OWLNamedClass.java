// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena (see jena/JenaOWLModel).
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;
import java.util.Set;

public interface OWLNamedClass extends RDFSClass {

    /** The individuals of this class; with false, not those of its subclasses. */
    Collection<OWLIndividual> getInstances(boolean includingSubclasses);

    /** The properties whose domain is this class. */
    Set<OWLProperty> getAssociatedProperties();

    RDFSClass getFirstSuperclass();

    /** The direct named superclasses: owl:Thing for a top class, none for owl:Thing itself. */
    @SuppressWarnings("rawtypes")
    Collection getPureSuperclasses();

    /** The direct named subclasses; for owl:Thing, the top classes. */
    Collection<RDFSClass> getNamedSubclasses();

    Collection<RDFSClass> getNamedSuperclasses();
}
