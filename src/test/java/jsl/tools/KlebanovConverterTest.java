/*
 * Runs KlebanovConverter on two rating files written into a temporary folder, then checks that its
 * single CSV loads through AbstractSemanticMeasure.loadSimilarityFile as three pairs, the first
 * being car and auto with its 4 read back as 4 / 20.0.
 */
package jsl.tools;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jsl.measure.AbstractSemanticMeasure;

import static jsl.Programs.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class KlebanovConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates the named file in the per-test temporary folder and returns its path, so each input
	 * can be passed to the converter as a plain argument.
	 */
	private String write(String name, String content) throws Exception {
		return Files.write(folder.newFile(name).toPath(), content.getBytes()).toString();
	}

	@Test
	public void convertedFilesLoadAsOneReferenceFile() throws Exception {
		String first = write("Dolly.nouns", "car#n/x auto#n/y 4\nbird#n/a cock#p/b 12\n");
		String second = write("Fathers.nouns", "food#n/f fruit#n/g 17\n");
		String output = new File(folder.getRoot(), "out.csv").getPath();
		run(KlebanovConverter::main, first, second, output);

		Map<String[], Double> rates = AbstractSemanticMeasure.loadSimilarityFile(output);
		assertEquals(3, rates.size());
		Map.Entry<String[], Double> entry = rates.entrySet().iterator().next();
		assertArrayEquals(new String[] { "car", "auto" }, entry.getKey());
		assertEquals(4 / 20.0, entry.getValue(), 1e-12);
	}
}
