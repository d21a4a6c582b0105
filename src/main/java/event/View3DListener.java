package event;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import main.Stream;

import support.StreamConstants;

import view.StreamView3D;

/**
 * Listener of the 3D canvas. A click gives the canvas the keyboard focus; the M key then switches
 * the polygon mode of the surface (point, line, fill). Orbiting is done by the view's own
 * OrbitBehavior.
 */
public class View3DListener implements MouseListener, KeyListener {

	private Stream stream;
	private StreamView3D drawingArea3D;

	public View3DListener(Stream stream, StreamView3D drawingArea3D) {
		this.stream = stream;
		this.drawingArea3D = drawingArea3D;
	}

	public void mouseClicked(MouseEvent event) {
		// M reaches keyPressed only while the canvas holds the keyboard focus, so a click on it
		// has to come first.
		drawingArea3D.getCanvas().requestFocusInWindow();
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	/**
	 * M steps the polygon mode 0 = point, 1 = line, 2 = fill and round again, and redraws the view.
	 */
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_M:
			// The mode wraps round after fill: (2 + 1) % 3 = 0 gives point again.
			drawingArea3D.setViewMode((drawingArea3D.getViewMode() + 1) % 3);
			// The new polygon mode shows only once the 3D view is redrawn.
			stream.updateView(StreamConstants.VIEW_3D);
			break;
		}
	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}

}
