/*
 * Swing panel that draws a title on every paint, recounts a frequency spectrum from the current
 * landform and renders it as outlined bars between a percentage axis and tick labels.
 * paintComponent fixes the order: graphWidth and barWidth first, then countSpectrum fills
 * dataCounters and scaleFactor, then the axes and bars are drawn. Subclasses replace the title,
 * axes and counting but reuse this sequence. The base version bins cell elevations, and with no
 * landform it paints only a warning.
 */
package view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import model.Landform;

public class Histogram extends JPanel {
	private static final long serialVersionUID = -6977173401338525767L;
	protected int NUMBER_OF_INTERVALS = 18; // represents number of bars

	// these are the constants for setting the height
	protected static final int heightY = 350;
	protected static final int positionY = 500;
	protected static final int borderX = 55;
	protected Landform landform;

	protected Color colorLines = Color.BLACK;
	private Color colorBars = Color.RED;
	private Color colorWarning = Color.RED;

	/**
	 * Widens the binned range to 120% of elevationRange. With elevationRange 100 and 18 intervals
	 * each bin spans 120/18 ≈ 6.67, so an elevation of 50 lands in bin 7.
	 */
	protected final double RESERVE = 1.2;
	protected double scaleFactor;	
	protected int[] dataCounters;
	protected int graphWidth;
	protected int barWidth;

	public Histogram(Landform landform) {
		super();
		this.landform = landform;
	}

	public void setLandform(Landform landform){
		this.landform = landform;
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(colorLines);
		g.setFont(new Font("Dialog", Font.BOLD, 20));
		drawTitle(g);

		if (landform != null) {
			g.setFont(new Font("Dialog", Font.BOLD, 10));
			graphWidth = getWidth() - 2 * borderX;
			// Two pixels are taken off each bar's share of the width; for a 710-pixel panel
			// graphWidth is 600, so each of 18 bars is 600/18 - 2 = 31 pixels wide.
			barWidth = graphWidth/NUMBER_OF_INTERVALS - 2;
			
			countSpectrum();
			
			drawVerticalAxis(g);

			// display histogram
			g.setColor(colorBars);
			for(int i = 0; i < dataCounters.length ; i++)
				g.drawRect(borderX + i * barWidth, positionY - (int) (heightY/scaleFactor * dataCounters[i]), 
						barWidth - 1, 	(int) (heightY/scaleFactor * dataCounters[i])); 
			
			drawHorizontalAxis(g);
		} else {
			g.setColor(colorWarning);
			g.drawString("Landform Not Initialized",getWidth()/2-120,90);
		}
	}
	
	protected void drawVerticalAxis(Graphics g){
		float[] lines = new float[] {0,5,10,15,20,25,50,75,100};
		float percentOfHeight = -3.5f;
		for(float l : lines){
			int posY = positionY + (int) (percentOfHeight * l);
			g.drawString(l + "%",15,posY + 4);
			g.drawLine(50,posY,borderX + graphWidth + 5, posY);
		}
	}
	
	protected void drawTitle(Graphics g) {
	    FontMetrics fm = g.getFontMetrics();
	    String title = "Histogram of Elevations";
	    Rectangle2D r = fm.getStringBounds(title, g);
	    g.drawString(title,(int)((getWidth()-r.getWidth())/2),50);
	}
	
	protected void drawHorizontalAxis(Graphics g){
		double heightInterval = landform.elevationRange * RESERVE / NUMBER_OF_INTERVALS; 
		// display heights
		g.setColor(colorLines);
		for(int i = 0; i <= NUMBER_OF_INTERVALS; i++){
			g.drawString(String.format("%.1f",i * heightInterval), 
					borderX + i * barWidth - 12 ,520);
			g.drawLine(borderX + i * barWidth -1, positionY - 5, borderX + i * barWidth -1, positionY);
		}

		g.setColor(colorLines);
		FontMetrics fm = g.getFontMetrics();
		String label = "Elevations";
		Rectangle2D r = fm.getStringBounds(label, g);
		g.drawString(label ,(int)((getWidth()-r.getWidth())/2),540);
	}
	
	public void countSpectrum(){
		// Every cell is counted, so a bar holding all cells is heightY (350) pixels tall, which
		// the vertical axis labels as 100% at 3.5 pixels per percent.
		scaleFactor = landform.getWidth() * landform.getHeight();
		double heightInterval = landform.elevationRange * RESERVE / NUMBER_OF_INTERVALS; 
		dataCounters = new int[NUMBER_OF_INTERVALS];
		
		for(int i = 0; i < dataCounters.length; i++) dataCounters[i] = 0;
		
		for(int i=0; i < landform.getWidth(); i++){
			for(int j=0; j < landform.getHeight(); j++){
				int index = (int)(landform.getMap()[i][j].elevation /heightInterval);
				if (index >= NUMBER_OF_INTERVALS) index = NUMBER_OF_INTERVALS - 1;
				dataCounters[index]++;
			}
		}
	}

	public int[] getDataCounters(){
		return dataCounters;
	}

	public double getScaleFactor(){
		return scaleFactor;
	}
}
