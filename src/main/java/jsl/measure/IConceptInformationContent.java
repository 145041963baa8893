package jsl.measure;

/**
 * Concepts are used as hash keys, so hashCode and equals must agree.
 */
public interface IConceptInformationContent<T> {

	/**
	 * Computes the information content of a concept.
	 * @param concept
	 *            a generic class object (word or concept) that shall implement (it is used) the {@code hashCode()}
	 *            method.
	 * @return
	 *         the information content of {@code concept}.
	 */
	public abstract double computeInformationContent(T concept);
}
