// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena (see jena/JenaOWLModel).
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface OWLModel {

    /** The resource of that name (see RDFResource.getName), or null. */
    RDFResource getRDFResource(String name);

    OWLObjectProperty getOWLObjectProperty(String name);

    OWLNamedClass getOWLThingClass();

    Collection<OWLNamedClass> getUserDefinedOWLNamedClasses();

    Collection<OWLIndividual> getUserDefinedRDFIndividuals(boolean onlyVisibleClasses);

    Collection<OWLObjectProperty> getUserDefinedOWLObjectProperties();
}
