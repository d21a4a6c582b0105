/*
 * Drives each job of the program through the window that StreamFixture builds in the same way as
 * Stream.main: initializing, stepping and running, history snapshots, the 2D and 3D views, the
 * three histograms, the fault and layer designers, save and load, and CSV export. Every window a
 * test opens goes through open, which records it so that closeWindows can wait for simulation
 * threads and dispose of it afterwards. Most tests call Simulation.run directly on the test
 * thread, so its results are ready at once. Tests that press the run buttons start a thread
 * instead and must call joinSimulations before they assert.
 */
package main;

import static main.StreamFixture.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.TriangleArray;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3d;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import event.View2DListener;
import event.View3DListener;
import main.panel.EditLayersDialog;
import main.panel.FaultDesignerPanel;
import model.Landform;
import support.Exporter;
import view.ErodabilityHistogram;
import view.Histogram;
import view.StreamHistogram;
import view.StreamView3D;

/**
 * One test per job of the program, each through the window as Stream.main builds it.
 */
public class StreamJobsTest {

	/**
	 * Holds the save file of the save and load test; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every window opened during one test, including second windows such as the looped and loaded
	 * ones, so that none stays open after the test.
	 */
	private final List<Stream> opened = new ArrayList<Stream>();

	/**
	 * When initialize is true, Initialize is pressed, so the window already has a landform built
	 * from the typed map size.
	 */
	private Stream open(int width, int height, boolean initialize) {
		Stream stream = initialize ? initialized(width, height) : StreamFixture.open(width, height);
		opened.add(stream);
		return stream;
	}

	/**
	 * close joins any running Simulation thread before disposing of the window, so no thread is
	 * still working on a window that has gone.
	 */
	@After
	public void closeWindows() throws InterruptedException {
		for (Stream stream : opened) {
			close(stream);
		}
	}

	/**
	 * Walks all labels in the content pane and compares their text exactly, which is how the tests
	 * read values shown on screen, such as the iteration counter.
	 */
	private static boolean shows(Stream stream, String text) {
		for (JLabel label : all(stream.getContentPane(), JLabel.class)) {
			if (text.equals(label.getText())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The plate list is taken to be the first JList found inside the fault designer panel.
	 */
	private static JList plateList(Stream stream) {
		return first(stream.getFaultDesignerPanel(), JList.class);
	}

	/**
	 * Fills the four coordinate fields and presses add fault, so the fault goes through the same
	 * handler a user would trigger.
	 */
	private static void addFault(Stream stream, int ax, int ay, int bx, int by) {
		FaultDesignerPanel panel = stream.getFaultDesignerPanel();
		panel.getFaultAXCoord().setText("" + ax);
		panel.getFaultAYCoord().setText("" + ay);
		panel.getFaultBXCoord().setText("" + bx);
		panel.getFaultBYCoord().setText("" + by);
		button(panel, "add fault").doClick();
	}

	/**
	 * Counts the cells whose plate number is plate by scanning the whole grid.
	 */
	private static int countPlate(Landform landform, int plate) {
		int n = 0;
		for (int i = 0; i < landform.getWidth(); i++)
			for (int j = 0; j < landform.getHeight(); j++)
				if (landform.getLocation(i, j).getPlateNumber() == plate)
					n++;
		return n;
	}

	@Test
	public void startOpensTheWindowWithSettingsControlsHistoryDesignersAndFileMenu() {
		Stream stream = open(100, 100, false);

		assertEquals("Stream Modeller", ((javax.swing.JFrame) SwingUtilities.getWindowAncestor(stream)).getTitle());
		JTabbedPane views = views(stream);
		String[] titles = { "Settings", "2D View", "3D View", "Elevations Histogram", "Stream Histogram",
				"Erodability Histogram" };
		for (int i = 0; i < titles.length; i++)
			assertEquals(titles[i], views.getTitleAt(i));
		assertEquals(0, views.getSelectedIndex());
		assertTrue(button(stream.getSimulationControlPanel(), "Initialize").isEnabled());
		// Only Initialize is usable before a landform exists; every run button starts out
		// disabled.
		for (String run : new String[] { "Fast >>", "Slow >", "Step >", "Stop" })
			assertFalse(button(stream.getSimulationControlPanel(), run).isEnabled());
		// The history list already has its five rows before anything is initialized.
		assertEquals(5, stream.getListHistory().getModel().getSize());
		// all searches depth first, so the views' tabbed pane comes first and the designers'
		// tabbed pane second.
		JTabbedPane designers = all(stream.getContentPane(), JTabbedPane.class).get(1);
		assertEquals("Fault", designers.getTitleAt(0));
		assertEquals("Layer", designers.getTitleAt(1));
		JMenu file = stream.getJMenuBar().getMenu(0);
		assertEquals("File", file.getText());
		assertEquals("Save...", file.getItem(0).getText());
		assertEquals("New record", file.getItem(4).getText());
	}

	@Test
	public void initializeBuildsTheLandformFromTheSettingsAndRefusesABadField() {
		Stream stream = open(40, 30, true);

		Landform landform = stream.getLandform();
		assertEquals(40, landform.getWidth());
		assertEquals(30, landform.getHeight());
		assertEquals(0, landform.getIteration());
		// This matches a ramp of 50 * x / width: 50 * 20 / 40 = 25.
		assertEquals(25.0, landform.getLocation(20, 7).elevation, 1e-9);
		// Column 0 is the main river: every cell in it is live and has order 8.
		for (int y = 0; y < 30; y++) {
			assertTrue(landform.getLocation(0, y).isLiveStream);
			assertEquals(8, landform.getLocation(0, y).getOrder());
		}
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 30; y++) {
				double e = landform.getLocation(x, y).getCurrentLayerErodability();
				// Initial erodabilities fall in the range 0.02 to 0.11, which the layer designer
				// also shows later.
				assertTrue(e >= 0.02 && e <= 0.11);
			}
		assertEquals("init. state", stream.getListHistory().getModel().getElementAt(0));
		assertEquals("now", stream.getListHistory().getModel().getElementAt(4));
		// Plate rows read "id: uplift", and a new landform has only plate 0, with an uplift of
		// 0.01.
		assertEquals("0: 0.01", plateList(stream).getModel().getElementAt(0));
		assertEquals("Plate 0", first(stream.getRockDesignPanel(), JComboBox.class).getItemAt(0).toString());

		// A strength that is not a number makes Initialize throw; the exception reaches the caller
		// of doClick, and no landform is built.
		stream.inputStream.setText("strong");
		try {
			button(stream.getSimulationControlPanel(), "Initialize").doClick();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Incorrect format of input: Stream strength", e.getMessage());
		}
		assertNull(stream.getLandform());
	}

	@Test
	public void stepRunsOneIterationFastRunsUntilStopAndStreamsGrow() throws InterruptedException {
		Stream stream = open(30, 20, true);

		// Step starts a thread that runs exactly one iteration, so the test joins it before
		// reading the iteration count.
		button(stream.getSimulationControlPanel(), "Step >").doClick();
		joinSimulations();
		assertEquals(1, stream.getLandform().getIteration());
		assertTrue(shows(stream, "1"));

		button(stream.getSimulationControlPanel(), "Fast >>").doClick();
		button(stream.getSimulationControlPanel(), "Stop").doClick();
		joinSimulations();
		// Stop arrives straight after Fast, so the run ends before it reaches 2501 iterations.
		assertTrue(stream.getLandform().getIteration() < 2501);

		// run is called on the test thread for 200 iterations, so the landform is final when it
		// returns.
		new Simulation(stream, 200, false).run();
		int highestOrder = 0;
		// x starts at 1 to skip the river column, whose order 8 would hide the tributaries.
		for (int x = 1; x < 30; x++)
			for (int y = 0; y < 20; y++)
				if (stream.getLandform().getLocation(x, y).isLiveStream)
					highestOrder = Math.max(highestOrder, stream.getLandform().getLocation(x, y).getOrder());
		// After 200 iterations some tributary has reached an order above 1.
		assertTrue(highestOrder > 1);
	}

	@Test
	public void historyKeepsSnapshotsAndAClickShowsOne() {
		Stream stream = open(30, 20, true);
		new Simulation(stream, 200, false).run();

		JList history = stream.getListHistory();
		// A 200-iteration run leaves snapshots at iterations 100 and 200, and row 3 is still the
		// empty slot ".".
		assertEquals("iter #100", history.getModel().getElementAt(1));
		assertEquals("iter #200", history.getModel().getElementAt(2));
		assertEquals(".", history.getModel().getElementAt(3));

		// A click on a snapshot row loads it as the current landform and updates the iteration
		// label.
		clickRow(history, 1);
		assertEquals(100, stream.getLandform().getIteration());
		assertTrue(shows(stream, "100"));
		// A click on the empty row "." changes nothing; the landform from iteration 100 stays.
		clickRow(history, 3);
		assertEquals(100, stream.getLandform().getIteration());
		// Row 0 brings back the initial state, at iteration 0.
		clickRow(history, 0);
		assertEquals(0, stream.getLandform().getIteration());
	}

	@Test
	public void view2DFitsTheMapAndColoursCellsByTheChosenMode() {
		Stream stream = open(30, 60, true);
		show2D(stream);

		BufferedImage image = paint2D(stream);
		view.StreamView2D view = stream.getDrawingArea2D();
		// posx is the left edge and posy the bottom edge of the map, since rows are drawn upward;
		// the whole 30 by 60 map has to fit inside the view.
		assertTrue(view.getPosx() >= 0 && view.getPosx() + 30 * view.getSzCell() <= view.getWidth());
		assertTrue(view.getPosy() <= view.getHeight() && view.getPosy() - 60 * view.getSzCell() >= 0);
		Point river = cellCentre(stream, 0, 5), cell = cellCentre(stream, 10, 5);
		// River cells are drawn blue whatever their elevation.
		assertEquals(Color.BLUE.getRGB(), image.getRGB(river.x, river.y));
		// In elevation mode the red part grows with elevation over a range of 0 to 50 and green
		// stays at 255.
		int red = (int) (stream.getLandform().getLocation(10, 5).elevation * 255.0 / 50);
		assertEquals(new Color(red, 255, 0).getRGB(), image.getRGB(cell.x, cell.y));

		button(stream.getFaultDesignerPanel(), "plates").doClick();
		// In plates mode a plate 0 cell is drawn orange.
		assertEquals(Color.ORANGE.getRGB(), paint2D(stream).getRGB(cell.x, cell.y));
		button(stream.getFaultDesignerPanel(), "erodability").doClick();
		// In erodability mode the green part is the erodability times 255.
		int green = (int) (stream.getLandform().getLocation(10, 5).getCurrentLayerErodability() * 255.0);
		assertEquals(new Color(0, green, 0).getRGB(), paint2D(stream).getRGB(cell.x, cell.y));

		KeyListener keys = null;
		// The key listener is looked up among the view's listeners, so its handlers can be called
		// directly without keyboard focus.
		for (KeyListener k : view.getKeyListeners())
			if (k instanceof View2DListener)
				keys = k;
		// The grid shows only while G is held: pressing turns it on and releasing turns it off.
		keys.keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_G, 'g'));
		assertTrue(view.isDrawGrid());
		keys.keyReleased(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_G, 'g'));
		assertFalse(view.isDrawGrid());
		// The first check box of the fault panel turns on the drawing of the leading line.
		all(stream.getFaultDesignerPanel(), JCheckBox.class).get(0).doClick();
		assertTrue(view.isDrawLeadingLine());
	}

	@Test
	public void view3DShowsTheTerrainAndTheKeySwitchesThePolygonMode() throws Exception {
		Stream stream = open(30, 20, true);
		new Simulation(stream, 50, false).run();
		// a loop of live cells beside row 1 is traced once
		int[][] loop = { { 1, 10 }, { 2, 10 }, { 2, 11 }, { 3, 10 }, { 3, 11 } };
		for (int[] c : loop) {
			stream.getLandform().getLocation(c[0], c[1]).isLiveStream = true;
			stream.getLandform().getLocation(c[0], c[1]).setOrder(1);
		}

		// The branch count is taken before the 3D tab is chosen; choosing the tab adds exactly one
		// branch graph, the terrain.
		int viewingPlatform = stream.getDrawingArea3D().getLocale().numBranchGraphs();
		views(stream).setSelectedIndex(2);
		assertEquals(2, stream.getSelectedView());
		assertEquals(viewingPlatform + 1, stream.getDrawingArea3D().getLocale().numBranchGraphs());

		Canvas3D canvas = stream.getDrawingArea3D().getCanvas();
		View3DListener listener = null;
		for (KeyListener k : canvas.getKeyListeners())
			if (k instanceof View3DListener)
				listener = (View3DListener) k;
		// The click gives the canvas focus, as a user's click would, before keys are sent.
		listener.mouseClicked(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
		// The mode before the first press must be 2 (fill), since (2 + 1) % 3 = 0 gives mode 0
		// first, and then modes 1 and 2 follow.
		int[] modes = { 0, 1, 2 };
		int graphs = 0;
		for (int mode : modes) {
			listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_M, 'm'));
			assertEquals(mode, stream.getDrawingArea3D().getViewMode());
			// each redraw replaces the terrain instead of adding one more
			if (mode == 0)
				graphs = stream.getDrawingArea3D().getLocale().numBranchGraphs();
		}
		// The count after the last redraw equals the one after the first, so each redraw swaps the
		// terrain for a new one.
		assertEquals(graphs, stream.getDrawingArea3D().getLocale().numBranchGraphs());
		assertEquals(viewingPlatform + 1, graphs);

		// the first and last columns take each row's own elevation
		stream.getLandform().getLocation(0, 1).elevation = 3;
		stream.getLandform().getLocation(29, 1).elevation = 60;
		// createSurface is private, so it is reached by reflection to read the vertices of the
		// triangle array it builds.
		Method createSurface = StreamView3D.class.getDeclaredMethod("createSurface");
		createSurface.setAccessible(true);
		TriangleArray surface = (TriangleArray) createSurface.invoke(stream.getDrawingArea3D());
		Point3d vertex = new Point3d();
		surface.getCoordinate(1, vertex);
		// Vertex 1 sits on column 0, row 1, at the elevation of 3 set just above.
		assertEquals(new Point3d(0, 1, 3), vertex);
		// This vertex index falls in column 29, row 1, so it has to carry the elevation of 60 set
		// just above.
		surface.getCoordinate(6 * 18 + 12 * 28 * 18 + 2, vertex);
		assertEquals(new Point3d(29, 1, 60), vertex);
	}

	@Test
	public void elevationHistogramCountsEveryCellInItsBand() {
		Stream stream = open(30, 20, true);
		// The histogram tab is selected first, so the panel fetched at index 3 is the one shown.
		views(stream).setSelectedIndex(3);
		Histogram histogram = (Histogram) views(stream).getComponentAt(3);

		histogram.countSpectrum();
		int sum = 0;
		for (int c : histogram.getDataCounters())
			sum += c;
		// 30 * 20 = 600: every cell is counted in exactly one band.
		assertEquals(600, sum);
		// the ramp rises to 50 * 29 / 30 = 48.3, in band 48.3 / (50 * 1.2 / 18) = 14
		assertTrue(histogram.getDataCounters()[14] > 0);
		// No cell lies above the band of the highest ramp value.
		assertEquals(0, histogram.getDataCounters()[15]);
	}

	@Test
	public void streamHistogramCountsBranchesPerOrderWithTheirAverageLength() {
		Stream stream = open(30, 20, true);
		new Simulation(stream, 200, false).run();
		views(stream).setSelectedIndex(4);
		StreamHistogram histogram = stream.getStreamHistogram();

		histogram.countSpectrum();
		int[] branches = histogram.getDataCounters();
		double[] lengths = histogram.countAverageBranchLegth();
		// After 200 iterations there are branches of order 1 and of order 2.
		assertTrue(branches[0] > 0);
		assertTrue(branches[1] > 0);
		// For orders 1 to 8, an order has branches exactly when its average branch length is at
		// least 1.
		for (int order = 0; order < 8; order++)
			assertEquals(branches[order] > 0, lengths[order] >= 1);

		// a loop of live cells is one branch, each cell counted once
		Stream looped = open(30, 20, true);
		int[][] loop = { { 1, 5 }, { 2, 5 }, { 2, 6 }, { 3, 5 }, { 3, 6 } };
		for (int[] c : loop) {
			looped.getLandform().getLocation(c[0], c[1]).isLiveStream = true;
			looped.getLandform().getLocation(c[0], c[1]).setOrder(1);
		}
		// Only the five marked cells are live besides the river, so the histogram finds one branch
		// of order 1 with a length of 5, and no cell is counted twice around the loop.
		looped.getStreamHistogram().countSpectrum();
		assertEquals(1, looped.getStreamHistogram().getDataCounters()[0]);
		assertEquals(5.0, looped.getStreamHistogram().countAverageBranchLegth()[0], 0);
	}

	@Test
	public void erodabilityHistogramCountsEveryCellOutsideTheRiverBetweenMinAndMax() {
		Stream stream = open(30, 20, true);
		views(stream).setSelectedIndex(5);
		ErodabilityHistogram histogram = stream.getErodabilityHistogram();

		histogram.countSpectrum();
		int sum = 0;
		for (int c : histogram.getDataCounters())
			sum += c;
		// 29 * 20 = 580: the 20 cells of the river column are left out.
		assertEquals(29 * 20, sum);
		// The minimum and maximum are the bounds of the initial layer's erodability range.
		assertEquals(0.02, histogram.getMinErodability(), 0);
		assertEquals(0.11, histogram.getMaxErodability(), 0);
	}

	@Test
	public void leadingLineIsSetByClicksAndFieldsAndAddFaultSplitsAPlate() {
		Stream stream = open(30, 20, true);
		FaultDesignerPanel panel = stream.getFaultDesignerPanel();

		// A left click sets point A and a right click (BUTTON3) sets point B, and the fault fields
		// follow both.
		clickCell(stream, 3, 4, MouseEvent.BUTTON1);
		clickCell(stream, 25, 15, MouseEvent.BUTTON3);
		assertEquals(new Point(3, 4), stream.getLeadingLineFault().getA());
		assertEquals(new Point(25, 15), stream.getLeadingLineFault().getB());
		assertEquals("3", panel.getFaultAXCoord().getText());
		assertEquals("15", panel.getFaultBYCoord().getText());

		// The fault runs from (10, 5) to (20, 15) and splits a new plate 1 off plate 0.
		addFault(stream, 10, 5, 20, 15);
		Landform landform = stream.getLandform();
		assertNotNull(landform.getPlate(1));
		// A cell on the line itself, such as point A, stays on plate 0.
		assertEquals(0, landform.getLocation(10, 5).getPlateNumber());
		for (int i = 0; i < 30; i++)
			for (int j = 0; j < 20; j++) {
				// (10, 10) * (i - 10, j - 5): plate 1 lies strictly on one side of the line
				int side = Integer.signum(10 * (j - 5) - 10 * (i - 10));
				// For example, (25, 5) gives 10 * 0 - 10 * 15 = -150, which is negative, so it is
				// on plate 1; (5, 15) gives 100 + 50 = 150, so it stays on plate 0.
				assertEquals(side < 0 ? 1 : 0, landform.getLocation(i, j).getPlateNumber());
			}

		// 30 lies outside columns 0 to 29, so pressing Enter in the field with that value clears
		// the leading line.
		panel.getFaultAXCoord().setText("30");
		panel.getFaultAXCoord().postActionEvent();
		assertNull(stream.getLeadingLineFault());
	}

	@Test
	public void platesAreSelectedGivenAnUpliftAndMerged() {
		Stream stream = open(30, 20, true);
		addFault(stream, 10, 5, 20, 15);
		FaultDesignerPanel panel = stream.getFaultDesignerPanel();
		JTextField uplift = first(panel.getPanelPlateAttributes(), JTextField.class);
		// leaving the empty uplift field before any row is chosen changes nothing
		panel.focusLost(new FocusEvent(uplift, FocusEvent.FOCUS_LOST));
		// Plate 0 keeps its uplift of 0.01.
		assertEquals(0.01, stream.getLandform().getPlate(0).getElevationIncrement(), 0);

		// Choosing row 1 selects plate 1 and shows its uplift in the field.
		clickRow(plateList(stream), 1);
		assertEquals(1, panel.getChosenPlate());
		assertEquals("0.01", uplift.getText());
		uplift.setText("0.05");
		// Enter applies the new uplift and rewrites that plate's row in the list.
		uplift.postActionEvent();
		assertEquals(0.05, stream.getLandform().getPlate(1).getElevationIncrement(), 0);
		assertEquals("1: 0.05", plateList(stream).getModel().getElementAt(1));
		uplift.setText("0.07");
		// Losing focus applies the uplift too, without Enter.
		panel.focusLost(new FocusEvent(uplift, FocusEvent.FOCUS_LOST));
		assertEquals(0.07, stream.getLandform().getPlate(1).getElevationIncrement(), 0);

		// a plate is not merged into itself, into a missing plate or past plate 9
		int plate1 = countPlate(stream.getLandform(), 1);
		// Plate 1 is merged in turn into itself, into plate 5, which does not exist, and into 12,
		// which is outside 0 to 9. The message is checked only when an exception is thrown, and in
		// every case plate 1 keeps all its cells.
		panel.getPlateMergeX().setText("1");
		for (String to : new String[] { "1", "5", "12" }) {
			panel.getPlateMergeY().setText(to);
			try {
				button(panel, "merge").doClick();
			} catch (RuntimeException e) {
				assertEquals("Incorrect format of input: plate B has to be in range 0<=plate B<=9", e.getMessage());
			}
			assertEquals(plate1, countPlate(stream.getLandform(), 1));
			assertNotNull(stream.getLandform().getPlate(1));
		}
		panel.getPlateMergeY().setText("0");
		// Merging into plate 0 moves every plate 1 cell to plate 0, removes plate 1, and turns its
		// row back into ".".
		button(panel, "merge").doClick();
		assertEquals(0, countPlate(stream.getLandform(), 1));
		assertNull(stream.getLandform().getPlate(1));
		assertEquals(".", plateList(stream).getModel().getElementAt(1));
	}

	/**
	 * The timeout makes the test fail instead of hanging if a fill never ends.
	 */
	@Test(timeout = 60000)
	public void brushesPaintCirclesAndFillRepaintsOneConnectedRegionOfOnePlate() {
		Stream stream = open(30, 20, true);
		FaultDesignerPanel panel = stream.getFaultDesignerPanel();
		Landform landform = stream.getLandform();

		button(panel, "small brush").doClick();
		clickRow(plateList(stream), 2);
		clickCell(stream, 20, 10, MouseEvent.BUTTON1);
		// 29 is the number of cells within distance 3 of (20, 10), edge included (7 + 10 + 10 +
		// 2), which agrees with (20, 13) being painted and (20, 14) not.
		assertEquals(29, countPlate(landform, 2));
		assertEquals(2, landform.getLocation(20, 13).getPlateNumber());
		assertEquals(0, landform.getLocation(20, 14).getPlateNumber());
		assertNotNull(landform.getPlate(2));
		button(panel, "brush").doClick();
		clickCell(stream, 6, 10, MouseEvent.BUTTON1);
		// The larger brush adds 81 cells around (6, 10), the count within distance 5, and it does
		// not touch the first circle 14 cells away.
		assertEquals(29 + 81, countPlate(landform, 2));

		button(panel, "fill").doClick();
		// filling a region with its own plate leaves it as it is
		clickRow(plateList(stream), 0);
		// Filling plate 0's region with plate 0 leaves it as it was: 600 - 29 - 81 = 490 cells.
		clickCell(stream, 25, 2, MouseEvent.BUTTON1);
		assertEquals(600 - 110, countPlate(landform, 0));
		clickRow(plateList(stream), 3);
		clickCell(stream, 20, 10, MouseEvent.BUTTON1);
		// The fill recolours only the connected 29-cell circle under the click; the separate
		// 81-cell circle of plate 2 keeps its plate.
		assertEquals(29, countPlate(landform, 3));
		assertEquals(81, countPlate(landform, 2));
		assertEquals(600 - 110, countPlate(landform, 0));
		clickCell(stream, 6, 10, MouseEvent.BUTTON1);
		assertEquals(110, countPlate(landform, 3));
		// Once its last cell is refilled, plate 2 no longer exists.
		assertNull(landform.getPlate(2));
	}

	@Test
	public void layerDesignerShowsALayerAndEditListRebuildsThePlatesCells() throws Exception {
		final Stream stream = open(30, 20, true);
		JList layers = first(stream.getRockDesignPanel(), JList.class);

		// Choosing a layer row shows its erodability range and thickness in labels.
		clickRow(layers, 0);
		assertTrue(shows(stream, "Erdblty: 0.02-0.11"));
		assertTrue(shows(stream, "Thcknss: 0.0"));

		// The dialog is modal, so the button is pressed later on the event thread; while the
		// dialog is showing, its event loop runs the queued task, which finds the dialog, adds a
		// row and presses OK.
		SwingUtilities.invokeLater(() -> button(stream.getRockDesignPanel(), "Edit list").doClick());
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof EditLayersDialog && w.isShowing()) {
					button((JDialog) w, "Add").doClick();
					button((JDialog) w, "OK").doClick();
				}
		});
		assertEquals(2, layers.getModel().getSize());
		// OK rebuilds the layers of the plate's cells, so a cell of plate 0 now has two layers.
		assertEquals(2, stream.getLandform().getLocation(12, 8).getLayers().size());
	}

	@Test
	public void aSavedLandformLoadsWithItsPlatesAndRunsOn() throws Exception {
		Stream stream = open(30, 20, true);
		addFault(stream, 10, 5, 20, 15);
		button(stream.getSimulationControlPanel(), "Step >").doClick();
		joinSimulations();
		File file = folder.newFile("landform.sav");
		// The file is saved after one step and one fault, so both a plate split and a run have
		// happened before it is saved.
		Exporter.save(file, stream);

		// The second window is not initialized; loading alone has to build its landform and its
		// lists.
		Stream loaded = open(100, 100, false);
		Exporter.load(file, loaded);
		Landform landform = loaded.getLandform();
		assertEquals(30, landform.getWidth());
		// The loaded plate 1 has as many cells as plate 1 of the first window's initial landform.
		assertEquals(countPlate(stream.getLandformInit(), 1), countPlate(landform, 1));
		assertTrue(countPlate(landform, 1) > 0);
		assertEquals("1: 0.01", plateList(loaded).getModel().getElementAt(1));
		// The layer designer's plate box lists both plates after loading.
		assertEquals(2, first(loaded.getRockDesignPanel(), JComboBox.class).getItemCount());
		new Simulation(loaded, 3, false).run();
		// The loaded landform counts its iterations from 0, so three steps end at iteration 3.
		assertEquals(3, landform.getIteration());
	}

	@Test
	public void csvMenuItemsAppendRowsToF01() throws Exception {
		Stream stream = open(30, 20, true);
		new Simulation(stream, 100, false).run();
		// f01.csv is written in the working directory, and it is deleted first so that only this
		// test's rows are read back.
		File csv = new File("f01.csv");
		csv.delete();

		JMenu file = stream.getJMenuBar().getMenu(0);
		// Items 2, 4 (New record) and 3 are pressed in that order, and together they leave two
		// lines in the file.
		file.getItem(2).doClick();
		file.getItem(4).doClick();
		file.getItem(3).doClick();

		// erodability shares, then iteration, branches and average lengths of orders 1..8
		List<String> lines = Files.readAllLines(csv.toPath());
		assertEquals(2, lines.size());
		List<String> first = fields(lines.get(0)), second = fields(lines.get(1));
		double sum = 0;
		for (int i = 0; i < 10; i++)
			sum += Double.parseDouble(first.get(i).replace(',', '.'));
		assertEquals(1.0, sum, 1e-4);
		assertEquals(27, first.size());
		assertEquals("100", first.get(10));
		assertTrue(lines.get(1).startsWith(";;100;;"));
		// The second line repeats the fields of the first line from the iteration onward.
		assertEquals(first.subList(10, 27), second);
	}

	/**
	 * Empty fields are dropped, so positions count only filled columns.
	 */
	private static List<String> fields(String line) {
		List<String> fields = new ArrayList<String>();
		for (String f : line.split(";"))
			if (!f.isEmpty())
				fields.add(f);
		return fields;
	}
}
