// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena (see jena/JenaOWLModel).
package edu.stanford.smi.protegex.owl.model;

public interface OWLProperty extends RDFProperty {
}
