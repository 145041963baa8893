/*
 * Builds the JSLGui window once for the whole class and flattens its component tree into one list.
 * The tests then drive the window the way a user would. compute sets the text fields and check
 * boxes on the Swing event thread, clicks Compute, and reads back the first text area. One test
 * checks the full result text, including the global path, which appears later than the rest. The
 * other checks the single messages shown for empty words, an unknown word and no measure selected.
 * The code relies on field order: the first three JTextFields are word 1, word 2 and TC_X.
 */
package jsl.gui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The window as main builds it (run under Xvfb), used through its fields, boxes and button. */
public class JSLGuiTest {

	/**
	 * Shared by every test. It is created once before all tests and disposed once after them.
	 */
	private static JSLGui window;
	/**
	 * Filled by collect in depth-first pre-order, so all(...) returns components in the order they
	 * are nested in the content pane.
	 */
	private static List<Component> components = new ArrayList<Component>();

	@BeforeClass
	public static void openWindow() {
		window = new JSLGui();
		// Only the content pane is walked, so components outside it, such as menus, are never
		// found.
		collect(window.getContentPane());
	}

	@AfterClass
	public static void closeWindow() {
		window.dispose();
	}

	private static void collect(Container container) {
		for (Component c : container.getComponents()) {
			components.add(c);
			// Every Swing JComponent is a Container, so the recursion reaches every component, not
			// just panels.
			if (c instanceof Container)
				collect((Container) c);
		}
	}

	private static <C> List<C> all(Class<C> kind) {
		List<C> found = new ArrayList<C>();
		// isInstance also matches subclasses, so all(AbstractButton.class) returns the check boxes
		// together with the Compute button.
		for (Component c : components)
			if (kind.isInstance(c))
				found.add(kind.cast(c));
		return found;
	}

	private static AbstractButton button(String text) {
		for (AbstractButton b : all(AbstractButton.class))
			if (b.getText().equals(text))
				return b;
		// Fails the test with the missing label instead of returning null.
		throw new AssertionError(text);
	}

	/** Fills word 1, word 2 and TC_X, ticks exactly the given boxes, clicks Compute. */
	private static String compute(String word1, String word2, String tcx, String... boxes) throws Exception {
		// invokeAndWait runs the whole sequence on the event thread. It returns only after the
		// click's listeners have finished, so text() then sees whatever the click wrote
		// synchronously.
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = all(JTextField.class);
			fields.get(0).setText(word1);
			fields.get(1).setText(word2);
			fields.get(2).setText(tcx);
			// Every button other than Compute is set: selected when its label is among boxes,
			// cleared otherwise. This keeps ticks from an earlier call from carrying over into the
			// next one.
			for (AbstractButton b : all(AbstractButton.class))
				if (b != button("Compute"))
					b.setSelected(List.of(boxes).contains(b.getText()));
			button("Compute").doClick();
		});
		return text();
	}

	private static String text() {
		return all(JTextArea.class).get(0).getText();
	}

	@Test
	public void computeFillsTheTextArea() throws Exception {
		String shown = compute("car", "bicycle", "0.4", "Resnik", "Wu & Palmer", "Hirst & St-Onge", "Mazuel & Sabouret");
		assertTrue(shown.startsWith("Current TC_X is: 0.4\n\nResults (converted to similarity between [0,1]) are:\nResnik:\t0."));
		assertTrue(shown.contains("\nWuPalmerSimilarity:\t0.9\n"));
		assertTrue(shown.contains("\nHirstStOngeRelatedness:\t0.625\n"));
		assertTrue(shown.contains("\nMazuelSemanticUnrelatedness:\t0."));
		assertTrue(shown.contains("Number of synsets for word car: 5\nNumber of synsets for word bicycle: 1\n"));
		assertTrue(shown.contains("\nbicycle-2834778: 0.83"));
		assertTrue(shown.contains("Shortest hierarchical path:\ncar-2959942\nwheeled_vehicle-4576211\nbicycle-2834778\n"));
		// The global path is written after the rest of the text, so the area is polled every 100
		// ms for up to 600 tries (about one minute) before the assertion below gives up.
		for (int i = 0; i < 600 && !text().contains("Shortest global path:"); i++)
			Thread.sleep(100);
		assertTrue(text().contains("Shortest global path:\nKR Path: (size=2)"));

		// A second computation with TC_X 1.5 replaces the earlier text, and its header shows the
		// new value.
		assertTrue(compute("car", "bicycle", "1.5", "Mazuel & Sabouret").startsWith("Current TC_X is: 1.5\n"));
	}

	@Test
	public void messagesInsteadOfScores() throws Exception {
		// assertEquals on the whole text shows that each invalid input replaces the area with a
		// single message rather than appending to it.
		assertEquals("The first word is an empty string...", compute("", "bicycle", "0.4", "Resnik"));
		assertEquals("The second word is an empty string...", compute("car", "", "0.4", "Resnik"));
		assertEquals("The word qzxwv does not exist in WordNet", compute("car", "qzxwv", "0.4", "Resnik"));
		assertEquals("you have to select at least one measure", compute("car", "bicycle", "0.4"));
		// The last call selected no measure, so the area must hold only the message and no
		// results.
		assertFalse(text().contains("Results"));
	}
}
