package jsl.tools;

import com.hp.hpl.jena.ontology.ConversionException;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.OntResource;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFReader;
import com.hp.hpl.jena.rdf.model.SimpleSelector;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;
import com.hp.hpl.jena.vocabulary.XSD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Contains tools for handling Jena ontologies
 */
public class JenaTools {
	/**
	 * Each tester is a single bit, so testers can be OR-ed into the mask given to
	 * testIfConceptExists; FULL_TESTER (0xF) sets all four.
	 */
	public static final short CLASS_TESTER = 0x1;
	public static final short INSTANCE_TESTER = 0x2;
	public static final short RELATION_TESTER = 0x4;
	public static final short CONTENT_TESTER = 0x8;
	public static final short FULL_TESTER = 0xF;

	/**
	 * Constructs an ontology object from a given file
	 * 
	 * @param ontology
	 *            the given file
	 * @return a new ontology object
	 * @throws IOException
	 *             exception thrown if problems occur in file reading
	 */
	public static OntModel getOntology(File ontology) throws IOException,
			IllegalArgumentException {
		FileInputStream fis = new FileInputStream(ontology);
		try {
			return getOntology(fis);
		} finally {
			fis.close();
		}
	}

	/**
	 * Constructs an ontology object from a given input stream
	 * 
	 * @param ios
	 *            the input stream that "contains" the ontology
	 * @return a new ontology object
	 */
	public static OntModel getOntology(InputStream ios)
			throws IllegalArgumentException {
		OntModel om = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		RDFReader rr = om.getReader();
		// Lax error mode lets the RDF/XML reader report minor problems instead of aborting;
		// anything it still throws becomes an IllegalArgumentException.
		rr.setProperty("error-mode", "lax");
		try {
			rr.read(om, ios, "");
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Syntax errors within ontology file (see outputs)");
		}
		return om;
	}

	/**
	 * Constructs an ontology object from a given URL
	 * 
	 * @param uri
	 *            the uri containing the ontology
	 * @return a new ontology object, null if cannot connect is matched
	 */
	public static OntModel getOntology(URL uri) {
		URLConnection con = null;
		// Every connection failure is printed and ends in null, so callers must check the result;
		// a parse failure from getOntology(InputStream) is not caught here and propagates as
		// IllegalArgumentException.
		try {
			con = uri.openConnection();
			InputStream is = con.getInputStream();
			try {
				return getOntology(is);
			} finally {
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			System.err.println("Connection to " + uri + " timeout.");
		} catch (FileNotFoundException e) {
			System.err.println("The file " + uri + " does not exist.");
		} catch (IOException e) {
			System.err.println("IOException: " + e.getMessage());
		}
		return null;
	}

	/**
	 * Generates an ontology object from a XML String file.
	 * 
	 * @param ontologyContent
	 *            the given XML syntax file representation
	 * @return the new ontology object from the given String
	 * @throws IllegalArgumentException
	 *             exception thrown if the argument isn't a correct XML syntax
	 *             file
	 */
	public static OntModel getOntologyFromXMLString(String ontologyContent)
			throws IllegalArgumentException {
		OntModel om = ModelFactory.createOntologyModel(OntModelSpec.OWL_MEM);
		try {
			om.read(new StringReader(ontologyContent), "");
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Syntax errors within ontology file (see outputs)");
		}
		return om;
	}

	/**
	 * Stores the ontological or RDF structural model into a file.
	 * 
	 * @param model
	 *            the given model
	 * @param file
	 *            the file name
	 * @throws IOException
	 *             exception thrown if an error occur
	 */
	public static void writeOntology(Model model, String file)
			throws IOException {
		FileOutputStream fos = new FileOutputStream(file);
		try {
			model.write(fos, "RDF/XML-ABBREV");
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * Get a rdf:RDF like model from the given FileInputStream
	 * 
	 * @param fis
	 *            the given FileInputStream. It points on a file in input of the
	 *            given stream
	 * @return a model that represents the rdf:RDF document
	 * @throws IOException
	 *             exception if an error occur
	 */
	public static Model getRDFModel(FileInputStream fis) throws IOException {
		Model model = ModelFactory.createDefaultModel();
		model.read(fis, "");
		return model;
	}

	/**
	 * Get a rdf:RDF like model from the given File
	 * 
	 * @param file
	 *            the given File, points on a rdf:RDF file (like a XML file)
	 * @return a model that represents the rdf:RDF document
	 * @throws IOException
	 *             exception if an error occur
	 */
	public static Model getRDFModel(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		try {
			return getRDFModel(fis);
		} finally {
			fis.close();
		}
	}

	/**
	 * Get a rdf:RDF like model from the given filePath
	 * 
	 * @param filePath
	 *            represents the full path of a rdf:RDF file (like a XML file)
	 * @return a model that represents the rdf:RDF document
	 * @throws IOException
	 *             exception if an error occur
	 */
	public static Model getRDFModel(String filePath) throws IOException {
		return getRDFModel(new File(filePath));
	}

	/**
	 * Get a rdf:RDF like model from the given String source code
	 * 
	 * @param rdfSourceCode
	 *            the String source code
	 * @return a model that represents the rdf:RDF document
	 */
	public static Model getRDFModelFromXMLString(String rdfSourceCode) {
		// Null input gives null rather than an empty model; unlike getOntologyFromXMLString, parse
		// exceptions propagate unchanged.
		if (rdfSourceCode == null)
			return null;
		Model model = ModelFactory.createDefaultModel();
		model.read(new StringReader(rdfSourceCode), "");
		return model;
	}

	/**
	 * Tests if a term has a signification in the given ontology.
	 * 
	 * @param ontology
	 *            the given ontology
	 * @param term
	 *            the given term
	 * @param typeOfTest
	 *            a bit mask of test such as "CLASS_TESTER" or
	 *            "INSTANCE_TESTER" (see static variables of this class)
	 * @return if the term has been found. False otherwise.
	 */
	public static boolean testIfConceptExists(OntModel ontology, String term,
			short typeOfTest) {
		// Tests run in the order class, instance, relation, content, and the first hit returns
		// true. A mask of 0 always gives false.
		if ((typeOfTest & CLASS_TESTER) != 0)
			if (findOntClass(ontology, term) != null)
				return true;
		if ((typeOfTest & INSTANCE_TESTER) != 0)
			if (findIndividual(ontology, term) != null)
				return true;
		if ((typeOfTest & RELATION_TESTER) != 0)
			if (findRelation(ontology, term) != null)
				return true;
		if ((typeOfTest & CONTENT_TESTER) != 0)
			if (findStringInDatatypeProperties(ontology, term) != null)
				return true;
		return false;
	}

	/**
	 * Return the basic namespace of the given ontology.
	 * 
	 * @param ontology
	 *            the given ontology
	 * @return the basic namespace of ontology. Null if an error occur.
	 */
	public static String findBasicNameSpace(OntModel ontology) {
		// The namespace bound to the empty prefix is taken as the base; without that binding,
		// every term-based find method returns null.
		Map<String, String> m = ontology.getNsPrefixMap();
		if (m.containsKey("")) {
			return m.get("");
		}
		return null;
	}

	/**
	 * Return the resource corresponding to the given term with NLP test
	 * (replace ' ' with '-' or '_')
	 * 
	 * @param ontology
	 *            the given ontology
	 * @param term
	 *            the searched term
	 * @return the resource corresponding to the term
	 */
	public static OntResource findOntResourceNLP(OntModel ontology, String term) {
		// Variants are tried in order: the term as given, then every word capitalized and joined.
		// Multi-word terms also try hyphen-joined, underscore-joined, and first word kept with the
		// rest capitalized. For "red wine" this gives "RedWine", "red-wine", "red_wine",
		// "redWine".
		if (ontology == null)
			return null;
		OntResource dest = null;
		if ((dest = findOntResource(ontology, term)) != null)
			return dest;
		// The term must not be null. It is split on single spaces, so two consecutive spaces
		// produce an empty word.
		String[] termsSplitted = term.split(" ");

		// First test on irregular capitalization
		StringBuffer allCapitalized = new StringBuffer();
		for (String s : termsSplitted) {
			allCapitalized.append(firstLetterToUpperCase(s));
		}
		if ((dest = findOntResource(ontology, allCapitalized.toString())) != null)
			return dest;

		/*
		 * Others tests done works with multi-term and not one word
		 */
		if (termsSplitted.length <= 1)
			return null;
		// Test on '-' char
		StringBuffer hyphenJoined = new StringBuffer(termsSplitted[0]);
		for (int i = 1; i < termsSplitted.length; i++) {
			hyphenJoined.append('-');
			hyphenJoined.append(termsSplitted[i]);
		}
		if ((dest = findOntResource(ontology, hyphenJoined.toString())) != null)
			return dest;
		// Test on '_' char
		StringBuffer underscoreJoined = new StringBuffer(termsSplitted[0]);
		for (int i = 1; i < termsSplitted.length; i++) {
			underscoreJoined.append('_');
			underscoreJoined.append(termsSplitted[i]);
		}
		if ((dest = findOntResource(ontology, underscoreJoined.toString())) != null)
			return dest;
		// Test on irregular capitalization for the next terms
		StringBuffer camelCased = new StringBuffer(termsSplitted[0]);
		for (int i = 1; i < termsSplitted.length; i++) {
			camelCased.append(firstLetterToUpperCase(termsSplitted[i]));
		}
		if ((dest = findOntResource(ontology, camelCased.toString())) != null)
			return dest;
		return dest;
	}

	/**
	 * Puts the first letter in upper case and other ones in lower case
	 * 
	 * @param str
	 *            the given string
	 * @return the String "str", with the first letter in upper case and other
	 *         ones in lower case
	 */
	private static String firstLetterToUpperCase(String str) {
		if (str == null)
			return null;
		if (str.length() == 0)
			return str;
		// The case of the first character comes from the original string and the rest is
		// lowercased, so "wINE" gives "Wine".
		String s = str.toLowerCase();
		char c = Character.toUpperCase(str.charAt(0));
		if (s.length() == 1)
			return Character.toString(c);
		return Character.toString(c) + s.substring(1);
	}

	/**
	 * Search a node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param uri
	 *            the uri of the node
	 * @return the corresponding resource. Null if the term cannot be found
	 */
	public static OntResource findOntResource(OntModel ontology, String uri) {
		// Lookup order is class, individual, property, so a name that is both a class and an
		// individual resolves as the class.
		if (ontology == null)
			return null;
		OntClass oc;
		if ((oc = findOntClass(ontology, uri)) != null)
			return oc;
		Individual i;
		if ((i = findIndividual(ontology, uri)) != null)
			return i;
		OntProperty op;
		if ((op = findRelation(ontology, uri)) != null)
			return op;
		return null;
	}

	/**
	 * Search a node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param term
	 *            the name of the node in codename
	 * @return the corresponding class. Null if the term cannot be found
	 */
	public static OntClass findOntClass(OntModel ontology, String term) {
		if (ontology == null)
			return null;
		String basicNS = findBasicNameSpace(ontology);
		if (basicNS == null)
			return null;
		return findOntClassWithNS(ontology, basicNS, term);
	}

	/**
	 * Search a class node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param namespace
	 *            the namespace of the node (if any)
	 * @param localName
	 *            the local name of the node
	 * @return the corresponding class. Null if the term cannot be found
	 */
	public static OntClass findOntClassWithNS(OntModel ontology,
			String namespace, String localName) {
		if (ontology == null)
			return null;
		// With a namespace, the URI is looked up directly, and '#' is inserted unless already
		// present: "ns" and "ns#" both give "ns#Wine".
		if (namespace != null) {
			if (namespace.endsWith("#"))
				return ontology.getOntClass(namespace + localName);
			return ontology.getOntClass(namespace + '#' + localName);
		}

		// Without a namespace, classes are scanned with W3C vocabulary skipped, and the first
		// local-name match in iteration order wins.
		ExtendedIterator ei = ontology.listClasses();
		OntClass oc;
		while (ei.hasNext()) {
			oc = (OntClass) ei.next();
			if (isW3CNamespace(oc.getNameSpace()))
				continue;
			if (oc.getLocalName() != null
					&& oc.getLocalName().equals(localName))
				return oc;
		}
		return null;
	}

	/**
	 * Search an instance node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param term
	 *            the name of the node
	 * @return the corresponding instance. Null if the term cannot be found
	 */
	public static Individual findIndividual(OntModel ontology, String term) {
		if (ontology == null)
			return null;
		String basicNS = findBasicNameSpace(ontology);
		if (basicNS == null)
			return null;
		return findIndividualWithNS(ontology, basicNS, term);
	}

	/**
	 * Search an instance node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param namespace
	 *            the name space of the node
	 * @param localName
	 *            the local name of the research node
	 * @return the corresponding instance. Null if the term cannot be found
	 */
	public static Individual findIndividualWithNS(OntModel ontology,
			String namespace, String localName) {
		if (ontology == null)
			return null;
		// Same namespace and scanning rules as findOntClassWithNS.
		if (namespace != null) {
			if (namespace.endsWith("#"))
				return ontology.getIndividual(namespace + localName);
			return ontology.getIndividual(namespace + '#' + localName);
		}

		ExtendedIterator ei = ontology.listIndividuals();
		Individual i;
		while (ei.hasNext()) {
			i = (Individual) ei.next();
			if (isW3CNamespace(i.getNameSpace()))
				continue;
			if (i.getLocalName() != null && i.getLocalName().equals(localName))
				return i;
		}
		return null;
	}

	/**
	 * Search a relation node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param term
	 *            the name of the node
	 * @return the relation. Null if the term cannot be found
	 */
	public static OntProperty findRelation(OntModel ontology, String term) {
		if (ontology == null)
			return null;
		String basicNS = findBasicNameSpace(ontology);
		if (basicNS == null)
			return null;
		return findRelationWithNS(ontology, basicNS, term);
	}

	/**
	 * Search a relation node in ontology.
	 * 
	 * @param ontology
	 *            the ontology
	 * @param namespace
	 *            the name space
	 * @param localName
	 *            the codename of the searched relation
	 * @return the relation. Null if the term cannot be found
	 */
	public static OntProperty findRelationWithNS(OntModel ontology,
			String namespace, String localName) {
		if (ontology == null)
			return null;
		// Same namespace and scanning rules as findOntClassWithNS.
		if (namespace != null) {
			if (namespace.endsWith("#"))
				return ontology.getOntProperty(namespace + localName);
			return ontology.getOntProperty(namespace + '#' + localName);
		}

		ExtendedIterator ei = ontology.listOntProperties();
		OntProperty op = null;
		while (ei.hasNext()) {
			op = (OntProperty) ei.next();
			if (isW3CNamespace(op.getNameSpace()))
				continue;
			if (op.getLocalName() != null
					&& op.getLocalName().equals(localName))
				return op;
		}
		return null;
	}

	/**
	 * Tests if the given term is in datatype properties of an ontology. If so,
	 * return the statement ; otherwise return null.
	 * 
	 * @param ontology
	 *            the given ontology
	 * @param term
	 *            the term to search
	 * @return the statement in which the term appears. Null if term cannot be
	 *         found
	 */
	public static Statement findStringInDatatypeProperties(
			OntModel ontology, String term) {
		if (ontology == null)
			return null;
		// Matches any statement, whatever its subject or predicate, whose object is the literal
		// term; only the first match is returned.
		StmtIterator it = ontology.listStatements(new SimpleSelector(null, null,
				term));
		if (it.hasNext())
			return it.nextStatement();
		else
			return null;
	}

	/**
	 * Scans the "sameAs" underclass relations, in order to search all
	 * individuals which are strictly syntaxically equals.
	 * 
	 * @param i
	 *            the analysed individual
	 * @return a vector of individuals that contains individuals which are
	 *         syntaxically equals
	 */
	public static Vector<Individual> getIndividualSameAs(Individual i) {
		Vector<Individual> indSameAs = new Vector<Individual>();
		Individual ind;
		// Same-as resources that cannot be viewed as individuals are reported and skipped, so the
		// result may be shorter than the same-as list.
		ExtendedIterator ei = i.listSameAs();
		OntResource or;
		while (ei.hasNext()) {
			or = (OntResource) ei.next();
			try {
				ind = or.asIndividual();
				indSameAs.add(ind);
			} catch (ConversionException e) {
				System.err.println("Resource " + or.getLocalName()
						+ " isn't a Individual instance, is a "
						+ or.getClass().getName() + " instance.");
			}
		}
		return indSameAs;
	}

	/**
	 * Return the depth of a node in its supertypes hierarchy. If the node has
	 * no super type, return 0.
	 * 
	 * @param oc
	 *            the given node
	 * @return the depth of the given node
	 */
	public final static int getDepth(OntClass oc) {
		// Depth is the longest chain of direct superclasses: if A has direct supers B (depth 0)
		// and C (depth 2), A has depth 3. Assumes an acyclic hierarchy, since no visited set is
		// kept.
		List l = oc.listSuperClasses(true).toList();

		if (l.isEmpty())
			return 0;
		else if (l.size() == 1)
			return getDepth((OntClass) l.get(0)) + 1;

		int max = getDepth((OntClass) l.get(0));
		for (int i = 1; i < l.size(); i++) {
			int current = getDepth((OntClass) l.get(i));
			max = max > current ? max : current;
		}

		return max + 1;
	}

	/**
	 * Find the root of the supperclasses hierarchy from the given node.
	 * 
	 * @param oc
	 *            the given node
	 * @return the root corresponding to the hierarchy of given node
	 */
	public static final OntClass getRoot(OntClass oc) {
		OntClass subClass = oc;
		while (true) {
			// Only one superclass is followed per level, so under multiple inheritance the root
			// reached depends on which one the model returns. A class given as its own superclass
			// would loop forever, hence the exception.
			OntClass superClass = subClass.getSuperClass();
			if (superClass == null)
				return subClass;
			if (superClass.equals(subClass))
				throw new RuntimeException("Jena error on getSuperClass method.");
			subClass = superClass;
		}
	}

	/**
	 * Returns the maximum depth of the current node hierarchy (according to the
	 * root).
	 * 
	 * @param node
	 *            the node to analyze
	 * @return the maximum depth of the hierarchy
	 */
	public static final int getMaxDepth(OntClass node) {
		// This is the height below the root, not the node's own depth: for R -> A -> B,
		// getMaxDepth(B) is 2.
		OntClass root = getRoot(node);
		return searchDepth(root);
	}

	/** internal utility which performs the maximum depth computation */
	private static final int searchDepth(OntClass node) {
		// Longest chain of direct subclasses; a leaf gives 0.
		List l = node.listSubClasses(true).toList();
		if (l.isEmpty())
			return 0;

		int max = 0;
		for (Iterator it = l.iterator(); it.hasNext();) {
			int current = searchDepth((OntClass) it.next());
			max = max > current ? max : current;
		}

		return max + 1;
	}

	/**
	 * Closure of the equivalence relation, with oc itself first in the result.
	 */
	public static Vector<OntClass> getEquivalentsClasses(OntClass oc) {
		Vector<OntClass> visited = new Vector<OntClass>();
		return getEquivalentsClassesAcc(oc, visited);
	}

	/** Internal utility to scan equivalent classes */
	private static Vector<OntClass> getEquivalentsClassesAcc(OntClass oc,
			Vector<OntClass> visited) {
		ExtendedIterator ei = oc.listEquivalentClasses();
		OntClass current;
		Vector<OntClass> subCurrent;
		Vector<OntClass> result = new Vector<OntClass>();

		visited.add(oc);
		result.add(oc);

		while (ei.hasNext()) {
			current = (OntClass) ei.next();
			// Equivalence is symmetric (A lists B and B lists A), so the visited check is what
			// stops endless recursion.
			if (visited.contains(current))
				continue;
			subCurrent = getEquivalentsClassesAcc(current, visited);
			visited.addAll(subCurrent);
			result.addAll(subCurrent);
		}
		return result;
	}

	/** Returns all path to root of a node */
	public static Vector<Vector<OntClass>> getPathsToRoot(OntClass node) {
		// Each path starts with node and ends at a class with no direct superclass. If C is
		// directly under roots A and B, the result is [[C, A], [C, B]].
		List l = node.listSuperClasses(true).toList();
		Vector<OntClass> p = null;

		if (l.isEmpty()) {
			Vector<Vector<OntClass>> v = new Vector<Vector<OntClass>>();
			Vector<OntClass> vi = new Vector<OntClass>();
			vi.add(node);
			v.add(vi);
			return v;
		} else if (l.size() == 1) {
			Vector<Vector<OntClass>> v = getPathsToRoot((OntClass) l.get(0));
			for (Iterator i = v.iterator(); i.hasNext();) {
				p = (Vector<OntClass>) i.next();
				// Inserting at the front keeps each node ahead of its ancestors along the path.
				p.add(0, node);
			}
			return v;
		}

		Vector<Vector<OntClass>> result = new Vector<Vector<OntClass>>();
		for (int i = 0; i < l.size(); i++) {
			Vector<Vector<OntClass>> v = getPathsToRoot((OntClass) l.get(i));
			for (Iterator j = v.iterator(); j.hasNext();) {
				p = (Vector<OntClass>) j.next();
				p.add(0, node);
			}
			result.addAll(v);
		}

		return result;
	}

	/**
	 * Find the Closest Common Parent of two nodes.
	 * 
	 * @param c1
	 *            the first node
	 * @param c2
	 *            the second node
	 * @return the OntClass which is the closest common parent of two given
	 *         nodes. May be null
	 */
	public static OntClass findCCP(OntClass c1, OntClass c2) {
		// c1 is returned whenever either argument is null.
		if (c1 == null || c2 == null)
			return c1;

		if (c1.equals(c2))
			return c1;

		Vector<Vector<OntClass>> v1 = getPathsToRoot(c1);
		Vector<Vector<OntClass>> v2 = getPathsToRoot(c2);

		OntClass result = null;
		Vector<OntClass> w1;
		Vector<OntClass> w2;
		OntClass current;
		int maxCCP = 0;
		int indexCCP;

		for (Iterator i = v1.iterator(); i.hasNext();) {
			w1 = (Vector<OntClass>) i.next();
			for (Iterator j = v2.iterator(); j.hasNext();) {
				w2 = (Vector<OntClass>) j.next();
				current = findCCPFromVector(w1, w2);
				// Distance of the common parent from the root end of w1: in [c1, P, R], P gives 3
				// - (1 + 1) = 1.
				indexCCP = w1.size() - (w1.indexOf(current) + 1);
				if (current != null && indexCCP >= maxCCP) {
					result = current;
					maxCCP = indexCCP;
				}
			}
		}
		return result;
	}

	/**
	 * Internal utility which searches the CCP of two paths to root. Both
	 * paths are aligned on their ends (the root side) and scanned together;
	 * the first common element is returned, null if there is none.
	 */
	private static OntClass findCCPFromVector(Vector<OntClass> w1,
			Vector<OntClass> w2) {
		OntClass current;
		int index1, index2;
		index1 = 0;
		index2 = 0;
		// Root ends are aligned by offsetting the longer path: sizes 5 and 3 start at indexes 2
		// and 0. Only elements at the same distance from the root are compared.
		if (w1.size() > w2.size())
			index1 = w1.size() - w2.size();
		else if (w1.size() < w2.size())
			index2 = w2.size() - w1.size();

		// No n^2, Scan each element of the vector
		while (true) {
			current = w1.get(index1++);
			if (current.equals(w2.get(index2++)))
				return current;
			// After alignment both indexes reach the end together, so checking index1 is enough.
			if (index1 >= w1.size())
				break;
		}
		return null;
	}

	/**
	 * Test whether a namespace is a W3C standard namespace or not
	 */
	public static boolean isW3CNamespace(String ns) {
		// Exact string comparison; the find methods use this to skip vocabulary terms when
		// scanning without a namespace.
		return OWL.getURI().equals(ns) || RDF.getURI().equals(ns) || RDFS.getURI().equals(ns)
				|| XSD.getURI().equals(ns);
	}

	/**
	 * Returns the class corresponding to an object. If the object is a class,
	 * return it. If the object is an instance, return its class. This method
	 * hasn't be tested on anonymous nodes.
	 */
	public static OntClass getTheClass(OntResource or) {
		if (or == null)
			return null;
		// The class check comes first, so a resource that is both a class and an individual is
		// returned as itself. For individuals, only one direct type is used even if there are
		// several.
		if (or.isClass())
			return or.asClass();
		if (or.isIndividual())
			return or.getOntModel().getOntClass(
					or.getRDFType(true).getURI());

		return null;
	}

}
