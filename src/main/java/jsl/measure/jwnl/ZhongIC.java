package jsl.measure.jwnl;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.PointerUtils;
import net.didion.jwnl.data.Synset;
import net.didion.jwnl.data.list.PointerTargetNodeList;

/**
 * Algo:
newBaseIC()
	my $self = shift;
	my $synset = shift;
	my $sense = shift;
	my $depth = $sense == 1 ? $self->getMaxDepth : $self->getNodeDepth($synset);
	my $ic = 0;

	# ref:54         
	if ($depth > 0)
	{
		$ic=1 - 1/(2**$depth);
	}            

	return $ic;

 * From:
 *
Jianjun Zhong, Hui Zhu, Jianming Cheng, Zhong Xu. <b>Research of
Semantic Similarity Method between Words Based on CiLin Thesaurus</b>.
In Proceedings of the 6th International Conference on Information
Management, Innovation Management and Industrial Engineering -Volume
03. pages 413-417. 2013.
 */

public class ZhongIC implements IConceptInformationContent<Synset>
{
	/**
	 * IC grows with the depth of s below the top of its hypernym hierarchy. Nothing is cached, so the tree is
	 * rebuilt on every call.
	 */
	@Override
	public double computeInformationContent(Synset s)
	{
		try
		{
			// Max depth: each path of the hypernym tree goes from s up to the top of its hierarchy.
			double depthMax = 0;
			for (Object path : PointerUtils.getInstance().getHypernymTree(s).toList())
				depthMax = Math.max(depthMax, ((PointerTargetNodeList) path).size() - 1);

			// Example: depth 1 gives 0.5, depth 3 gives 0.875, and depth 0 gives 0; the value
			// stays below 1.
			return 1D-(
					1D/Math.pow(2D,depthMax)
					);

		} catch (JWNLException e)
		{
			System.err.println("An error was occured in "+this.getClass().getCanonicalName()+" when computing concept "+s);
			e.printStackTrace();
			// An error gives 0, the same as depth 0.
			return 0d;
		}
	}
}
