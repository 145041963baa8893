// Stand-in for the Protege-OWL 3 API, which no registry serves: only what this project calls,
// backed by Jena (see jena/JenaOWLModel).
package edu.stanford.smi.protegex.owl;

import edu.stanford.smi.protegex.owl.jena.JenaOWLModel;

import java.io.InputStream;

public class ProtegeOWL {

    /** Reads an OWL ontology written in RDF/XML. */
    public static JenaOWLModel createJenaOWLModelFromInputStream(InputStream is) {
        return new JenaOWLModel(is);
    }
}
