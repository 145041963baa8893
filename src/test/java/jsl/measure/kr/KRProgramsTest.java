/*
 * Runs the mains of the jsl.measure.kr measures and of the KR example and tool programs against
 * WordNet, and checks what they print. The checks cover correlation ranges and couple counts, the
 * negative correlation of the Mazuel unrelatedness, the two correlations printed by KRJWIExample,
 * a part-of path found by KRPathFinder, and the concept count printed by ICTest.
 */
package jsl.measure.kr;

import org.junit.Test;

import jsl.tools.ICTest;
import jsl.tools.KRJWIExample;
import jsl.tools.KRPathFinder;

import static jsl.Programs.WORDNET;
import static jsl.Programs.assertEvaluated;
import static jsl.Programs.number;
import static jsl.Programs.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KRProgramsTest {

	@Test
	public void measureProgramsScoreTheReferenceFiles() throws Exception {
		// Wu & Palmer computes 16 couples and the others 30. Each measure has its own Pearson bar.
		assertEvaluated(run(JiangConrathSimilarity::main, WORDNET), "JiangConrathSimilarity", 30, 0.7);
		assertEvaluated(run(LeacockChodorow::main, WORDNET), "LeacockChodorow", 30, 0.6);
		assertEvaluated(run(LinSimilarity::main, WORDNET), "LinSimilarity", 30, 0.7);
		assertEvaluated(run(RadaDistance::main, WORDNET), "RadaDistance", 30, 0.5);
		assertEvaluated(run(Resnik::main, WORDNET), "Resnik", 30, 0.7);
		assertEvaluated(run(WuPalmerSimilarity::main, WORDNET), "WuPalmerSimilarity", 16, 0.3);
	}

	@Test
	public void mazuelUnrelatednessRunsThroughTheWholeFile() throws Exception {
		String printed = run(MazuelSemanticUnrelatedness::main, WORDNET);
		assertTrue(printed.contains("Similarity between bird and cock"));
		// A distance: the closer the words, the smaller the value.
		assertTrue(number(printed, "Pearson product-moment correlation for MazuelSemanticUnrelatedness:") < -0.7);
		// All 30 couples of the reference file must be computed.
		assertTrue(printed.contains("Number of computed couples: 30"));
	}

	@Test
	public void krJWIExampleComparesMazuelWithJiangConrath() throws Exception {
		String printed = run(KRJWIExample::main, WORDNET);
		assertTrue(printed.contains("Building Hirst & StOnge measure..."));
		// Both correlations must be positive and no greater than 1.
		double jc = number(printed, "Classic correlation with JC:");
		double mazuel = number(printed, "Classic correlation with MazDR:");
		assertTrue(jc > 0 && jc <= 1 && mazuel > 0 && mazuel <= 1);
		assertTrue(printed.contains("Test finished."));
	}

	@Test
	public void krPathFinderPrintsPathsThroughPartOfRelations() throws Exception {
		String printed = run(KRPathFinder::main, WORDNET);
		// chocolate (food) -> food -> baked_goods -> cake -> chocolate_cake
		assertTrue(printed.contains("Path: KR Path: (size=4): [[chocolate-7601999:hypernym:food-7555863]"));
		assertTrue(printed.contains("Over!"));
		// The finder continues past the first pair; the computer/keyboard couple is printed as
		// well.
		assertTrue(printed.contains("Current couple: computer keyboard"));
	}

	@Test
	public void icTestCountsTheConceptsReachedUpward() throws Exception {
		String printed = run(ICTest::main, WORDNET);
		// Splitting on the marker gives one more piece than occurrences, so 13 concepts are
		// reported.
		assertEquals(13, printed.split("Current concept: ").length - 1);
		assertTrue(number(printed, "Number of concepts:") > 0);
		// Checks that the program reaches its closing message.
		assertTrue(printed.contains("Fin de la fonction."));
	}
}
