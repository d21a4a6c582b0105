/*
 * Checks the dialog that edits the layer list of one plate. Each test first splits plate 1 off
 * plate 0 with a fault, then opens the dialog on plate 1. OK has to rebuild the layers and
 * erodabilities of only that plate's cells, including a value still being typed. Remove has to
 * keep the last row, and Cancel has to leave everything as it was.
 */
package main.panel;

import static org.junit.Assert.*;

import java.awt.Point;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.Stream;
import main.StreamFixture;
import model.Landform;
import model.Layer;
import model.Location;
import model.Plate;

public class EditLayersDialogTest {

	private Stream stream;
	private Landform landform;
	private Plate plate;

	@Before
	public void initializeWithTwoPlates() {
		stream = StreamFixture.initialized(30, 20);
		landform = stream.getLandform();
		// The fault from (10, 5) to (20, 15) gives plate 1 the cells on one side of the line, so
		// some cells belong to it and others do not.
		stream.getFaultDesignerPanel().logicAddFault(new Point(10, 5), new Point(20, 15));
		plate = landform.getPlate(1);
	}

	@After
	public void close() throws InterruptedException {
		StreamFixture.close(stream);
	}

	@Test
	public void okRebuildsTheLayersAndErodabilitiesOfThatPlatesCellsOnly() {
		EditLayersDialog dialog = new EditLayersDialog(plate, landform);
		JTable table = StreamFixture.first(dialog.getContentPane(), JTable.class);
		StreamFixture.button(dialog.getContentPane(), "Add").doClick();
		// Columns 1 and 2 set the erodability range of the new layer, which the check below
		// expects the top layer to fall within.
		table.setValueAt(0.5, 0, 1);
		table.setValueAt(0.6, 0, 2);
		// the thickness is still being typed when OK is pressed
		table.editCellAt(0, 3);
		((JTextField) table.getEditorComponent()).setText("2.0");
		// OK is pressed while the thickness cell is still open in its editor, so the typed 2.0 has
		// to be committed before the layers are rebuilt.
		StreamFixture.button(dialog.getContentPane(), "OK").doClick();

		assertEquals(2, plate.getLayerSpecifications().size());
		// (25, 2) lies on plate 1's side of the fault and (2, 10) on plate 0's side.
		Location moved = landform.getLocation(25, 2), kept = landform.getLocation(2, 10);
		assertEquals(2, moved.getLayers().size());
		Layer top = moved.getLayer(1);
		// A new row gets the name l1.
		assertEquals("l1", top.getLayerSpecification().getName());
		assertEquals(2.0, top.getThickness(), 0);
		assertTrue(top.getErodability() >= 0.5 && top.getErodability() <= 0.6);
		assertEquals(1, kept.getLayers().size());
	}

	@Test
	public void removeSparesTheLastRowAndCancelChangesNothing() {
		EditLayersDialog dialog = new EditLayersDialog(plate, landform);
		JTable table = StreamFixture.first(dialog.getContentPane(), JTable.class);
		StreamFixture.button(dialog.getContentPane(), "Add").doClick();
		table.setRowSelectionInterval(1, 1);
		// With two rows, removing row 1, the last one, leaves both rows in place; removing row 0
		// next brings the count down to one.
		StreamFixture.button(dialog.getContentPane(), "Remove").doClick();
		assertEquals(2, table.getRowCount());
		table.setRowSelectionInterval(0, 0);
		StreamFixture.button(dialog.getContentPane(), "Remove").doClick();
		assertEquals(1, table.getRowCount());
		StreamFixture.button(dialog.getContentPane(), "Add").doClick();
		// Cancel throws away the added row and all the removals, so the plate and its cells keep a
		// single layer.
		StreamFixture.button(dialog.getContentPane(), "Cancel").doClick();

		assertEquals(1, plate.getLayerSpecifications().size());
		assertEquals(1, landform.getLocation(25, 2).getLayers().size());
	}
}
