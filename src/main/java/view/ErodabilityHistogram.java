/*
 * Bins the current-layer erodability of every cell outside column 0 into ten equal intervals
 * between a minimum and maximum that callers set through the setters. Those counts, a percentage
 * axis and erodability tick labels then go through the painting sequence inherited from Histogram.
 * Both bounds must be set before the panel paints, because countSpectrum reads them on every
 * repaint.
 */
package view;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import model.Landform;

public class ErodabilityHistogram extends Histogram {
    private static final long serialVersionUID = 1L;
    private double minErodability;
    private double maxErodability;
    
    public ErodabilityHistogram(Landform landform) {
    	super(landform);
    	NUMBER_OF_INTERVALS = 10;
    }

	@Override
	public void countSpectrum(){
		dataCounters = new int[NUMBER_OF_INTERVALS];
		for(int i = 0; i < dataCounters.length;i++) dataCounters[i] = 0;
		double erodabilityInterval = (maxErodability - minErodability)/NUMBER_OF_INTERVALS;
		for(int i = 1; i < landform.getWidth(); i++){
			for(int j = 0; j < landform.getHeight(); j++){
				// With min 0.2 and max 0.7 each interval is 0.05, so a value of 0.37 gives
				// 0.17/0.05 = 3.4, truncated to bin 3; a value equal to max gives 10 and is
				// clamped into bin 9.
				int index = (int) ((landform.getMap()[i][j].getCurrentLayerErodability() - minErodability)/erodabilityInterval);
				if (index >= NUMBER_OF_INTERVALS) index = NUMBER_OF_INTERVALS - 1;
				dataCounters[index]++;
			}
		}
		// The scale is half the counted cells, so a bar holding half of them reaches the full
		// heightY of 350 pixels, level with the 50% line that drawVerticalAxis draws at 7 pixels
		// per percent.
		scaleFactor = (landform.getWidth() - 1) * landform.getHeight() / 2;
	}

	@Override
	protected void drawVerticalAxis(Graphics g){
		float[] lines = new float[] {0,5,10,15,20,30,40,50};
		float percentOfHeight = -7f;
		for(float l : lines){
			int posY = positionY + (int) (percentOfHeight * l);
			g.drawString(l + "%",15,posY + 4);
			g.drawLine(50,posY,borderX + graphWidth + 5, posY);
		}
	}
	
	@Override
	protected void drawHorizontalAxis(Graphics g){
		double erodabilityInterval = (maxErodability - minErodability)/NUMBER_OF_INTERVALS;
		// display erodability values
		g.setColor(colorLines);
		for(int i = 0; i <= NUMBER_OF_INTERVALS; i++){
			g.drawString(String.format("%.3f",i * erodabilityInterval + minErodability),
					borderX + i * barWidth - 12 ,520);
			g.drawLine(borderX + i * barWidth -1, positionY - 5, borderX + i * barWidth -1, positionY);
		}
		g.setColor(colorLines);
	    FontMetrics fm = g.getFontMetrics();
	    String label = "Erodability";
	    Rectangle2D r = fm.getStringBounds(label, g);
	    g.drawString(label ,(int)((getWidth()-r.getWidth())/2),540);
	}	
	
	@Override
	protected void drawTitle(Graphics g) {
	    FontMetrics fm = g.getFontMetrics();
	    String title = "Histogram of Erodability";
	    Rectangle2D r = fm.getStringBounds(title, g);
	    g.drawString(title,(int)((getWidth()-r.getWidth())/2),50);
	}   
	public void setMinErodability(double minErodability) {
		this.minErodability = minErodability;
	}
	public double getMinErodability() {
		return minErodability;
	}
	public void setMaxErodability(double maxErodability) {
		this.maxErodability = maxErodability;
	}
	public double getMaxErodability() {
		return maxErodability;
	}
}
