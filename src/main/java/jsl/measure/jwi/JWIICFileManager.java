package jsl.measure.jwi;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.item.ISynset;
import edu.mit.jwi.item.ISynsetID;
import edu.mit.jwi.item.POS;
import edu.mit.jwi.item.SynsetID;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jsl.measure.AbstractSemanticMeasure;
import jsl.measure.ICFileManager;
import jsl.measure.IConceptInformationContent;
import jsl.tools.JWITools;

/**
 * This class represents a IC file and a default implementation of IConceptInformationContent module.
 * This implementation precomputes the IC values of WordNet Synsets and writes their content in a file.
 * This file is readable. The default load method has just to call this implementation.
 * <p>
 * Take care that some methods need a reference to a IConceptInformationContent implementation in AbstractSemanticMeasure. It uses
 * to compute the IC, and it calls the write method.
 */
public class JWIICFileManager extends ICFileManager<ISynsetID> {
    
    /** Wordnet DB. */
    private Dictionary dict = null;
    
    /**
     * Creates an instance of IC_File bridge type Synset of Wordnet -- double value.
     * May be used to write a new file and to read file, if it's correctly formatted.
     */
    public JWIICFileManager(Dictionary wordNetDictionary, IConceptInformationContent<ISynsetID> ic) {
        // The dictionary and IC module may be null when the instance only reads a file, since
        // keyUnCode uses neither.
        super(ic);
        dict = wordNetDictionary;
    }
    
    /**
     * Method to implement to give the key code generation.
     * Generates the unambiguous Synset position ID.
     */
    @Override
    public String keyCode(ISynsetID keyObject) {
        // keyCode and keyUnCode must round-trip: the string written here is parsed back by
        // SynsetID.parseSynsetID when the file is read.
        return keyObject.toString();
    }
    
    /**
     * Method to implement to decode a key code.
     * Parses the Synset ID from its unambiguous position ID.
     */
    @Override
    public ISynsetID keyUnCode(String code) {
        // Uses no instance field, which is why a manager built with a null dictionary can still
        // read.
        return SynsetID.parseSynsetID(code);
    }
    
    /**
     * Compute the Information Content for all synset in the file.
     * All the POS is computed.
     * With the specified IC implementation, write the file on disk.
     */
    public void computeICForAllPOS(String outputFilePath) throws IOException {
        
        /* Initialization */
        Iterator<ISynset> itN = dict.getSynsetIterator(POS.NOUN);
        // Synset IDs are collected in the order nouns, verbs, adjectives, adverbs and all held in
        // memory before writing starts.
        Iterator<ISynset> itV = dict.getSynsetIterator(POS.VERB);
        Iterator<ISynset> itA = dict.getSynsetIterator(POS.ADJECTIVE);
        Iterator<ISynset> itD = dict.getSynsetIterator(POS.ADVERB);

        /* All the POS */
        Vector<ISynsetID> allPOS = new Vector<ISynsetID>();
        while (itN.hasNext()) {
            allPOS.add(itN.next().getID());
        }
        while (itV.hasNext()) {
            allPOS.add(itV.next().getID());
        }
        while (itA.hasNext()) {
            allPOS.add(itA.next().getID());
        }
        while (itD.hasNext()) {
            allPOS.add(itD.next().getID());
        }
        
        /* Write the file */
        computeICAndWrite(allPOS.iterator(), outputFilePath, false);
    }
    
    /**
     * Quick access to the read file defined in the JSL.
     * By default it comes from the IC_Files version.
     */
    public static final Map<ISynsetID, Double> readFromJSLDefinedICFile() {
        
        JWIICFileManager icFile = new JWIICFileManager(null, null);
        String name = AbstractSemanticMeasure.IC_JWI_SECO_WN3_0;
        try {
            return icFile.read(JWIICFileManager.class.getResourceAsStream(name));
        } 
        catch (IOException ex) {
            // Can't load the resource file
            System.err.println("To use this method, you must use the Full jar version or IC_Files version.");
        }
        
        // Returns null when the resource cannot be read, so callers must handle a missing table.
        return null;
    }
    
    public static void main(String[] args) {
        
        System.out.println("IC precomputation in file program.");
        System.out.println("----------------------------------");

        if (args.length != 3) {
            System.out.println("Need three parameters:");
            System.out.println("\tFirst : The Wordnet path.");
            System.out.println("\tSecond: The output file path.");
            System.out.println("\tThird : The IC method to use, 1-NunoSeco (only choice currently).");
            // Every usage or input error in this program exits with -1.
            System.exit(-1);
        }

        /* Reading parameters */
        String wordNetPath = args[0];
        String filePath = args[1];
        int methodNumber = 0;
        try {
            methodNumber = Integer.valueOf(args[2]);
        } catch (NumberFormatException nfe) {
            System.err.println("Third parameter is not a number.");
            System.exit(-1);
        }

        /* Define the Dictionary and IC module */
        System.out.println("Init de WordNet...");
        Dictionary dict = JWITools.openDictionary(wordNetPath);
        System.out.println("Fin de l'init de WordNet...");
        IConceptInformationContent ic = null;
        // Only method 1 exists; any other value exits before ic is used, so ic is non-null after
        // the switch.
        switch (methodNumber) {
            case 1: {
                ic = new NunoSecoWordNetIC(dict);
                break;
            }
            default: {
                System.err.println("The number " + methodNumber + " is not a valid choice.");
                System.exit(-1);
                break;
            }
        }

        System.out.println("IC method : " + ic.getClass().getName());
        System.out.println("Compute and write the IC values.");

        JWIICFileManager icFile = new JWIICFileManager(dict, ic);
        try {
            // The output file covers all four parts of speech, not only the nouns the measures
            // look up.
            icFile.computeICForAllPOS(filePath);
        } catch (IOException ex) {
            System.err.println("Error while writing the file.");
            ex.printStackTrace();
            System.exit(-1);
        }

        System.out.println("File written successfully, end of program.");
    }
}
