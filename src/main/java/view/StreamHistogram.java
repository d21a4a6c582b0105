/*
 * Counts the branches of a stream network per stream order and measures their lengths. Branch
 * counts are shown as red bars, with the average branch length of each order overlaid in blue.
 * countSpectrum, called from the inherited paint sequence, resets the per-order length lists,
 * finds the live stream cell of highest order in column 1 and walks the network from there with
 * countStreamStats. That walk records a length whenever a run of one order ends. The overlay in
 * paintComponent relies on these lists having been filled by the preceding super call.
 */
package view;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import model.Landform;
import model.Location;

import support.StreamConstants;

public class StreamHistogram extends Histogram{
	private static final long serialVersionUID = 1L;

	/**
	 * One list of recorded branch lengths per stream order, with order n at index n-1.
	 */
	private Vector<Vector<Integer>> lengths;   
	/**
	 * Cells already walked by countStreamStats, so a loop of live cells is walked once.
	 */
	private boolean[][] visited;
	public StreamHistogram(Landform l) {
		super(l);
		NUMBER_OF_INTERVALS = StreamConstants.MAX_ORDER;
		init();
	}

	private void init(){
		lengths = new Vector<Vector<Integer>>(StreamConstants.MAX_ORDER);
		for(int i =0; i < StreamConstants.MAX_ORDER;i++){
			lengths.add(new Vector<Integer>());
		}	
	}

	/**
	 * Depth-first walk over live, unvisited neighbours that never turns back toward cameFrom. A
	 * neighbour of the same order continues the run with one more cell, while a neighbour of
	 * another order starts a new run of length 1 at that order. If no same-order neighbour was
	 * followed, the run ends here and its length is stored. For example, from an order-3 cell at
	 * length 1, one more order-3 cell gives 2, and if that cell has only order-2 neighbours, 2 is
	 * recorded for order 3.
	 */
	public void countStreamStats(Location[][] map,int x, int y, char cameFrom, int currentOrder, int accumulatedLength){
		int width = map.length;
		int height = map[0].length;
		boolean endOfCurrentStreamOrder = true;
		visited[x][y] = true;
		if(y - 1 >= 0 && cameFrom != 'E'
				&& map[x][y-1].isLiveStream && !visited[x][y-1]) {

			if(map[x][y-1].getOrder() == currentOrder){
				endOfCurrentStreamOrder = false;
				countStreamStats(map,x, y - 1, 'W', currentOrder, accumulatedLength+1);
			}
			else{
				countStreamStats(map, x, y - 1, 'W', map[x][y-1].getOrder() , 1);
			}
		} 
		if(y+1 < height   && cameFrom != 'W'
				&& map[x][y+1].isLiveStream && !visited[x][y+1]) {

			if(map[x][y+1].getOrder() == currentOrder){
				endOfCurrentStreamOrder = false;
				countStreamStats(map, x, y + 1, 'E', currentOrder, accumulatedLength + 1);
			}
			else{
				countStreamStats(map, x, y + 1, 'E', map[x][y+1].getOrder() , 1);
			}
		}
		if(x+1 < width  && cameFrom != 'N'
				&& map[x+1][y].isLiveStream && !visited[x+1][y]) {

			if(map[x+1][y].getOrder() == currentOrder){
				endOfCurrentStreamOrder = false;
				countStreamStats(map, x + 1, y, 'S', currentOrder, accumulatedLength + 1);
			}
			else{
				countStreamStats(map, x + 1, y, 'S', map[x+1][y].getOrder() , 1);
			}
		}
		if(x-1 >= 0 && cameFrom != 'S'
				&& map[x-1][y].isLiveStream && !visited[x-1][y]) {
			if(map[x-1][y].getOrder() == currentOrder){
				endOfCurrentStreamOrder = false;
				countStreamStats(map, x - 1, y, 'N', currentOrder, accumulatedLength + 1);
			}
			else{
				countStreamStats(map, x - 1, y, 'N', map[x-1][y].getOrder() , 1);
			}
		}
		if(endOfCurrentStreamOrder){
			// Order 0 is stored together with order 1 at index 0.
			lengths.get(Math.max(currentOrder -1,0)).add(new Integer(accumulatedLength));
		}
	}

	@Override
	public void countSpectrum() {
		init();
		//--- get the order of the root node
		int maxOrder = 0 ;
		int index = 0;
		for(int i = 0; i < landform.getHeight();i++){
			Location l = landform.getMap()[1][i];
			if(l.isLiveStream == true && l.getOrder() > maxOrder)
			{
				maxOrder = l.getOrder();
				index = i;
			}
		}	
		// The walk runs only when the best cell sits at a row index above 0; otherwise every list
		// stays empty and every count is 0.
		if(index > 0)
		{
			visited = new boolean[landform.getWidth()][landform.getHeight()];
			countStreamStats(landform.getMap(),1,index, 'S', maxOrder, 1);
		}
		dataCounters = new int[NUMBER_OF_INTERVALS];
		for(int i =0; i < dataCounters.length; i++){
			dataCounters[i] = lengths.get(i).size();
		}
		// A count of 200 maps to the full heightY of 350 pixels, level with the top line of 200
		// that drawVerticalAxis draws at 1.75 pixels per unit.
		scaleFactor = 200.0;    	
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// overlay the average branch length of each order
		double[] data = countAverageBranchLegth();
		for(int i =0; i < StreamConstants.MAX_ORDER ; i++){
			int dataToPlot = (int) data[i];
			g.setColor(Color.BLUE);
			g.drawRect(borderX + i * barWidth, positionY - (int) (heightY/scaleFactor * dataToPlot), 
					barWidth/2 - 1, 	(int) (heightY/scaleFactor * dataToPlot)); 
		}
	}

	public double[] countAverageBranchLegth(){
		double [] data = new double[StreamConstants.MAX_ORDER];
		for(int i = 0; i < StreamConstants.MAX_ORDER; i++){
			double sum = 0;
			for(Integer val: lengths.get(i))
			{
				sum += val.intValue();
			}
			if(lengths.get(i).size()>0){
				data[i] = sum/lengths.get(i).size();
			}
			else{
				data[i] = 0;

			} 

		}
		return data;
	}

	@Override
	protected void drawVerticalAxis(Graphics g){
		float[] lines = new float[] {50,100,150,200};
		float percentOfHeight = -1.75f;
		for(float l : lines){
			int posY = positionY + (int) (percentOfHeight * l);
			g.drawString(l + "",15,posY + 4);
			g.drawLine(50,posY,borderX + graphWidth + 5, posY);
		}
	}
	
	@Override
	protected void drawHorizontalAxis(Graphics g){
		// display stream orders
		g.setColor(colorLines);
		for(int i = 0; i < NUMBER_OF_INTERVALS; i++){
			g.drawString(String.format("%d",new Integer(i + 1)),
					borderX + i * barWidth + 30 ,520);
			g.drawLine(borderX + i * barWidth -1, positionY - 5, borderX + i * barWidth -1, positionY);
		}
		g.setColor(colorLines);
		FontMetrics fm = g.getFontMetrics();
		String label = "Stream Order";
		Rectangle2D r = fm.getStringBounds(label, g);
		g.drawString(label ,(int)((getWidth()-r.getWidth())/2),540);
	}
	
	@Override
	protected void drawTitle(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		String title = "Histogram of Stream Orders (# of branches)";
		Rectangle2D r = fm.getStringBounds(title, g);
		g.drawString(title,(int)((getWidth()-r.getWidth())/2),50);
	}   
}
