/*
 * Runs the landform simulation on its own thread. Each iteration erodes and weathers cells against
 * their left and lower neighbours, then applies the elevation changes and plate uplift. It next
 * raises small pits beside streams, rebuilds the streams and updates their orders. After each
 * iteration the run loop advances the iteration count, redraws according to the speed mode,
 * records history and counts down steps_to_halt. The GUI thread steers it through msgSimulation,
 * which sets the shared volatile flags.
 */
package main;

import model.Landform;
import model.Location;

import support.Eroder;
import support.StreamConstants;
import support.StreamCreator;

public class Simulation extends Thread {

	/**
	 * When running in fast mode with the 3D view selected, this constant specifies the number of iterations,
	 * after which the 3D view is redrawn.
	 */
	private final static int REDRAW3DSTEP = 5;

	// Set from the GUI thread by msgSimulation and read by the run loop.
	private volatile int steps_to_halt;
	private volatile boolean slow = false;
	private volatile boolean stop = false;
	
	private Stream stream;
	private Landform landform;
	private Location[][] map;
	private int width, height;
	
	// constants for messages handling
	public final static int MSG_STOP = 1;
	public final static int MSG_SLOW = 2;
	public final static int MSG_FAST = 3;
	public final static int MSG_STEP = 4;

	public Simulation(Stream stream, int steps_to_halt, boolean slow) {
		this.stream = stream;
		this.landform = stream.getLandform();
		this.map = landform.getMap();
		this.width = landform.getWidth();
		this.height = landform.getHeight();
		this.steps_to_halt = steps_to_halt;
		this.slow = slow;
	}

	/**
	 * MSG_STEP switches to slow mode and leaves exactly one more iteration to run. Unknown
	 * messages are ignored.
	 */
	public synchronized void msgSimulation(int msg) {
		switch (msg)
		{
			case MSG_STOP:
				stop = true;
				break;
			case MSG_SLOW:
				slow = true;
				break;
			case MSG_FAST:
				slow = false;
				break;
			case MSG_STEP:
				slow = true;
				steps_to_halt = 1;
				break;
		}
	}
	
	public boolean isRunning() {
		if (steps_to_halt > 0 && !stop)
		{
			return true;
		}
		return false;
	}
	
	public void run() {
		// Runs until the step budget is spent or a stop message arrives, checked once per
		// iteration.
		while (steps_to_halt > 0 && !stop) {
			processCycle();
			
			stream.getLandform().incIteration();
			if (slow) {
				stream.updateView();
				try {
					// In slow mode every iteration is drawn, followed by a 100 ms pause. An
					// interrupt only cuts the pause short.
					Thread.sleep(100);
				} catch (InterruptedException e) {}
			} 
			else {			// fast mode
				if (stream.getSelectedView() == StreamConstants.VIEW_3D) {
					// steps_to_halt counts down, so with 12 steps left the 3D view is redrawn when
					// it reaches 10 and 5.
					if (steps_to_halt % REDRAW3DSTEP == 0)
						stream.updateView();
				}
				else
					stream.updateView();
			}			
			stream.getHistory().update(stream.getLandform());
			// The decrement shares msgSimulation's lock, so the read-modify-write of steps_to_halt
			// cannot interleave with the assignment made by MSG_STEP.
			synchronized (this) {
				steps_to_halt--;
			}
		}
	}
	
/**
 * STEP BY STEP dance:
 *  -> weathering, rivers erosion
 *  -> updateElevationChanges()
 *  -> checkHoles()
 *  -> updateStreams() / updateStreamOrders()
 */
	public void processCycle() {
		// weathering, rivers erosion
		processAllLocations();
		// updateAlterationsOfElevation;
		updateElevationChanges();
		// checkHolesOnStreams();
		checkHoles();
		
		// updateStreams
		try {
			// Any exception from rebuilding streams stops the simulation and skips the
			// stream-order update for this cycle.
			StreamCreator.updateStreams(map);
		} catch (Exception e) {
			stop = true;
			return;
		}
		
		// updateStreamOrders
		StreamCreator.updateStreamOrders(map);
	}

	/**
	 * Processes all locations map[i][j] except the column at x=0.
	 */
	public void processAllLocations()
	{
		// Column 0 is skipped because every location is paired with its neighbour at i-1.
		for (int i = 1; i < width; i++) {
			for (int j = 0; j < height; j++) {
				processLocation(i, j);
			}
		}
	}
	
	private void processLocation(int i, int j)
	{
		// The pairing picks the process: two live streams use riverErode, exactly one uses
		// weather, and neither uses weakErode.
		if (map[i][j].isLiveStream) {
			if (map[i - 1][j].isLiveStream) {
				Eroder.riverErode(map, landform.getStreamStrength(), i, j, i - 1, j);
			} else {
				Eroder.weather(map, landform.getWeatheringConstant(), i, j, i - 1, j);
			}
			// Row 0 has no j-1 neighbour, so only the i-1 pair is processed there.
			if (j > 0) {
				if (map[i][j - 1].isLiveStream) {
					Eroder.riverErode(map, landform.getStreamStrength(), i, j, i, j - 1);
				} else {
					Eroder.weather(map, landform.getWeatheringConstant(), i, j, i, j - 1);
				}
			}
		} else {
			if (map[i - 1][j].isLiveStream) {
				Eroder.weather(map, landform.getWeatheringConstant(), i, j, i - 1, j);
			} else {
				Eroder.weakErode(map, i, j, i - 1, j);
			}
			if (j > 0) {
				if (map[i][j - 1].isLiveStream) {
					Eroder.weather(map, landform.getWeatheringConstant(), i, j, i, j - 1);
				} else {
					Eroder.weakErode(map, i, j, i, j - 1);
				}
			}
		}
	}
	
	/**
	 * After all erosion effects are counted, elevation is changed.
	 */
	private void updateElevationChanges()
	{
		for (int j=0; j<height; j++) {
			// Column 0 takes its accumulated changes but no plate uplift.
			map[0][j].applyElevationChange();
		}
		for (int i = 1; i < width; i++) {
			for (int j = 0; j < height; j++) {
				map[i][j].applyElevationChange();
				// the plate's uplift raises the location and thickens its first layer
				double uplift = landform.getPlates()[map[i][j].getPlateNumber()].getElevationIncrement();
				map[i][j].elevation += uplift; 
				map[i][j].getLayers().get(0).addThickness(uplift);
			}
		}
	}
	
	private void checkHoles() {
		double DELTA = 0.001;
		// Border rows and columns are skipped so that all four neighbours exist.
		for (int i=1; i<width-1; i++) {
			for (int j=1; j<height-1; j++) {
				if (!map[i][j].isLiveStream) {
					if (map[i-1][j].isLiveStream && map[i-1][j].getElevation() > map[i][j].getElevation()) {
						// Each higher live-stream neighbour adds DELTA. A cell with four of them
						// rises by 0.004 in one cycle.
						map[i][j].setElevation(map[i][j].getElevation()+DELTA);
					}
					if (map[i][j-1].isLiveStream && map[i][j-1].getElevation() > map[i][j].getElevation()) {
						map[i][j].setElevation(map[i][j].getElevation()+DELTA);
					}
					if (map[i+1][j].isLiveStream && map[i+1][j].getElevation() > map[i][j].getElevation()) {
						map[i][j].setElevation(map[i][j].getElevation()+DELTA);
					}
					if (map[i][j+1].isLiveStream && map[i][j+1].getElevation() > map[i][j].getElevation()) {
						map[i][j].setElevation(map[i][j].getElevation()+DELTA);
					}
				}
			}
		}
	}

	// get, set
	public Stream getStream() {
		return stream;
	}

	public void setStream(Stream stream) {
		this.stream = stream;
	}

	public Landform getLandform() {
		return landform;
	}

	public void setLandform(Landform landform) {
		this.landform = landform;
	}


}
