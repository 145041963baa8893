/*
 * Exercises the Jena and Protégé KR models and their tool classes on two ontologies. One is the
 * file named by ONTOLOGY. The other is TOYS, a small in-memory OWL document covering classes with
 * two parents, instances linked in both directions, and a datatype property. Program tests run
 * mains and read their output. The others build JenaKRModel or ProtegeKRModel from a stream and
 * check concept lookup, ancestors, children, depth, paths to the root, relations, common parents,
 * edit-distance lookup, and label anchoring through WordNet with Wu & Palmer similarity.
 */
package jsl.model.kr;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Property;

import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.Pointer;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.OWLObjectProperty;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import jsl.measure.kr.MazuelSemanticRelatedness;
import jsl.measure.kr.WuPalmerSimilarity;
import jsl.model.kr.jena.JenaKRModel;
import jsl.model.kr.jwi.JWIKRModel;
import jsl.model.kr.protege.ProtegeKRModel;
import jsl.tools.JWITools;
import jsl.tools.JenaTools;
import jsl.tools.KRPathFinder;
import jsl.tools.ProtegeTools;

import static jsl.Programs.ONTOLOGY;
import static jsl.Programs.WORDNET;
import static jsl.Programs.number;
import static jsl.Programs.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class OntologyTest {

	/** Ball is both a Sphere (under Shape) and a Toy (under Product): two root paths. So are
	 * Puppet and Keepsake, both under Product. The doll barbie and the ball ball1 fit each other. */
	private static final String TOYS = "<?xml version=\"1.0\"?>\n"
			+ "<rdf:RDF xmlns=\"http://example.org/toys#\" xml:base=\"http://example.org/toys\"\n"
			+ " xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
			+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
			+ " <owl:Class rdf:ID=\"Shape\"/>\n"
			+ " <owl:Class rdf:ID=\"Cube\"><rdfs:subClassOf rdf:resource=\"#Shape\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Sphere\"><rdfs:subClassOf rdf:resource=\"#Shape\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Product\"/>\n"
			+ " <owl:Class rdf:ID=\"Toy\"><rdfs:subClassOf rdf:resource=\"#Product\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Doll\"><rdfs:label>doll</rdfs:label><rdfs:subClassOf rdf:resource=\"#Toy\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Ball\"><rdfs:subClassOf rdf:resource=\"#Sphere\"/><rdfs:subClassOf rdf:resource=\"#Toy\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Gift\"><rdfs:subClassOf rdf:resource=\"#Product\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Puppet\"><rdfs:subClassOf rdf:resource=\"#Doll\"/><rdfs:subClassOf rdf:resource=\"#Gift\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Souvenir\"><rdfs:subClassOf rdf:resource=\"#Product\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Beachball\"><rdfs:subClassOf rdf:resource=\"#Ball\"/></owl:Class>\n"
			+ " <owl:Class rdf:ID=\"Keepsake\"><rdfs:subClassOf rdf:resource=\"#Beachball\"/><rdfs:subClassOf rdf:resource=\"#Souvenir\"/></owl:Class>\n"
			+ " <owl:ObjectProperty rdf:ID=\"fits\"/>\n"
			+ " <owl:DatatypeProperty rdf:ID=\"weight\"/>\n"
			+ " <Doll rdf:ID=\"barbie\"><fits rdf:resource=\"#ball1\"/><weight>300</weight></Doll>\n"
			+ " <Ball rdf:ID=\"ball1\"><fits rdf:resource=\"#barbie\"/></Ball>\n"
			+ "</rdf:RDF>\n";

	/**
	 * Reduces concepts to their names so expected values can be written as plain string sets.
	 */
	private static Set<String> names(Set<? extends IKRConcept<?, ?>> concepts) {
		Set<String> names = new HashSet<String>();
		for (IKRConcept<?, ?> c : concepts)
			names.add(c.getName());
		return names;
	}

	/**
	 * Builds the expected set of names; any duplicates collapse into one.
	 */
	private static Set<String> names(String... names) {
		return new HashSet<String>(java.util.Arrays.asList(names));
	}

	@Test
	public void protegeModelFindsCubeTwiceAsOneConcept() throws Exception {
		String printed = run(ProtegeKRModel::main, ONTOLOGY);
		// The checks below require the two lookups of cube to be equal in both directions and to
		// share a hash code.
		assertTrue(printed.contains("URI 1: http://example.org/objects#cube"));
		assertTrue(printed.contains("Equals test 1->2: true"));
		assertTrue(printed.contains("Equals test 1<-2: true"));
		assertTrue(printed.contains("Hashcode test: true"));
	}

	@Test
	public void mazuelRelatednessScoresTheOntologyPairs() throws Exception {
		String printed = run(MazuelSemanticRelatedness::main, ONTOLOGY);
		// The printed weight and contribution for smallerThan must be 1.0 and, with machine, 0.5.
		assertTrue(printed.contains("Weight of \"smallerThan\" is 1.0"));
		assertTrue(printed.contains("Value with relation smallerThan and concept machine is 0.5"));
		// The label's spelling, relatdness, must match the printed text exactly, because number
		// quotes it as given.
		double computer = number(printed, "The final relatdness between computer and machine is");
		double t2o = number(printed, "The final relatdness between t2oConceptClass and t2oInstanceClass is");
		// computer is a machine; the two t2o classes are siblings.
		assertTrue(computer > t2o && t2o > 0 && computer < 1);
	}

	@Test
	public void jenaModelAnswersTheMeasures() throws Exception {
		JenaKRModel model = new JenaKRModel(new FileInputStream(ONTOLOGY));
		WuPalmerSimilarity<OntClass, Property> wuPalmer = new WuPalmerSimilarity<OntClass, Property>(model);
		// Siblings under one parent must score above the cube/computer pair, and a concept with
		// itself scores exactly 1.
		double siblings = wuPalmer.calculateSimilarity("cube", "sphere");
		assertTrue(siblings > wuPalmer.calculateSimilarity("cube", "computer"));
		assertEquals(1, wuPalmer.calculateSimilarity("cube", "cube"), 0);
	}

	@Test
	public void jenaToolsLookupsAndCommonParent() {
		// Parsed straight from the string, without a file.
		OntModel toys = JenaTools.getOntologyFromXMLString(TOYS);
		OntClass ball = JenaTools.findOntClass(toys, "Ball");
		assertEquals("http://example.org/toys#Ball", ball.getURI());
		// An unknown class name gives null rather than an exception.
		assertNull(JenaTools.findOntClass(toys, "Kite"));
		// barbie is declared as a Doll individual, so its class is Doll.
		assertEquals(JenaTools.findOntClass(toys, "Doll"), JenaTools.getTheClass(JenaTools.findIndividual(toys, "barbie")));
		assertEquals("fits", JenaTools.findRelation(toys, "fits").getLocalName());
		assertTrue(JenaTools.testIfConceptExists(toys, "barbie", JenaTools.INSTANCE_TESTER));

		// Ball has two parents, Sphere and Toy, and each leads to a separate root.
		assertEquals(2, JenaTools.getPathsToRoot(ball).size());
		// Each answer lies on another of Ball's two root paths.
		assertEquals("Shape", JenaTools.findCCP(ball, JenaTools.findOntClass(toys, "Cube")).getLocalName());
		assertEquals("Toy", JenaTools.findCCP(ball, JenaTools.findOntClass(toys, "Doll")).getLocalName());
		// Cube and Doll sit under different roots, Shape and Product, so findCCP finds no common
		// parent and returns null.
		assertNull(JenaTools.findCCP(JenaTools.findOntClass(toys, "Cube"), JenaTools.findOntClass(toys, "Doll")));
	}

	@Test
	public void jenaConceptsAncestorsAndChildren() throws Exception {
		JenaKRModel model = new JenaKRModel(new ByteArrayInputStream(TOYS.getBytes("UTF-8")));
		IKRConcept<OntClass, Property> ball = model.getKRConcept("Ball").iterator().next();
		// For Ball this yields exactly the direct parents, Sphere and Toy, without Shape or
		// Product.
		assertEquals(names("Sphere", "Toy"), names(ball.getAllAncestors()));
		// A top class such as Shape has no ancestors.
		assertTrue(model.getKRConcept("Shape").iterator().next().getAllAncestors().isEmpty());
		assertEquals(names("Cube", "Sphere"), names(model.getKRConcept("Shape").iterator().next().getChildren()));
		// Depth 3 counts the concepts on a root path, Ball, Sphere, Shape or Ball, Toy, Product.
		assertEquals(3, model.getDepth(ball));
		// Puppet, Gift, Product, Souvenir, Keepsake, though the 5-link path through Toy has a deeper
		// common ancestor.
		assertEquals(5, KRPathFinder.findShortestTaxonomicPath(model.getKRConcept("Puppet").iterator().next(),
				model.getKRConcept("Keepsake").iterator().next()).size());
	}

	@Test
	public void jenaRelationsPassLiteralsAndCycles() throws Exception {
		JenaKRModel model = new JenaKRModel(new ByteArrayInputStream(TOYS.getBytes("UTF-8")));
		IKRConcept<OntClass, Property> doll = model.getKRConcept("Doll").iterator().next();
		Set<String> types = new HashSet<String>();
		// The outgoing relation types include subClassOf, the object property fits, and the
		// datatype property weight.
		for (IKRRelation<Property> type : doll.getOutcomingRelationTypes())
			types.add(type.getName());
		assertTrue(types.containsAll(names("subClassOf", "fits", "weight")));
		IKRRelation<Property> fits = model.getKRRelation("fits");
		// The only fits statements in TOYS link the individuals barbie and ball1, so the model
		// reports fits between their classes Doll and Ball.
		assertEquals(names("Ball"), names(doll.getConceptsLinkedWith(fits)));
		// weight points to the literal 300, not a concept, so no concept is linked.
		assertTrue(doll.getConceptsLinkedWith(model.getKRRelation("weight")).isEmpty());

		Map<IKRRelation<Property>, Double> weights = new Hashtable<IKRRelation<Property>, Double>();
		// Only fits is given a weight.
		weights.put(fits, 1.0);
		// fits runs both ways between barbie and ball1, forming a cycle, and the call still
		// returns a score strictly between 0 and 1.
		double related = new MazuelSemanticRelatedness<OntClass, Property>(model, weights).calculateSimilarity("Doll", "Cube");
		assertTrue(related > 0 && related < 1);
	}

	@Test
	public void protegeConceptsAncestorsAndLinks() throws Exception {
		ProtegeKRModel model = new ProtegeKRModel(new FileInputStream(ONTOLOGY));
		IKRConcept<OWLNamedClass, OWLObjectProperty> computer = model.getKRConcept("computer").iterator().next();
		List<String> path = new ArrayList<String>();
		// Only the first root path is checked; it ends at owl:Thing.
		for (IKRConcept<OWLNamedClass, OWLObjectProperty> c : AbstractKRModel.getPathsToRoot(computer).get(0))
			path.add(c.getName());
		assertEquals(java.util.Arrays.asList("computer", "machine", "object", "owl:Thing"), path);
		// The root has no ancestors.
		assertTrue(model.getRoot().getAllAncestors().isEmpty());

		IKRRelation<OWLObjectProperty> smallerThan = model.getKRRelation("smallerThan");
		assertTrue(computer.getOutcomingRelationTypes().contains(smallerThan));
		// smallerThan leads from computer to machine only; cube has no such link.
		assertEquals(names("machine"), names(computer.getConceptsLinkedWith(smallerThan)));
		assertTrue(model.getKRConcept("cube").iterator().next().getConceptsLinkedWith(smallerThan).isEmpty());
		// An individual's name gives its class.
		assertEquals(computer, model.getKRConcept("laptop").iterator().next());
		try {
			// Truncated RDF is reported as IllegalArgumentException.
			new ProtegeKRModel(new ByteArrayInputStream("<rdf:RDF".getBytes("UTF-8")));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void protegeResourceLookupByEditDistance() throws Exception {
		OWLModel owl = ProtegeOWL.createJenaOWLModelFromInputStream(new FileInputStream(ONTOLOGY));
		// Threshold 0 demands an exact name, so cubes finds nothing.
		assertEquals("cube", ProtegeTools.getProtegeResourceWithNLP(owl, "cube", 0).getName());
		assertNull(ProtegeTools.getProtegeResourceWithNLP(owl, "cubes", 0));
		// 1 edit over 9 letters.
		assertEquals("cube", ProtegeTools.getProtegeResourceWithNLP(owl, "cubes", 0.12).getName());
		// 1/9 ≈ 0.111 is above 0.1, so this threshold finds nothing.
		assertNull(ProtegeTools.getProtegeResourceWithNLP(owl, "cubes", 0.1));
		// Thresholds must lie in [0, 1]; any value outside throws.
		for (double threshold : new double[] { -0.1, 1.1 })
			try {
				ProtegeTools.getProtegeResourceWithNLP(owl, "cube", threshold);
				fail();
			} catch (IllegalArgumentException expected) {
			}
	}

	@Test
	public void labelsAnchorThroughWordNet() throws Exception {
		OWLModel owl = ProtegeOWL.createJenaOWLModelFromInputStream(new FileInputStream(ONTOLOGY));
		JWIKRModel kr = new JWIKRModel(JWITools.openDictionary(WORDNET));
		WuPalmerSimilarity<ISynsetID, Pointer> wuPalmer = new WuPalmerSimilarity<ISynsetID, Pointer>(kr);
		// 0.12 is the edit-distance threshold that matched cubes to cube in the lookup test.
		assertEquals("cube", ProtegeTools.anchorLabelToOntology("cubes", owl, wuPalmer, 0.12, 0.9).getName());
		// calculator is also a sense of computer; machine stays under 0.95.
		assertEquals("computer", ProtegeTools.anchorLabelToOntology("calculator", owl, wuPalmer, 0, 0.95).getName());
		// bicycle reaches no ontology class closely enough, so the result is null.
		assertNull(ProtegeTools.anchorLabelToOntology("bicycle", owl, wuPalmer, 0, 0.95));
		// A word absent from WordNet gives null rather than an exception.
		assertNull(ProtegeTools.anchorLabelToOntology("qzxwv", owl, wuPalmer, 0, 0.5));
	}
}
