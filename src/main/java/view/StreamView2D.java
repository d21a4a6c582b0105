/*
 * Draws a Landform grid on a Swing panel, sizing square cells to fit the panel and flipping rows
 * so that row 0 sits at the bottom. Each paint pass fills every cell by the current mode
 * (elevation shading with stream overrides, plate colours, or erodability green). It then outlines
 * plate borders, overlays stream segments whose width follows stream order, and labels corner and
 * mid-side coordinates. A grid, plate numbers and a fault line are added when enabled.
 * paintComponent stores the cell size and origin in fields, so the getters only report meaningful
 * values after at least one paint.
 */
package view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

import model.Landform;
import model.LeadingLine;
import model.Location;

import support.StreamConstants;

public class StreamView2D extends JPanel {

	private static final long serialVersionUID = 2605010672932889131L;
	private boolean drawGrid = false;
	private boolean drawLeadingLine = false;
	/**
	 * Cell size and grid origin are recomputed on every paint and stay 0 until the first one.
	 */
	private int szCell = 0;
	private int posx = 0;
	private int posy = 0;
	private int mode = StreamConstants.MODE_ELEVATION;
	private LeadingLine leadingLineFault = null;
	private static final Font fontUniversal = new Font("Dialog", Font.BOLD, 10);
	/**
	 * Indexed by a Location's streamType; the overlay pass uses index 0 for live streams and index
	 * 3 for dead ones.
	 */
	private static final Color[] streamColors = { Color.BLUE, Color.CYAN,
			Color.BLACK, Color.WHITE, Color.GRAY };
	/**
	 * Indexed directly by plate number, so the 16 entries cover plate numbers 0 to 15.
	 */
	private static final Color colorsPlates[] = { Color.ORANGE, Color.GREEN,
			Color.CYAN, Color.PINK, Color.YELLOW, Color.RED, Color.GRAY,
			Color.DARK_GRAY, Color.LIGHT_GRAY, Color.MAGENTA, Color.BLUE,
			Color.BLACK, Color.WHITE, Color.ORANGE, Color.GREEN, Color.CYAN };

	private Landform landform;
	/**
	 * Null means no layer has been chosen, which getChosenLayer reports as -1.
	 */
	private Integer chosenLayer = null;

	public StreamView2D(Landform landform) {
		this.landform = landform;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// With no landform, only the cleared background is shown.
		if (landform == null)
			return;

		// Размер клетки и позиция клеток
		szCell = Math.min((getWidth() - 50) / landform.getWidth(),
				(getHeight() - 50) / landform.getHeight());
		// The cell size leaves a 25-pixel margin on each side and uses integer division, e.g. a
		// 550-pixel-wide panel with 10 columns gives 50-pixel cells; this line then centres the
		// grid horizontally.
		posx = (getWidth() - landform.getWidth() * szCell) / 2;
		// posy is the bottom edge of the grid, because rows are drawn upward from it. For example,
		// a 600-pixel-high panel with 10 rows of 50-pixel cells gives (600 + 500) / 2 = 550.
		posy = (getHeight() + landform.getHeight() * szCell) / 2;

		// Рисуем клеточки
		for (int i = 0; i < landform.getWidth(); i++) {
			for (int j = 0; j < landform.getHeight(); j++) {
				// Scales elevation onto 0..255 against the landform's range, e.g. elevation 40
				// with range 80 gives 127, then clamps, because Color rejects components outside
				// 0..255.
				int colorindex = (int) (landform.getLocation(i, j).elevation
						* 255.0 / landform.elevationRange);
				if (colorindex > 255)
					colorindex = 255;
				if (colorindex < 0)
					colorindex = 0;
				if (mode == StreamConstants.MODE_ELEVATION) {
					// Precedence: live non-normal streams take their stream colour, column 0
					// always takes its stream-type colour, dead streams are red, and any other
					// cell gets a hue by current layer, brightened by elevation.
					if (landform.getLocation(i, j).isLiveStream
							&& landform.getLocation(i, j).streamType != Location.STREAM_NORMAL) {
						g
								.setColor(streamColors[landform.getLocation(i,
										j).streamType]);
					} else if (i == 0) {
						g
								.setColor(streamColors[landform.getLocation(i,
										j).streamType]);
					} else if (landform.getLocation(i, j).isDeadStream) {
						g.setColor(Color.RED);
					} else {
						switch (landform.getLocation(i, j)
								.getCurrentLayerIndex()) {
						case 0:
							g.setColor((new Color(colorindex, 255, 0)));
							break;
						case 1:
							g.setColor((new Color(255, colorindex, 0)));
							break;
						case 2:
							g.setColor((new Color(255, 127, colorindex)));
							break;
						default:
							g.setColor((new Color(colorindex, 255, 0)));

						}
					}
				} else if (mode == StreamConstants.MODE_PLATES) {
					g.setColor(colorsPlates[landform.getLocation(i, j)
							.getPlateNumber()]);
				}
				// This is a separate if rather than an else branch, so it overwrites any colour
				// picked above. Erodability must lie in 0..1, or the green component falls outside
				// Color's range.
				if (mode == StreamConstants.MODE_ERODABILITY) {
					int color = (int) (landform.getLocation(i, j)
							.getCurrentLayerErodability() * 255.0);

					g.setColor((new Color(0, color, 0)));
				}

				int xlocation = posx + i * (szCell);
				int ylocation = posy - j * (szCell);

				// ylocation is the cell's bottom edge, but fillRect takes the top-left corner,
				// hence the shift up by one cell.
				g.fillRect(xlocation, ylocation - szCell, szCell, szCell);
			}
		}
		g.setColor(Color.BLACK);

		// Границы между плитами
		for (int i = 0; i < landform.getWidth(); i++) {
			for (int j = 0; j < landform.getHeight(); j++) {
				int xlocation = posx + i * szCell;
				// Unlike the fill loop, ylocation here is the cell's top edge. Each border line is
				// inset one pixel, so both neighbours draw their own side and a plate border shows
				// as a double line.
				int ylocation = posy - (j + 1) * szCell;
				int myPlate = landform.getLocation(i, j).getPlateNumber();
				g.setColor(Color.BLACK);
				if ((i > 0)
						&& (myPlate != landform.getLocation(i - 1, j)
								.getPlateNumber()))
					g
							.drawLine(xlocation + 1, ylocation + 1,
									xlocation + 1, ylocation + szCell - 1);
				if ((i < landform.getWidth() - 1)
						&& (myPlate != landform.getLocation(i + 1, j)
								.getPlateNumber()))
					g.drawLine(xlocation + szCell - 1, ylocation + 1,
							xlocation + szCell - 1, ylocation + szCell - 1);
				// Row j-1 lies below on screen, so a differing plate there marks the cell's bottom
				// edge.
				if ((j > 0)
						&& (myPlate != landform.getLocation(i, j - 1)
								.getPlateNumber()))
					g
							.drawLine(xlocation + 1, ylocation + szCell - 1,
									xlocation + szCell - 1, ylocation + szCell
											- 1);
				if ((j < landform.getHeight() - 1)
						&& (myPlate != landform.getLocation(i, j + 1)
								.getPlateNumber()))
					g.drawLine(xlocation + 1, ylocation + 1, xlocation
							+ szCell - 1, ylocation + 1);
			}
		}

		for (int i = 0; i < landform.getWidth(); i++) {
			for (int j = 0; j < landform.getHeight(); j++) {
				// Column 0 is skipped, which guarantees the left neighbour read below exists.
				if ((landform.getLocation(i, j).isLiveStream || landform
						.getLocation(i, j).isDeadStream)
						&& (i > 0)) {
					g.setColor(streamColors[0]);
					if (landform.getLocation(i, j).isDeadStream) {
						g.setColor(streamColors[3]);
					}

					// нужно не только присутствие, но и величина
					int centerx = posx + i * szCell + szCell / 2;
					int centery = posy - j * szCell - szCell / 2;
					// Rounds half the cell up, so for a 7-pixel cell the arms are 4 pixels long
					// and reach the cell edge from the centre.
					int halfsize = szCell / 2 + szCell % 2;
					if (landform.getLocation(i - 1, j).isLiveStream) {

						// A segment is as thick in pixels as the smaller of the two stream orders,
						// e.g. orders 2 and 5 give a 2-pixel band centred on the cell's middle
						// line.
						int orderToDraw = Math
								.min(
										landform.getLocation(i - 1, j)
												.getOrder(), landform
												.getLocation(i, j).getOrder());
						// cторона
						g.fillRect(centerx - halfsize, centery - orderToDraw
								/ 2, halfsize, orderToDraw);
					}
					if (landform.getLocation(i + 1, j).isLiveStream) {
						int orderToDraw = Math.min(landform
								.getLocation(i + 1, j).getOrder(),
								landform.getLocation(i, j).getOrder());
						// cторона
						g.fillRect(centerx, centery - orderToDraw / 2,
								halfsize, orderToDraw);
					}
					// The lower neighbour is at larger screen y, so this arm extends downward from
					// the centre.
					if (landform.getLocation(i, j - 1).isLiveStream) {
						int orderToDraw = Math.min(landform
								.getLocation(i, j - 1).getOrder(),
								landform.getLocation(i, j).getOrder());
						// cторона
						g.fillRect(centerx - orderToDraw / 2, centery,
								orderToDraw, halfsize);
					}
					// The upper neighbour is at smaller screen y, so this arm extends upward from
					// the centre.
					if (landform.getLocation(i, j + 1).isLiveStream) {
						int orderToDraw = Math.min(landform
								.getLocation(i, j + 1).getOrder(),
								landform.getLocation(i, j).getOrder());
						// cторона
						g.fillRect(centerx - orderToDraw / 2,
								centery - halfsize, orderToDraw, halfsize);
					}
				}
			}
		}

		g.setColor(Color.BLACK);

		// Подпишем координаты углов и середин сторон карты
		g.drawString("[0,0]", posx - 25, posy + 10);
		// Label offsets are fixed pixel nudges from the grid corners and mid-sides, so they do not
		// scale with cell size.
		g.drawString("[" + (landform.getWidth() / 2) + ",0]", posx + szCell
				* (landform.getWidth() / 2), posy + 20);
		g.drawString("[" + (landform.getWidth() - 1) + ",0]", posx + szCell
				* (landform.getWidth()) + 5, posy + 10);
		g.drawString("[" + (landform.getWidth() - 1) + ","
				+ (landform.getHeight() / 2) + "]", posx + szCell
				* (landform.getWidth()) + 10, posy - szCell
				* (landform.getHeight() / 2));
		g.drawString("[" + (landform.getWidth() - 1) + ","
				+ (landform.getHeight() - 1) + "]", posx + szCell
				* (landform.getWidth()) + 5, posy - szCell
				* (landform.getHeight()) - 5);
		g.drawString("[" + (landform.getWidth() / 2) + ","
				+ (landform.getHeight() - 1) + "]", posx + szCell
				* (landform.getWidth() / 2) + 5, posy - szCell
				* (landform.getHeight()) - 10);
		g.drawString("[0," + (landform.getHeight() - 1) + "]", posx - 40, posy
				- szCell * (landform.getHeight()) - 5);
		g.drawString("[0," + (landform.getHeight() / 2) + "]", posx - 40, posy
				- szCell * (landform.getHeight() / 2));

		// Рисуем сетку, если нужно
		if (drawGrid) {
			// Проведем горизонтальные линии
			for (int i = 0; i <= landform.getHeight(); i++) {
				// The loop runs inclusively because n rows need n+1 lines to close the outer
				// border; the vertical loop does the same for columns.
				g.drawLine(posx, posy - i * szCell, posx + landform.getWidth()
						* szCell, posy - i * szCell);
			}
			// Нарисуем теперь вертикальные линии
			for (int j = 0; j <= landform.getWidth(); j++) {
				g.drawLine(posx + j * szCell, posy, posx + j * szCell, posy
						- landform.getHeight() * szCell);
			}
		}
		// рисую номера плит
		if (mode == StreamConstants.MODE_PLATES) {
			g.setFont(fontUniversal);
			for (int i = 0; i < landform.getWidth(); i++) {
				for (int j = 0; j < landform.getHeight(); j++) {
					// Only every third cell in each direction is labelled, e.g. (0,0), (3,0),
					// (0,3). Each text baseline sits on the cell's bottom-left corner.
					if ((i % 3 == 0) && (j % 3 == 0)) {
						g.drawString(landform.getLocation(i, j)
								.getPlateNumber()
								+ "", posx + i * szCell, posy - j * szCell);
					}
				}
			}
		}
		// A filled circle marks point A's cell, then a line joins the centres of A's and B's
		// cells, both drawn in the current black colour.
		if (drawLeadingLine && (leadingLineFault != null)) {
			// LeadingLine - линия разлома
			g.fillOval(posx + leadingLineFault.getA().x * szCell, posy
					- leadingLineFault.getA().y * szCell - szCell, szCell,
					szCell);
			g.drawLine(posx + leadingLineFault.getA().x * szCell + szCell / 2,
					posy - leadingLineFault.getA().y * szCell - szCell / 2,
					posx + leadingLineFault.getB().x * szCell + szCell / 2,
					posy - leadingLineFault.getB().y * szCell - szCell / 2);
		}
	}

	/**
	 * Returns the size computed by the last paint, for mapping screen points back to cells
	 * together with getPosx and getPosy.
	 */
	public int getSzCell() {
		return szCell;
	}

	public int getPosx() {
		return posx;
	}

	public int getPosy() {
		return posy;
	}

	/**
	 * Takes effect only on the next paint; this setter does not call repaint.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getChosenLayer() {
		if (chosenLayer == null)
			return -1;
		else
			return chosenLayer;
	}

	public void setChosenLayer(int chosenLayer) {
		this.chosenLayer = new Integer(chosenLayer);
	}

	// --------------------------------------------------------------------------------
	// ---------------------------------GETTERS/SETTERS------------------------------
	// --------------------------------------------------------------------------------

	public void setLandform(Landform landform) {
		// Unlike the other setters, this one repaints immediately, so the new grid dimensions
		// drive the next layout.
		this.landform = landform;
		this.repaint();
	}

	public boolean isDrawGrid() {
		return drawGrid;
	}

	/**
	 * Callers must request a repaint themselves for the change to show.
	 */
	public void setDrawGrid(boolean drawGrid) {
		this.drawGrid = drawGrid;
	}

	public boolean isDrawLeadingLine() {
		return drawLeadingLine;
	}

	public void setDrawLeadingLine(boolean drawLeadingLine) {
		this.drawLeadingLine = drawLeadingLine;
	}

	public void setLeadingLineFault(LeadingLine leadingLineFault) {
		this.leadingLineFault = leadingLineFault;
	}

}
