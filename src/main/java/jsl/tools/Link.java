package jsl.tools;

import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

/**
 * A class used to implement a connexion between two concepts with a certain relation.
 *
 * @param <T>
 * @param <U>
 */
public class Link<T, U>
{
	/**
	 * The source of this link.
	 */
	private IKRConcept<T, U> source = null;
	
	/**
	 * The relation type between the source and the target.
	 */
	private IKRRelation<U> relation = null;
	
	/**
	 * The target of this link.
	 */
	private IKRConcept<T, U> target = null;
	
	/**
	 * Whether this link follows its relation in the inverse direction.
	 */
	private boolean inversed = false;
	
	/**
	 * Constructs a new link based on its source, relation and target with the information if the relation
	 * is an inverse or not.
	 * @param from
	 * @param relation
	 * @param to
	 * @param inversed
	 */
	public Link(IKRConcept<T, U> from, IKRRelation<U> relation, IKRConcept<T, U> to, boolean inversed)
	{
		this.source = from;
		this.relation = relation;
		this.target = to;
		this.inversed = inversed;
	}
	
	/**
	 * Constructs a new link based on its source, relation and target.
	 * The link is considered as no inversed.
	 * @param from
	 * @param relation
	 * @param to 
	 */
	public Link(IKRConcept<T, U> from, IKRRelation<U> relation, IKRConcept<T, U> to)
	{
		this(from, relation, to, false);
	}
	
	public IKRConcept<T, U> getSource()
	{
		return source;
	}
	
	public IKRRelation<U> getRelation()
	{
		return relation;
	}
	
	public IKRConcept<T, U> getTarget()
	{
		return target;
	}
	
	/**
	 * Tells whether the other link shares a concept with this one.
	 * @param other the other link
	 * @return true if one end of the other link is one end of this link
	 */
	public boolean canBeConnectedTo(Link<T, U> other)
	{
		// Direction is ignored: true if either end of other is either end of this link.
		return ((other.source.equals(this.source) || other.source.equals(this.target)) ||
				(other.target.equals(this.source) || other.target.equals(this.target)));
	}
	
	
	/**
	 * Generates a inverse (cloned) instance of this link according to the value
	 * of the field <code>inversed</code>.
	 * @return
	 */
	public Link<T, U> inverseCloneOf()
	{
		// Swaps the ends and flips the flag while keeping the same relation. Applying it twice
		// restores the original ends and flag.
		return new Link<T, U>(target, relation, source, !inversed);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append('[');
		buf.append(source);
		buf.append(':');
		buf.append(relation);
		// A '*' after the relation marks a link that follows its relation in reverse.
		if(inversed)
			buf.append('*'); // For the inverse
		buf.append(':');
		buf.append(target);
		buf.append(']');
		
		return buf.toString();
	}	
}
