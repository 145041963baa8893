/*
 * A console driver for WordNet that opens the dictionary through JWITools.openDictionary and then,
 * for five fixed lemmas, runs a breadth-first traversal from each sense over hypernym,
 * instance-hypernym and member, part and substance meronym links, printing how many distinct
 * concepts each sense reaches. computeDeltaIC walks every noun synset and compares its information
 * content, read from a table, with that of its holonyms and meronyms, tallying each comparison as
 * OK or KO.
 */
package jsl.tools;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.Pointer;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jsl.measure.jwi.JWIICFileManager;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;
import jsl.model.kr.jwi.JWIKRModel;

public class ICTest {

	public static void main(String[] args) {
		try {
			System.out.println("Testing on JWI implementation.");
	    	// Exactly one argument, the WordNet directory, is required; anything else prints usage
	    	// and exits with status -1.
	    	if(args.length != 1) {
	    		System.out.println("Usage:");
	    		System.out.println("One command line parameter for the path to WordNet in system.");
				System.exit(-1);
	    	}
	    	System.out.println("Init de WordNet...");
	    	Dictionary dictionary = JWITools.openDictionary(args[0]);
	    	System.out.println("Fin de l'init de WordNet...");
	    	
	    	computeNumberOfUpWardLink(dictionary, "son");
	    	computeNumberOfUpWardLink(dictionary, "cub");
	    	computeNumberOfUpWardLink(dictionary, "car");
	    	computeNumberOfUpWardLink(dictionary, "Jerusalem");
	    	computeNumberOfUpWardLink(dictionary, "computer");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a fresh JWIKRModel for each lemma, then counts, separately for each sense of the
	 * lemma, the concepts reachable through the five relation kinds.
	 */
	private static void computeNumberOfUpWardLink(Dictionary dictionary, String lemma) {
		JWIKRModel krModel = new JWIKRModel(dictionary);
		Set<IKRConcept<ISynsetID, Pointer>> krSenses = krModel.getKRConcept(lemma);
		Set<IKRRelation> krRelations = new HashSet<IKRRelation>(Arrays.asList(
				krModel.getKRRelation(Pointer.HYPERNYM), 
				krModel.getKRRelation(Pointer.HYPERNYM_INSTANCE),
				krModel.getKRRelation(Pointer.MERONYM_MEMBER),
				krModel.getKRRelation(Pointer.MERONYM_PART),
				krModel.getKRRelation(Pointer.MERONYM_SUBSTANCE)
		));
		
		System.out.println("\nWelcome to the function" + "of NumberOfUpwardLink");
		Set<IKRConcept> currentKnownConcept;
		ArrayDeque<IKRConcept> queue;
		Set<IKRRelation> currentRelations;
		Set<IKRConcept> currentConcepts;
		// Each sense gets its own visited set and queue, so the printed counts never share state
		// between senses.
		for (IKRConcept currentConcept : krSenses) {
			System.out.println("Current concept: " + currentConcept);
			currentKnownConcept = new HashSet<IKRConcept>();
			queue = new ArrayDeque<IKRConcept>();
			queue.add(currentConcept);
			while(!queue.isEmpty()) {
				currentConcept = queue.poll();
				currentRelations = currentConcept.getOutcomingRelationTypes();
				// Keeps only the relation kinds in krRelations, so every other kind of link is
				// ignored during the traversal.
				currentRelations.retainAll(krRelations);
				for (IKRRelation relation : currentRelations) {
					currentConcepts = currentConcept.getConceptsLinkedWith(relation);
					for (IKRConcept relatedConcept : currentConcepts) {
						// The visited check stops cycles and duplicates from being queued twice.
						// The start concept is never marked visited, so it is counted only if some
						// link leads back to it.
						if(!currentKnownConcept.contains(relatedConcept)) {
							queue.offer(relatedConcept);
							currentKnownConcept.add(relatedConcept);
						}
					}
				}
			}
			System.out.println("Number of concepts: " + currentKnownConcept.size());
		}
		System.out.println("Fin de la fonction.");
	}
	
	/**
	 * Reads the IC table, then for each noun synset compares its IC with the IC of each member,
	 * part and substance holonym and meronym.
	 */
	private static void computeDeltaIC(Dictionary dictionary) {
		System.out.println("Loading JWI IC table...");
		Map<?, Double> icMap = JWIICFileManager.readFromJSLDefinedICFile();
		System.out.println("Loading finished.");
		
		int montantOk = 0;
		int montantKo = 0;
		int descendantOk = 0;
		int descendantKo = 0;
		
		Iterator<ISynset> synsetIterator = dictionary.getSynsetIterator(POS.NOUN);
		ISynset currentSynset;
		ISynsetID synsetID;
		double currentSynsetContent;
		List<ISynsetID> relatedSynsets = new Vector<ISynsetID>();
		double relatedSynsetContent;
		int nbSynsets = 0;
		
		while(synsetIterator.hasNext()) {
			currentSynset = synsetIterator.next();
			nbSynsets++;
			
			synsetID = currentSynset.getID();
			// A synset absent from the table is treated as having IC 0, and so is a related
			// synset.
			currentSynsetContent = 0;
			if(icMap.containsKey(synsetID)) {
				currentSynsetContent = icMap.get(synsetID);
			}
			
			relatedSynsets.clear();
			relatedSynsets.addAll(currentSynset.getRelatedSynsets(Pointer.HOLONYM_MEMBER));
			relatedSynsets.addAll(currentSynset.getRelatedSynsets(Pointer.HOLONYM_PART));
			relatedSynsets.addAll(currentSynset.getRelatedSynsets(Pointer.HOLONYM_SUBSTANCE));
			
			for (ISynsetID currentHolonym : relatedSynsets) {
				relatedSynsetContent = 0;
				if(icMap.containsKey(currentHolonym)) {
					relatedSynsetContent = icMap.get(currentHolonym);
				}
				// A holonym pair counts as OK when the synset's IC is at least the holonym's, so
				// equal values, for example 2.5 and 2.5, count as OK.
				if(currentSynsetContent >= relatedSynsetContent) {
					montantOk++;
				} else {
					montantKo++;
				}
			}
			
			relatedSynsets.clear();
			relatedSynsets.addAll(currentSynset.getRelatedSynsets(Pointer.MERONYM_MEMBER));
			relatedSynsets.addAll(currentSynset.getRelatedSynsets(Pointer.MERONYM_PART));
			relatedSynsets.addAll(currentSynset.getRelatedSynsets(Pointer.MERONYM_SUBSTANCE));
			
			for (ISynsetID currentHolonym : relatedSynsets) {
				relatedSynsetContent = 0;
				if(icMap.containsKey(currentHolonym)) {
					relatedSynsetContent = icMap.get(currentHolonym);
				}
				// A meronym pair is KO only when the synset's IC is strictly greater. For example,
				// 3.0 against 3.0 goes to descendantOk.
				if(currentSynsetContent > relatedSynsetContent) {
					descendantKo++;
				} else {
					descendantOk++;
				}
			}
			
			
			// Prints a progress line once every 5000 synsets.
			if(nbSynsets % 5000 == 0) {
				System.out.println("J'ai fait " + nbSynsets + " concepts deja!!!");
			}
		}
		System.out.println("Total: " + nbSynsets);
		System.out.println("Montant OK: " + montantOk);
		System.out.println("Montant KO: " + montantKo);
		System.out.println("Descendant OK: " + descendantOk);
		System.out.println("Descendant KO: " + descendantKo);
	}

}
