/*
 * Computes the Jiang-Conrath distance IC(a) + IC(b) - 2·IC(ccp) between two synsets, where ccp
 * comes from findCCP. Identical synsets give 0, and a missing ccp gives 2, including one lost to a
 * JWNLException. With IC values 5, 7 and 3 the distance is 5 + 7 - 6 = 6.
 */
package jsl.measure.jwnl;

import java.util.Map;

import jsl.measure.IConceptInformationContent;

import net.didion.jwnl.JWNLException;
import net.didion.jwnl.data.Synset;

public class JiangConrathDistance extends JWNLAbstractSimilarityMeasure {

	public JiangConrathDistance() {
		super(false);
	}

	public JiangConrathDistance(IConceptInformationContent<Synset> icm) {
		super(false, icm);
	}

	public JiangConrathDistance(Map<Synset, Double> map) {
		super(false, map);
	}

	@Override
	public double calculateSimilarity(Synset a, Synset b) {
		if (a.equals(b)) {
			if(getDebug()) System.out.println("Equality : " + a.getWord(0));
			return 0;
		}

		Synset ccp = null;

		try {
			ccp = findCCP(a, b);
		}
		catch (JWNLException e) {
			System.err.println("Impossible to compute CCP: JWNLException");
		}

		if (ccp == null) {
			if(getDebug()) System.out.println("No CCP");
			return 2;
		}
		if(getDebug()) System.out.println("CCP of " + a.getWord(0) + " and " + b.getWord(0) + " is " + ccp.getWord(0));
		double ia = getIC(a);
		double ib = getIC(b);
		double ic = getIC(ccp);

		return (ia + ib - 2 * ic);
	}

}
