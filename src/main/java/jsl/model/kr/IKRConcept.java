package jsl.model.kr;

import java.util.Set;

/**
 * This interface is the specification of the concept of a knowledge
 * representation model.
 * 
 * 
 * @param <T>
 *            the Object type which is linked to the concept, typically the
 *            wrapper object.
 * @param <U>
 *            the type which is linked to relations if it exist, typically some
 *            String or value.
 */
public interface IKRConcept<T, U> {

    /**
     * This get the model in which the concept is valid.
     * 
     * @return the knowledge representation model
     */
    AbstractKRModel<T, U> getKRModel();

    /**
     * Get all outcoming edges related to this concept.
     * 
     * @return a distinguiding set of outcoming edges
     */
    Set<IKRRelation<U>> getOutcomingRelationTypes();

    /**
     * Return the name of the concept. If several names goes with the concept,
     * nothing is specified.
     * 
     * @return one of the concept name
     */
    String getName();

    /**
     * Is this concept a root.
     * 
     * @return {@code true} if it is a root.
     */
    boolean isRoot();

    /**
     * This method return one concept which is the parent of the
     * current one.
     * 
     * @return the parent
     */
    IKRConcept<T, U> getOneAncestor();

    /**
     * This method return all concepts which are the parent of the current one.
     * This should search all possible way to go upper concepts.
     * 
     * @return all ancestors set
     */
    Set<IKRConcept<T, U>> getAllAncestors();

    /**
     * This concept return the concept which are linked to the current one by
     * the relations create a defining set which is types of these relations.
     * 
     * @return the children set
     */
    Set<IKRConcept<T, U>> getChildren();

    /**
     * This method allow to find the concept which are linked to this one by the
     * given relation type.
     * 
     * @param type
     *            the type of relation
     * @return all concepts which are linked to this one.
     */
    Set<IKRConcept<T, U>> getConceptsLinkedWith(IKRRelation<U> type);

    /**
     * The parameter linked to the object.
     * 
     * @return the object parameter, will never be {@code null}.
     * @throws NullPointerException
     *             in case the object parameter is null.
     */
    T getLinkedParameter();

}
