// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena (see jena/JenaOWLModel).
package edu.stanford.smi.protegex.owl.model;

public interface RDFResource {

    /** The local name for the ontology's own resources, a prefixed name such as owl:Thing for W3C ones. */
    String getName();

    String getLocalName();

    String getURI();

    boolean isAnonymous();

    /** The class of an individual. */
    RDFSClass getRDFType();
}
