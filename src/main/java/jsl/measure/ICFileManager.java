package jsl.measure;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Writes and reads information content values that are stored into a file.
 *
 * @param <T>
 *        the generic type of the entity on which the IC is computed.
 */
public abstract class ICFileManager<T> {

	private IConceptInformationContent<T> icCompute = null;

	/**
	 * A null computer is allowed and makes the instance read-only.
	 */
	public ICFileManager(IConceptInformationContent<T> icCompute) {
		this.icCompute = icCompute;
	}

	/**
	 * Compute the code of the entity as a string. This can be either the name, id, memory address, or other features.
	 * @param concept
	 *            a generic object of type T (usually a word or a concept in the ontology).
	 * @return
	 *         the string key for the passed T, that will be written into a file.
	 */
	public abstract String keyCode(T concept);

	/**
	 * Decode the given key and returns the associated entity. It is the reverse function of {@code keyCode(T )}.<br>
	 * In the case of words this method returns the word itself, in case of concepts
	 * it can access the ontology or simply returns an object.
	 * @param encodedKey
	 *            a String key that is unique for every T entity.
	 * @return
	 *         an entity that is unique for every encodedKey String.
	 */
	public abstract T keyUnCode(String encodedKey);

	/**
	 * Method is a helper function that computes the information contents and writes them to a file, in a CSV way.
	 * Entities whose IC is zero are not written.
	 * @param conceptList
	 *        an iterator on the elements whose IC has to be computed.
	 * @param filePath
	 *        the path of the file where the IC values will be written.
	 * @param append
	 *        true if the file has to be append, false otherwise
	 * @throws IOException
	 *         if an I/O error occurs
	 * @throws IllegalArgumentException
	 *         if the {@code conceptList} is null.
	 */
	public void computeICAndWrite(Iterator<T> conceptList, String filePath, boolean append) throws IOException, IllegalArgumentException {
		// Returns without writing or throwing when there is no computer.
		if(icCompute == null) {
			System.err.println("This instance has no IC builder and can only read.");
			return;
		}

		if(conceptList == null)
			throw new IllegalArgumentException("The iterator must not be null");

		// The file is opened before iterating, so with append false an existing file is truncated
		// even if the iterator is empty.
		BufferedWriter writer = new BufferedWriter(new FileWriter(filePath, append));
		int line = 0, zeros = 0;
		double buffer;
		System.out.print("Computes and writes to: " + filePath);
		while(conceptList.hasNext()) {
			// Counts every entity, including the zeros that are not written.
			line++;
			T concept = conceptList.next();
			buffer = icCompute.computeInformationContent(concept);
			// Zero values are never written, so reading the file back leaves those entities absent
			// from the map.
			if(buffer == 0) {
				zeros++;
				continue;
			}
			// One "key<TAB>value" line per entity. The key must not contain a tab or a line break,
			// or read cannot split it back.
			writer.write(keyCode(concept) + "\t" + buffer);
			writer.newLine();
			// Flushing after each line keeps the lines already written if a later computation
			// throws.
			writer.flush();
		}
		System.out.println(". OK (" + line + " line and " + zeros + " zero)." );
		writer.close();
	}

	/**
	 * Create a map of information content from an IC stream.
	 * The stream must be written in the format {@code T\tIC_value} per line.
	 * @param dataStream
	 *            the inputstream that contains the cls/str and its value
	 *            (assuming no comment in this file) separated by a single tabulation on the same line.
	 * @return
	 *         a map that associates each decoded entity with its information content.
	 * @throws IOException
	 *         if an I/O error occurs
	 */
	public Hashtable<T, Double> read(InputStream dataStream) throws IOException {
		// A later line with the same decoded key overwrites an earlier one. The caller keeps
		// ownership of the stream.
		Hashtable<T, Double> resu = new Hashtable<T, Double>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(dataStream));
		String line;
		while((line = reader.readLine()) != null) {
			// A line without a tab fails on couple[1]. Text is decoded with the platform default
			// charset.
			String[] couple = line.split("\t");
			resu.put(keyUnCode(couple[0]), Double.valueOf(couple[1]));
		}
		return resu;
	}
}
