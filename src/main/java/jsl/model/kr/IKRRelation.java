package jsl.model.kr;

/**
 * This type will describe an intance relation that will be used to find, just,
 * pertinent elements related to a knowledge representation model.
 */
public interface IKRRelation<U> {

    /**
     * Get name.
     * 
     * @return the name of the relation
     */
    String getName();

    /**
     * Is this relation declared to be an hierarchical one.
     * 
     * @return {@code true} if it is
     */
    boolean isHierarchicalRelation();

    /**
     * Get a linked relation; if available.
     * For example, semantic relations in Wordnet possess an inter-hierarchical
     * relation.
     * 
     * @return a linked relation linked to this one, or {@code null}.
     */
    U getLinkedRelation();

}
