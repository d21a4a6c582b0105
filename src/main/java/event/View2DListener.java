/*
 * Turns mouse and key input on the 2D view into edits of the landform. A click or drag is
 * converted from screen pixels to a grid cell, then acted on by the chosen tool. The vector tool
 * sets fault end points and fills the designer panel fields. The brushes paint a disk of cells
 * with the chosen plate. Fill recolours a connected region and removes the old plate if no cell
 * uses it any more. Holding G shows the grid until the key is released.
 */
package event;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import main.Stream;

import model.Plate;

import support.StreamConstants;

import view.StreamView2D;

public class View2DListener implements MouseListener, MouseMotionListener, KeyListener {

	private Stream stream;
	private StreamView2D drawingArea2D;

	public View2DListener(Stream stream, StreamView2D drawingArea2D) {
		this.stream = stream;
		this.drawingArea2D = drawingArea2D;
	}

	public void mouseClicked(MouseEvent event) {
		// Focus is taken first so that later key events, such as G, reach this listener.
		drawingArea2D.requestFocusInWindow();
		if (stream.getLandform() == null) {
			return;
		}
		// Screen to cell coordinates: y is measured up from posy because the screen y axis points
		// down. Rounding down keeps a click left of or below the grid outside it.
		int x = Math.floorDiv(event.getX()-drawingArea2D.getPosx(), drawingArea2D.getSzCell());
		// With posx 10, szCell 4 and a click at pixel x 17, floorDiv(7, 4) gives cell column 1.
		int y = Math.floorDiv(drawingArea2D.getPosy()-event.getY(), drawingArea2D.getSzCell());
		if (x >= 0 && y >= 0 && x < stream.getLandform().getWidth() && y < stream.getLandform().getHeight()) {
			// The leading-line tool sets the fault ends: the left button sets point A and the
			// right button sets point B, each with its plate number and coordinates shown in the
			// panel.
			if (stream.getChosenTool() == StreamConstants.TOOL_VECTOR) { // leading line fault
				// Drag events carry no button, so the held button is read from the modifiers too.
				if (SwingUtilities.isLeftMouseButton(event)) {
					stream.getLeadingLineFault().setA(new Point(x, y));
					stream.getFaultDesignerPanel().getPlateMergeX().setText(
							"" + stream.getLandform().getLocation(x,y).getPlateNumber());
					stream.getFaultDesignerPanel().getFaultAXCoord().setText("" + x);
					stream.getFaultDesignerPanel().getFaultAYCoord().setText("" + y);			
				}
				if (SwingUtilities.isRightMouseButton(event)) {
					stream.getLeadingLineFault().setB(new Point(x, y));
					stream.getFaultDesignerPanel().getPlateMergeY().setText(
							"" + stream.getLandform().getLocation(x,y).getPlateNumber());
					stream.getFaultDesignerPanel().getFaultBXCoord().setText("" + x);
					stream.getFaultDesignerPanel().getFaultBYCoord().setText("" + y);
				}
				stream.getFaultDesignerPanel().updateLeadingLine();
			}
			else if (stream.getChosenTool() == StreamConstants.TOOL_BRUSH_SM
					|| stream.getChosenTool() == StreamConstants.TOOL_BRUSH_LG) {
				// The value -1 means no plate is chosen in the panel, so nothing is painted.
				int plate = stream.getFaultDesignerPanel().getChosenPlate();
				if (plate==-1) {
					return;
				}
				if (stream.getLandform().getPlate(plate) == null) {
					// A plate number with no Plate yet gets a new one built from the first layer
					// specification.
					stream.getLandform().setPlate(plate, new Plate(0.01, plate, stream.getLandform().getLayerSpecifications()[0]));
				}
				int radius = (stream.getChosenTool() == StreamConstants.TOOL_BRUSH_SM) ? 3 : 5;
				// Loop bounds are clamped to the grid, so a brush near an edge paints only the
				// cells that exist.
				for (int i=Math.max(0, x-radius); 
						i<Math.min(stream.getLandform().getWidth(), x+radius+1); i++) {
					for (int j=Math.max(0, y-radius); 
							j<Math.min(stream.getLandform().getHeight(), y+radius+1); j++) {
						// The squared-distance test keeps a disk. With radius 3, the cell (x+2,
						// y+2) has distance 8 ≤ 9 and is painted, while (x+3, y+1) has 10 and is
						// not.
						if ((i-x)*(i-x)+(j-y)*(j-y)<=radius*radius) {
							stream.getLandform().getLocation(i, j).setPlateNumber(plate);
						}
					}
				}
				stream.getFaultDesignerPanel().updateGUIPlates();
				stream.updateView(StreamConstants.VIEW_2D);
				return;
			}
			else if (stream.getChosenTool() == StreamConstants.TOOL_FILL) {
				int platethen = stream.getFaultDesignerPanel().getChosenPlate();
				if (platethen==-1) {
					return;
				}
				if (stream.getLandform().getPlate(platethen) == null) {
					stream.getLandform().setPlate(platethen, 
							new Plate(0.01, platethen, stream.getLandform().getLayerSpecifications()[0]));
				}
				// The plate under the clicked cell is read before the fill, because the fill
				// overwrites it.
				int platenow = stream.getLandform().getLocation(x, y).getPlateNumber();
				stream.fillComponent(new Point(x, y), platenow, platethen);
				boolean oldPlateStillExist = false;
				// Stops at the first cell still carrying the old plate number.
				outer:for (int i=0; i<stream.getLandform().getWidth(); i++) {
					for (int j=0; j<stream.getLandform().getHeight(); j++) {
						if (stream.getLandform().getLocation(i, j).getPlateNumber() == platenow) {
							oldPlateStillExist = true;
							break outer;
						}
					}
				}
				if (!oldPlateStillExist) {
					// The old plate's entry is cleared only when the fill left no cell using it.
					stream.getLandform().setPlate(platenow, null);
				}
				stream.getFaultDesignerPanel().updateGUIPlates();
				stream.updateView(StreamConstants.VIEW_2D);
				return;
			}
		}
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {
		// Dragging repeats the click logic on every motion event, so the tools paint continuously
		// along the path.
		mouseClicked(e);
	}

	public void mouseMoved(MouseEvent e) {

	}

	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_G:
			// The state check skips a repaint when key auto-repeat sends more presses while G is
			// held.
			if (!drawingArea2D.isDrawGrid()) {
				drawingArea2D.setDrawGrid(true);
				drawingArea2D.repaint();
			}
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_G:
			if (drawingArea2D.isDrawGrid()) {
				drawingArea2D.setDrawGrid(false);
				drawingArea2D.repaint();
			}
			break;
		}
	}

	public void keyTyped(KeyEvent e) {

	}

}
