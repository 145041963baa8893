package jsl.measure.kr;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jsl.model.kr.AbstractKRModel;
import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

/**
 * <p>
 * A partir d'un mod&egrave;le de représentation des connaissances
 * hi&eacute;rarchique &agrave; la WordNet, on cherche &agrave; calculer une
 * &quot;relatedness&quot; (&agrave; d&eacute;faut une similarit&eacute;) en se
 * basant sur les chemins entre deux concepts dans le <i>graphe</i> formé par
 * les liens de la représentation. On distingue :</br>
 * <ul>
 * <li>les liens horizontaux (par exemple la synonymie) ;</li>
 * <li>les liens montants (par exemple l'hyperonymie) ;</li>
 * <li>et enfin les liens descendants (par exemple l'hyponymie).</li>
 * </ul>
 * Le poids d'un chemin vaut C moins sa longueur, moins K pour chaque
 * changement de direction. La relatedness est le poids maximal des chemins
 * trouvés.</br>
 * </p>
 * <p>
 * La recherche des chemins est exhaustive jusqu'&agrave; une profondeur C.
 * L'algorithme reste exponentiel de par sa nature.
 * </p>
 * 
 * @param <T>
 *            Type of the concepts names.
 * @param <U>
 *            Type of the links names.
 * 
 */
public class HirstStOngeRelatedness<T, U> extends
		KrAbstractSimilarityMeasure<T, U> {

	/**
	 * Defaults match the four-argument constructor: paths of at most 8 links, each change of
	 * direction costs 1.
	 */
	private int C = 8;
	private int K = 1;

	/**
	 * After construction these three sets are never null, so the switch in computeAllPathTo always
	 * finds a set to iterate.
	 */
	private Set<IKRRelation<U>> horizontal = null;
	private Set<IKRRelation<U>> upward = null;
	private Set<IKRRelation<U>> downward = null;

	/**
	 * Create a new Hirst et St-Onge semantic measure calculator with the given
	 * {@code kr tax model} for the semantic network and the weighting
	 * parameters of the paths.
	 * 
	 * @param krModel
	 *            The kr tax model for semantic used.
	 * @param C
	 *            The maximal weight of a path, also the maximal depth of the
	 *            path search.
	 * @param K
	 *            The cost of each change of direction in a path.
	 * @param horizontal
	 *            The set of links names that define horizontal linking : it
	 *            means a link to synonyms. Must not be {@code null} (an empty
	 *            set of set can be used).
	 * @param upward
	 *            The set of links names that define upwards linking : it means
	 *            a link to a more genereric concept. Must not be {@code null}
	 *            (an empty set of set can be used).
	 * @param downward
	 *            The set of links names that define downwards linking : it
	 *            means a link to a more specific concept. Must not be
	 *            {@code null} (an empty set of set can be used).
	 */
	public HirstStOngeRelatedness(AbstractKRModel<T, U> krModel, int C, int K,
			Set<IKRRelation<U>> horizontal, Set<IKRRelation<U>> upward,
			Set<IKRRelation<U>> downward) {
		super(true, krModel);
		this.C = C;
		this.K = K;

		// Identical concepts score C, so C is the highest value. The word-level loop stops early
		// once a pair reaches it.
		this.extremValue = C;
		if (horizontal == null || downward == null || upward == null) {
			throw new IllegalArgumentException(
					"Set must not be null. At least an empty set.");
		}
		this.horizontal = horizontal;
		this.downward = downward;
		this.upward = upward;
	}

	/**
	 * See {@link HirstStOngeRelatedness#HirstStOngeRelatedness(AbstractKRModel, int, int, Set, Set, Set)}
	 * 
	 * @param krModel
	 *            (See the other constructor).
	 * @param horizontal
	 *            (See the other constructor).
	 * @param upward
	 *            (See the other constructor).
	 * @param downward
	 *            (See the other constructor).
	 */
	public HirstStOngeRelatedness(AbstractKRModel<T, U> krModel,
			Set<IKRRelation<U>> horizontal, Set<IKRRelation<U>> upward,
			Set<IKRRelation<U>> downward) {
		this(krModel, 8, 1, horizontal, upward, downward);
	}

	/**
	 * Returns an integer weight between 0 and C. Identical concepts give C, null throws, and
	 * combinations whose weight drops below zero lose to the starting value 0.
	 */
	public double calculateSimilarity(IKRConcept<T, U> c1, IKRConcept<T, U> c2) {
		// Meilleur poids trouvé jusqu'ici.
		int max = 0;
		if (c1 == null || c2 == null) {
			throw new IllegalArgumentException("Parameter must not be null");
		}

		if (c1.equals(c2)) {
			// Deux concepts identiques obtiennent le poids maximal C.
			return this.C;
		}

		// Chemins montants depuis chacun des deux concepts.
		Set<PathTo> paths = computeAllPathTo(c1, DIRECTION.UPWARD, C);
		// These are upward paths from c2. Read backwards, they form the descending leg of a path
		// from c1 to c2.
		Set<PathTo> pathsDown = computeAllPathTo(c2, DIRECTION.UPWARD, C);

		// Liens horizontaux depuis c1.
		for (PathTo t1 : computeAllPathTo(c1, DIRECTION.HORIZONTAL, C)) {
			if (t1.getTarget().equals(c2)) {
				max = Math.max(max, C - t1.getLength());
			}
			// Liens horizontaux depuis c1 rejoignant un chemin montant depuis
			// c2 : un changement de direction, donc un coût K.
			for (PathTo t2 : pathsDown) {
				if (t2.targetEquals(t1)) {
					// With C=8 and K=1, two horizontal links meeting three upward links from c2
					// give 8-2-3-1=2.
					max = Math.max(max, C - t1.getLength() - t2.getLength()
							- K);
				}
			}
		}

		// Chemins montants depuis c1.
		for (PathTo t1 : paths) {
			if (t1.getTarget().equals(c2)) {
				// c2 est un ancêtre de c1.
				max = Math.max(max, C - t1.getLength());
			}

			// Each ancestor gets its own horizontal search to full depth C, not C minus t1's
			// length. Overlong combinations only yield weights at or below zero.
			Set<PathTo> horizontalPaths = computeAllPathTo(t1.getTarget(),
					DIRECTION.HORIZONTAL, C);

			// Montée depuis c1 puis liens horizontaux jusqu'à c2.
			for (PathTo t2 : horizontalPaths) {
				if (t2.getTarget().equals(c2)) {
					max = Math.max(max, C - t1.getLength() - t2.getLength()
							- K);
				}
			}

			for (PathTo t2 : pathsDown) {
				// c1 est un ancêtre de c2.
				if (t2.getTarget().equals(c1)) {
					max = Math.max(max, C - t2.getLength());
				}
				// Ancêtre commun aux deux chemins montants.
				if (t1.targetEquals(t2)) {
					// With C=8 and K=1, ancestors reached in 2 and 3 links give 8-2-3-1=2.
					max = Math.max(max, C - t1.getLength() - t2.getLength()
							- K);
				}
				// Montée depuis c1, liens horizontaux, puis rencontre d'un
				// chemin montant depuis c2 : deux changements de direction.
				for (PathTo t3 : horizontalPaths) {
					if (t3.targetEquals(t2)) {
						// Two changes of direction cost 2K. With legs of 1, 1 and 1 link, C=8 and
						// K=1 give 8-1-1-1-2=3.
						max = Math.max(max,
								C - t1.getLength() - t2.getLength()
										- t3.getLength() - 2 * K);
					}
				}
			}
		}

		return max;
	}

	/**
	 * Direction of a link between two concepts.
	 */
	public enum DIRECTION {
		HORIZONTAL, UPWARD, DOWNWARD, NONE;
	}

	/**
	 * Compute all the paths starting in one direction with a maximum
	 * horizon at {@code depth}. Lengths are supposed to be strictly superior to
	 * zero. Every Path is returned in a 'set' structure.
	 * 
	 * @param c
	 *            The current computed concept.
	 * @param direction
	 *            The direction of the linking built.
	 * @param depth
	 *            The maximal depth for the searching for a path.
	 * @return A set of the paths found, with their targets and lengths.
	 */
	private Set<PathTo> computeAllPathTo(final IKRConcept<T, U> c,
			final DIRECTION direction, final int depth) {
		if (c == null || direction == DIRECTION.NONE) {
			throw new IllegalArgumentException(
					"Parameters are illegal (null or DIRECTION.NONE).");
		}
		// PathTo overrides neither equals nor hashCode, so this set compares by identity. The same
		// target can appear several times with different lengths.
		final Set<PathTo> paths = new HashSet<PathTo>();

		// On traite le cas de fin d'exploration.
		if (depth <= 0) {
			return paths;
		}

		// Les relations à suivre selon la direction demandée.
		Set<IKRRelation<U>> links = null;
		switch (direction) {
		case HORIZONTAL:
			links = horizontal;
			break;
		case UPWARD:
			links = upward;
			break;
		case DOWNWARD:
			links = downward;
			break;
		default:
			break;
		}
		
		IKRConcept<T, U> tempConcept = null;
		Set<PathTo> tempPaths = null;
		// Every link is followed up to depth times, so the number of paths grows as the branching
		// factor raised to the depth. Cycles end only through the depth bound.
		for (IKRRelation<U> link : links) {
			for (IKRConcept<T, U> target : c.getConceptsLinkedWith(link)) {
				// On ajoute le chemin direct vers ce concept.
				paths.add(new PathTo(target, 1, direction));
				// Puis les chemins partant de ce concept, avec une profondeur
				// restante diminuée de un.
				tempPaths = computeAllPathTo(target, direction, depth - 1);
				// Chacun de ces chemins est allongé du lien qu'on vient de
				// parcourir.
				for (PathTo tempPath : tempPaths) {
					// Each recursive call builds its own PathTo objects, so lengthening them in
					// place touches no other set. A target two links away comes back with length 1
					// and leaves with length 2.
					tempPath.incrementLength();
					paths.add(tempPath);
				}
			}
		}

		return paths;
	}

	/**
	 * The length counts links from the start concept. Because equality is by identity, paths are
	 * only ever matched through targetEquals.
	 */
	private class PathTo {
		// Le nœud cible
		private IKRConcept<T, U> target = null;
		// A quelle distance il est.
		private int length = 0;
		// A quel type de liaison il est.
		private DIRECTION linkType = DIRECTION.NONE;

		public PathTo(IKRConcept<T, U> target, int length, DIRECTION linkType) {
			this.target = target;
			this.length = length;
			this.linkType = linkType;
		}

		public IKRConcept<T, U> getTarget() {
			return target;
		}

		public int getLength() {
			return length;
		}

		public DIRECTION getLinkType() {
			return linkType;
		}

		public void incrementLength() {
			this.length++;
		}

		/**
		 * Only targets are compared; length and direction are ignored.
		 */
		public boolean targetEquals(PathTo other) {
			return this.target.equals(other.target);
		}

		public String toString() {
			// La cible identifiée par son nom, la longueur du chemin et le
			// type de relation qui la relie.
			return "[(" + this.target + ")-" + this.length + "-"
					+ this.linkType + "]";
		}
	}
}
