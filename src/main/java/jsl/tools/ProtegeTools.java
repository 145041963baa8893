package jsl.tools;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.IIndexWord;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.IWordID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;
import edu.stanford.smi.protegex.owl.model.OWLIndividual;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.RDFSClass;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import jsl.measure.kr.KrAbstractSimilarityMeasure;
import jsl.measure.others.LevenshteinDistance;
import jsl.model.kr.jwi.JWIKRModel;

/**
 * Static helpers that look up Protege OWL resources by name, by edit distance and by WordNet
 * noun-sense similarity; it cannot be instantiated.
 */
public class ProtegeTools
{

	private ProtegeTools()
	{
	}

	/**
	 * Gets Protege named class from Protege model.
	 * 
	 * @param model .
	 * @param name .
	 * @return null if no named class with the given lemma exist in the model
	 */
	public static OWLNamedClass getNamedClassFromLemma(OWLModel model, String name)
	{
		OWLNamedClass owlnc = null;
		RDFResource rdfResource = model.getRDFResource(name);
		// An individual is mapped to its type, which must be an OWLNamedClass or the cast throws
		// ClassCastException; any other resource kind yields null.
		if (rdfResource instanceof OWLNamedClass)
			owlnc = (OWLNamedClass) rdfResource;
		else if (rdfResource instanceof OWLIndividual)
			owlnc = (OWLNamedClass) rdfResource.getRDFType();
		return owlnc;
	}

	/**
	 * Gets the class of the given resource or rdf resource.
	 * 
	 * @param resource can be an RDF Individual or Class
	 * @return The type of the individual, the resource itself as a named class,
	 *         or null if the resource is null.
	 */
	public static OWLNamedClass getTheClass(RDFResource resource)
	{
		if (resource == null)
			return null;

		OWLNamedClass rdfType = null;
		// A non-individual resource is cast directly, so passing a property or anonymous class
		// throws ClassCastException.
		if (resource instanceof OWLIndividual)
			rdfType = (OWLNamedClass) resource.getRDFType();
		else
			rdfType = (OWLNamedClass) resource;

		return rdfType;
	}

	/**
	 * Returns the user-visible named subclasses, excluding built-in rdf, rdfs and owl classes.
	 */
	public static Set<OWLNamedClass> getProtegeSubClass(OWLNamedClass owlnc)
	{
		Collection<RDFSClass> namedSubclasses = owlnc.getNamedSubclasses();
		Collection<RDFSClass> namedSuperclasses = owlnc.getNamedSuperclasses();
		Set<OWLNamedClass> set = new HashSet<OWLNamedClass>();
		for (RDFSClass rdfsc : namedSubclasses)
		{
			// Skip built-in RDF, RDFS and OWL classes
			if (rdfsc.getName().startsWith("rdf:"))
			{
			}
			else if (rdfsc.getName().startsWith("rdfs:"))
			{
			}
			else if (rdfsc.getName().startsWith("owl:"))
			{
			}
			else if (rdfsc instanceof OWLNamedClass)
			{
				// A subclass that is also listed as a superclass, as with equivalent or cyclic
				// classes, is left out.
				if (namedSuperclasses.contains(rdfsc) == false)
					set.add((OWLNamedClass) rdfsc);
			}
		}
		return set;
	}

	/**
	 * Gets Protege resource using the levenshtein distance (string edit distance)
	 * similarity metric.
	 * 
	 * @param model .
	 * @param name      .
	 * @param threshold . The exactness of the match. The lower the number the
	 *                  higher the degree of approximate similarity can be tolerated.
	 * @return null if no resource with similar name exist in the model
	 */
	public static RDFResource getProtegeResourceWithNLP(OWLModel model, String name, double threshold)
	{
		// A threshold of 0 allows only an exact name lookup; the fuzzy search is skipped.
		if ((threshold < 0) || (threshold > 1))
			throw new IllegalArgumentException("The Levenshtein distance is normalized. "
					+ "Threshold must be defined between 0.0 and 1.0.");

		RDFResource r = null;
		// Fuzzy matching ignores case, but the exact lookup below uses the name as given.
		char[] p = name.toLowerCase().toCharArray();
		RDFResource rdfResource = model.getRDFResource(name);
		if (rdfResource != null) // exact match
		{
			r = rdfResource;
		}
		else if (threshold != 0)
		{
			// Insertion order sets priority: classes, then individuals, then object properties.
			Collection<RDFResource> resources = new Vector<RDFResource>();
			resources.addAll(model.getUserDefinedOWLNamedClasses());
			resources.addAll(model.getUserDefinedRDFIndividuals(true));
			resources.addAll(model.getUserDefinedOWLObjectProperties());

			for (RDFResource dist : resources)
			{
				if (!dist.isAnonymous())
				{
					char[] d = dist.getLocalName().toLowerCase().toCharArray();
					if (LevenshteinDistance.computeNormalizedLevenshteinDistance(p, d) <= threshold)
					{
						// No need to iterate over others
						r = dist;
						// The first resource within the threshold wins, not the closest one, so
						// results depend on collection order.
						break;
					}
				}
			}
		}
		return r;
	}

	/**
	 * Anchors a label to a resource of the ontology, first by name and then by
	 * semantic similarity of the noun senses.
	 * 
	 * @param label
	 * @param model
	 * @param measure
	 * @param nlpThreshold       . The exactness of the match. The lower the number
	 *                           the higher the degree of approximate similarity
	 *                           can be tolerated.
	 * @param similarityThreshold
	 * @return the matching resource, or null if none is found
	 */
	public static RDFResource anchorLabelToOntology(String label, OWLModel model, KrAbstractSimilarityMeasure<ISynsetID, Pointer> measure, double nlpThreshold,
			double similarityThreshold)
	{
		if (label == null)
			throw new IllegalArgumentException("label must not be null");

		RDFResource resource = getProtegeResourceWithNLP(model, label, nlpThreshold);
		if (resource != null) return resource;		

		// The measure's KR model must be a JWIKRModel or this cast fails.
		JWIKRModel krModel = (JWIKRModel) measure.getKRModel();
		Dictionary dictionary = krModel.getDictionary();

		IIndexWord iw1 = JWITools.getJWIIndexWord(dictionary, POS.NOUN, label);
		if (iw1 == null)
			return null;

		// Retries with the WordNet lemma, which may differ from the label's surface form.
		resource = getProtegeResourceWithNLP(model, iw1.getLemma(), nlpThreshold);
		if (resource != null) return resource;

		Collection<RDFResource> resources = new Vector<RDFResource>();
		resources.addAll(model.getUserDefinedOWLNamedClasses());
		resources.addAll(model.getUserDefinedRDFIndividuals(true));
		resources.addAll(model.getUserDefinedOWLObjectProperties());

		for (RDFResource dist : resources)
		{
			if (dist.isAnonymous())
				continue;

			String localName = dist.getLocalName().toLowerCase();
			IIndexWord iw2 = JWITools.getJWIIndexWord(dictionary, POS.NOUN, localName);

			if (iw2 == null)
				continue;

			boolean matchFound = false;

			// Every sense pair is compared; one pair reaching the threshold is enough to accept
			// the resource.
			for (IWordID iWord1 : iw1.getWordIDs())
			{
				for (IWordID iWord2 : iw2.getWordIDs())
				{
					double similarity = measure.calculateSimilarity(krModel.getKRConcept(iWord1.getSynsetID()),
							krModel.getKRConcept(iWord2.getSynsetID()));
					if (similarity >= similarityThreshold)
					{
						matchFound = true;
						break;
					}
				}
				if (matchFound)
					break;
			}

			if (matchFound)
				return dist;
		}

		return null;
	}
}
