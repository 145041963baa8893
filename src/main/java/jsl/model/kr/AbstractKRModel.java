package jsl.model.kr;

import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This abstract class will describe the knowledge representation model.
 * 
 * 
 * @param <T>
 *            the concept object type
 */
public abstract class AbstractKRModel<T, U> {

    /**
     * 0 means the depth has not been computed yet. A null root keeps it at 0, so the walk is
     * redone on each call.
     */
    private int maximalDepth = 0;

    /**
     * Get the root of the taxonomy.
     * 
     * @return the root
     */
    public IKRConcept<T, U> getRoot() {
        // This default has no root, so the taxonomy depth is 0 unless a subclass overrides it.
        return null;
    }

    /**
     * Have to return concepts linked to a name.
     * Note that the given word may have different canonical name
     * as the returned concepts.
     * 
     * @param name
     *            the name of the concepts
     * @return the concepts, {@code null} if none.
     */
    public abstract Set<IKRConcept<T, U>> getKRConcept(String name);

    /**
     * Retrieve the knowledge representation concept matching the given hook.
     * 
     * @param hook
     *            the hook.
     * @return the concept
     */
    public abstract IKRConcept<T, U> getKRConcept(T hook);

    /**
     * Get knowledge representation relation tagged by a name.
     * 
     * @param name
     *            the name of the relation
     * @return the knowledge representation relation
     */
    public abstract IKRRelation<U> getKRRelation(String name);

    /**
     * Get knowledge representation relation which are linked to the
     * given relation.
     * @param linkedRelation
     *            the given relation
     * @return the knowledge representation relation
     */
    public abstract IKRRelation<U> getKRRelation(
            U linkedRelation);

    /**
     * Get the taxonomy depth of this model.
     * This depth represent the number of concepts in the longest path from
     * the root to a leaf.
     * Note that if a concept have more than one parents, the longest
     * depth is chosen.
     * 
     * @see #maximalDepth
     * @return the depth
     */
    public int getTaxonomyDepth() {
        // Computed on first use and then kept, so later changes to the taxonomy are not seen.
        if (maximalDepth == 0) {
            maximalDepth = getTaxonomyDepthRec(getRoot());
        }
        return maximalDepth;
    }

    /**
     * Counts concepts, not edges: a leaf gives 1, and a root with only leaf children gives 2.
     */
    private int getTaxonomyDepthRec(final IKRConcept<T, U> concept) {
        if (concept == null) {
            return 0;
        }
        /**
         * La plus grande profondeur parmi ses fils.
         */
        int max = 0;
        for (final IKRConcept<T, U> c : concept.getChildren()) {
            final int child = getTaxonomyDepthRec(c);
            max = max > child ? max : child;
        }
        return max + 1;
    }

    /**
     * Return the depth of the given concept which is the number of concepts in the
     * longest path to a root from this concept.
     * @param concept
     *            the concept
     * @return the depth
     */
    public int getDepth(final IKRConcept<T, U> concept) {
        /**
         * On calcule son nombre d'ancetres: chemin le plus long jusqu'à la
         * racine.
         */
        final List<List<IKRConcept<T, U>>> l = getPathsToRoot(concept);
        // Uses the longest path to the root, counted in concepts. The root alone gives 1, and a
        // non-null concept never gives 0.
        int max = 0;
        for (final List<IKRConcept<T, U>> p : l) {
            final int t = p.size();
            max = max > t ? max : t;
        }
        return max;
    }

    /**
     * Return all possible paths to the root.
     * @param concept
     *            the concept
     * @return the list of paths
     */
    public static <T, U> List<List<IKRConcept<T, U>>> getPathsToRoot(
            final IKRConcept<T, U> concept) {
        // Each path starts with the concept and ends at a concept with no ancestors. The ancestor
        // relation must have no cycles, or the recursion never ends. The number of paths
        // multiplies at every concept with several parents.
        List<List<IKRConcept<T, U>>> l = null;
        /**
         * Quels sont ses ancetres?
         */
        final Set<IKRConcept<T, U>> parents = concept.getAllAncestors();
        // A concept with no ancestors is its own single path, so the result is never empty.
        if (parents.isEmpty()) {
            l = new Vector<List<IKRConcept<T, U>>>();
            final List<IKRConcept<T, U>> ll = new Vector<IKRConcept<T, U>>();
            ll.add(concept);
            l.add(ll);
        }
        else if (parents.size() == 1) {
            l = getPathsToRoot(parents.iterator().next());
            for (final List<IKRConcept<T, U>> ll : l) {
                // The lists come from the recursive call and belong to this result. Prepending
                // keeps each one ordered from concept to root.
                ll.add(0, concept);
            }
        }
        else {
            l = new Vector<List<IKRConcept<T, U>>>();
            /**
             * Bon, on examine chaque parents
             */
            for (final IKRConcept<T, U> parent : parents) {
                final List<List<IKRConcept<T, U>>> r = getPathsToRoot(parent);
                /**
                 * On rajoute le concept actuel.
                 */
                for (final List<IKRConcept<T, U>> ll : r) {
                    ll.add(0, concept);
                }
                /**
                 * On rajoute cet ensemble.
                 */
                l.addAll(r);
            }

        }
        return l;
    }

    /**
     * This method allow to find the common concepts parent between given two
     * paths to the root. Please note that only one path of each concept is
     * tested.
     * 
     * @param l1
     *            the path to the root of the first concept
     * @param l2
     *            the path to the root of the second concept
     * @return the common concepts parent, {@code null} if none
     */
    public static <T, U> IKRConcept<T, U> findCCPFromVector(
            final List<IKRConcept<T, U>> l1, final List<IKRConcept<T, U>> l2) {

        // Both paths end at a root, so the longer one's extra leading entries are skipped to align
        // the ends. For [a, b, c, r] and [d, c, r], b is compared with d, then c with c, and c is
        // returned.
        int k1 = 0, k2 = 0;

        /**
         * Dans cette ligne, on fait un équilibrage de la taille.
         */
        if (l1.size() > l2.size()) {
            k1 = l1.size() - l2.size();
            k2 = 0;
        }
        else if (l1.size() < l2.size()) {
            k1 = 0;
            k2 = l2.size() - l1.size();
        }

        /**
         * Recherche de l'ancetre.
         */
        do {
            // Only a concept at the same distance from the end of both lists can match. Both lists
            // must be non-empty.
            final IKRConcept<T, U> t = l1.get(k1++);
            if (t.equals(l2.get(k2++))) {
                // On a trouvé l'ancêtre commun.
                return t;
            }
        } while (k1 < l1.size());
        return null;
    }

    /**
     * This method allow to find the Common Concept Parent between the given
     * concepts in a knowledge base. Among all the paths to root, the deepest
     * common parent is chosen.
     * 
     * @param first
     *            the first concept
     * @param second
     *            the second concept
     * @return a concept which allow to distinguish these concepts
     * @throws IllegalArgumentException
     *             if a parameter is null
     */
    public IKRConcept<T, U> findCCP(final IKRConcept<T, U> first,
            final IKRConcept<T, U> second) {
        if (first == null || second == null) {
            throw new IllegalArgumentException("At least one parameter is null.");
        }
        // Equal concepts are their own common parent, with no path enumeration.
        if (first.equals(second)) {
            return first;
        }
        // Create the full path to root.
        final List<List<IKRConcept<T, U>>> l1 = getPathsToRoot(first);
        final List<List<IKRConcept<T, U>>> l2 = getPathsToRoot(second);

        IKRConcept<T, U> t = null;
        // Starting at 0 and using >= lets a common parent at the root, with depth 0, still be
        // taken.
        int bestDepth = 0;
        /**
         * Every pair of paths is examined to keep the deepest parent.
         */
        for (final List<IKRConcept<T, U>> r1 : l1) {
            for (final List<IKRConcept<T, U>> r2 : l2) {
                final IKRConcept<T, U> pp = findCCPFromVector(r1, r2);
                /**
                 * On regarde la profondeur (ou du moins l'équivalent) de ce
                 * concept, et alors, si elle est au moins aussi grande que la
                 * précédente, alors, on met a jour.
                 */
                final int depth = r1.size() - (r1.indexOf(pp) + 1);
                if (pp != null && depth >= bestDepth) {
                    /**
                     * In case of equal depth, the latest found concept is
                     * kept.
                     */
                    t = pp;
                    bestDepth = depth;
                }
            }
        }
        // Null when no pair of paths shares a concept.
        return t;
    }

}
