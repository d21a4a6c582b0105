/*
 * Checks how logicAddFault splits plates: a fault moves only cells of the plate under point A that
 * lie on one side of the line, and no plate is added once ten plates exist.
 */
package main.panel;

import static org.junit.Assert.*;

import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.Stream;
import main.StreamFixture;
import model.Landform;

public class FaultDesignerPanelTest {

	private Stream stream;
	private Landform landform;
	private FaultDesignerPanel panel;

	@Before
	public void initialize() {
		stream = StreamFixture.initialized(30, 20);
		landform = stream.getLandform();
		panel = stream.getFaultDesignerPanel();
	}

	@After
	public void close() throws InterruptedException {
		StreamFixture.close(stream);
	}

	@Test
	public void aFaultMovesOnlyTheCellsOfAsPlateOnOneSideOfTheLine() {
		// The second fault lies along row 3 inside plate 0, so cells of plate 0 below row 3 go to
		// a new plate 2, while plate 1 cells there keep their plate.
		panel.logicAddFault(new Point(10, 5), new Point(20, 15));
		panel.logicAddFault(new Point(2, 3), new Point(28, 3));

		for (int i = 0; i < 30; i++)
			for (int j = 0; j < 20; j++) {
				int plate = landform.getLocation(i, j).getPlateNumber();
				if (i - j > 5)
					assertEquals(1, plate);
				else
					assertEquals(j < 3 ? 2 : 0, plate);
			}
		assertEquals(2, landform.getPlate(2).getId());
		// The new plate gets the next free id and the default uplift of 0.01.
		assertEquals(0.01, landform.getPlate(2).getElevationIncrement(), 0);
	}

	@Test
	public void noEleventhPlateIsAdded() {
		// Giving cells plate numbers 1 to 9 makes ten plates in use along with plate 0.
		for (int k = 1; k < 10; k++)
			landform.getLocation(k, 0).setPlateNumber(k);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured so the refusal message can be compared, and it is restored
		// in finally even if the call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			panel.logicAddFault(new Point(10, 5), new Point(20, 15));
		} finally {
			System.setOut(out);
		}
		assertEquals("No more plates can be added.\n", printed.toString());
		// A cell that the fault would have moved stays on plate 0.
		assertEquals(0, landform.getLocation(25, 5).getPlateNumber());
	}
}
