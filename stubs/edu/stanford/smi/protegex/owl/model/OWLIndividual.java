// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena (see jena/JenaOWLModel).
package edu.stanford.smi.protegex.owl.model;

import java.util.Collection;

public interface OWLIndividual extends RDFResource {

    /** The values of the property for this individual: individuals for resources, Java values for literals. */
    @SuppressWarnings("rawtypes")
    Collection getPropertyValues(RDFProperty property);
}
