package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import view.StreamView2D;

/**
 * Test helper: opens the program's window as Stream.main does and drives its components.
 */
public final class StreamFixture {

	private StreamFixture() {
	}

	/**
	 * Builds, initialises and shows a Stream as Stream.main does, with the given map size typed
	 * into the settings.
	 */
	public static Stream open(int width, int height) {
		// init, start and then the frame, in the same order as Stream.main.
		Stream stream = new Stream();
		stream.init();
		stream.start();
		JFrame applicationWindow = new JFrame("Stream Modeller");
		applicationWindow.getContentPane().add(stream);
		applicationWindow.setSize(1000, 750);
		applicationWindow.setVisible(true);
		// The size is only typed into the settings fields, as a user would type it; Initialize
		// reads it later.
		stream.inputWidth.setText("" + width);
		stream.inputHeight.setText("" + height);
		return stream;
	}

	/** Opens a window and presses Initialize. */
	public static Stream initialized(int width, int height) {
		Stream stream = open(width, height);
		button(stream.getSimulationControlPanel(), "Initialize").doClick();
		return stream;
	}

	public static void close(Stream stream) throws InterruptedException {
		// Simulations are joined first, so no thread is still running against the window when it
		// is disposed.
		joinSimulations();
		SwingUtilities.getWindowAncestor(stream).dispose();
	}

	/** Waits for every running Simulation thread to end. */
	public static void joinSimulations() throws InterruptedException {
		// getAllStackTraces is a snapshot, so a thread started after it is not waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof Simulation) {
				thread.join();
			}
		}
	}

	public static AbstractButton button(Container container, String text) {
		for (AbstractButton b : all(container, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		// Fails the test here instead of returning null.
		throw new AssertionError("no button " + text);
	}

	public static <T> T first(Container container, Class<T> type) {
		// Throws IndexOutOfBoundsException when the container holds no component of that type.
		return all(container, type).get(0);
	}

	/**
	 * Depth first, each component before its children; tests rely on this order for first() and
	 * get(1).
	 */
	public static <T> java.util.List<T> all(Container container, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(all((Container) c, type));
			}
		}
		return found;
	}

	public static JTabbedPane views(Stream stream) {
		return first(stream.getContentPane(), JTabbedPane.class);
	}

	/** Presses, releases and clicks the mouse on a row of a list, as a user does. */
	public static void clickRow(JList list, int index) {
		Rectangle r = list.getCellBounds(index, index);
		// getCellBounds gives null for an index outside the list, and that fails here.
		Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
		// Pressed, released and clicked in that order, as a real click delivers them to the list's
		// mouse handling.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
	}

	/** Paints the 2D view as it stands into an image. */
	public static BufferedImage paint2D(Stream stream) {
		StreamView2D view = stream.getDrawingArea2D();
		// The view needs a laid-out size; a width or height of 0 makes BufferedImage throw.
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB);
		view.paint(image.getGraphics());
		return image;
	}

	/** The pixel at the centre of cell (x, y) of the 2D view, as last painted. */
	public static Point cellCentre(Stream stream, int x, int y) {
		StreamView2D view = stream.getDrawingArea2D();
		// y counts upward from posy. With posx 10, posy 500 and cells of 8, cell (2, 3) is at (10
		// + 16 + 4, 500 - 24 - 4) = (30, 472).
		return new Point(view.getPosx() + x * view.getSzCell() + view.getSzCell() / 2,
				view.getPosy() - y * view.getSzCell() - view.getSzCell() / 2);
	}

	/** Selects the 2D view tab and lays the window out, so the view has its size. */
	public static void show2D(Stream stream) {
		// Tab 1 is "2D View".
		views(stream).setSelectedIndex(1);
		SwingUtilities.getWindowAncestor(stream).validate();
	}

	/** Shows the 2D view and clicks cell (x, y) with the given button. */
	public static void clickCell(Stream stream, int x, int y, int button) {
		show2D(stream);
		// cellCentre uses the position and cell size from the last paint, so the view is painted
		// first.
		paint2D(stream);
		Point p = cellCentre(stream, x, y);
		StreamView2D view = stream.getDrawingArea2D();
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false, button));
	}
}
