/*
 * Represents a path through a knowledge model as an ordered list of links, so a path of n links
 * visits n+1 concepts, read back by position from 0 to n. The other methods summarize the path:
 * how often the relation changes between consecutive links, whether any link uses a given
 * relation, and whether the path shares a concept with another one.
 */
package jsl.tools;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import jsl.model.kr.IKRConcept;
import jsl.model.kr.IKRRelation;

public class KRPath<T, U> extends LinkedList<Link<T, U>>
{
	private static final long serialVersionUID = 2208190430963154773L;

	public KRPath()
	{
		super();
	}
	
	public KRPath(Collection<? extends Link<T, U>> c)
	{
		super(c);
	}
	
	public boolean addLink(IKRConcept<T, U> from, IKRRelation<U> relation, IKRConcept<T, U> to)
	{
		return this.add(new Link<T, U>(from, relation, to));
	}
	
	/**
	 * Position i names the source of link i, and i equal to size names the final target, so on a
	 * three-link path positions 0 to 3 are valid. An empty path fails even at position 0, because
	 * getLast has no element.
	 */
	public IKRConcept<T, U> getLinkConcept(int i)
	{
		if((i < 0) || (i >= this.size()))
		{
			if(i == this.size())
				return getLastNode();
			else
				throw new ArrayIndexOutOfBoundsException("Illegal index " + i + " for size " + this.size());
		}
		
		return this.get(i).getSource();
	}
	
	public IKRConcept<T, U> getLastNode()
	{
		return this.getLast().getTarget();
	}
	
	/**
	 * Stops as soon as the relation changes a second time. For example, hypernym, hypernym,
	 * hyponym, hypernym switches at the third and fourth links and is mixed; a single change is
	 * not.
	 */
	public boolean isMixedPath()
	{
		int nbSwitch = 0;
		Link<T, U> current = null;
		
		for(Link<T, U> link : this)
		{
			if(current == null)
				current = link;
			else if(!current.getRelation().equals(link.getRelation()))
			{
				nbSwitch++;
				current = link;
			}
			
			if(nbSwitch == 2)
				return true;
		}
		
		return false;
	}
	
	public int getNumberOfDirectionChange()
	{
		int nbSwitch = 0;
		
		if(this.size() <= 1)
			return 0;
		
		IKRRelation<U> prevRelation = this.get(0).getRelation();
		IKRRelation<U> currRelation = null;
		
		for(int i = 1; i < this.size(); i++)
		{
			currRelation = this.get(i).getRelation();
			
			if(!currRelation.equals(prevRelation))
			{
				nbSwitch++;
				prevRelation = currRelation;
			}			
		}
		
		return nbSwitch;
	}
	
	public boolean containsAtLeastOneRelationFrom(Set<IKRRelation<U>> relations)
	{
		for(Link<T, U> l : this)
		{
			if(relations.contains(l.getRelation()))
				return true;
		}
		
		return false;
	}
	
	public boolean containsAtLeastOneConceptInCommonWith(KRPath<T, U> pathB)
	{
		if(pathB.isEmpty() || this.isEmpty())
			return false;
		
		Set<IKRConcept<T, U>> thisConcepts = new HashSet<IKRConcept<T, U>>();
		
		for(Link<T, U> l : this)
		{
			thisConcepts.add(l.getSource());
			thisConcepts.add(l.getTarget());
		}
		
		// Checking pathB's first source and then every target covers each of its concepts when its
		// links chain end to end.
		if(thisConcepts.contains(pathB.getFirst().getSource()))
			return true;
		
		for(Link<T, U> lB : pathB)
		{
			if(thisConcepts.contains(lB.getTarget()))
				return true;
		}
		
		return false;
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append("KR Path: (size=");
		buf.append(this.size());
		
		if(isMixedPath())
			buf.append(",mixed)");
		else
			buf.append("): ");
		
		buf.append(super.toString());
		
		return buf.toString();
	}
}
