package model;

import java.util.Observable;
import java.util.Vector;

/**
 * Keeps a copy of the latest landform and a rolling window of snapshots. A snapshot is taken every
 * STEP iterations, and at most NUMBER_OF_RECORDS are kept. For example, iterations 100, 200, 300
 * and 400 leave 200, 300 and 400.
 */
public class History extends Observable {

	public static final int STEP = 100;
	public static final int NUMBER_OF_RECORDS = 3;

	/**
	 * maximum amount of Landforms stored for later visualization
	 */
	private int max_size;

	/**
	 * how frequently we collect snapshots
	 */
	private int step;

	/**
	 * Vector containing landforms for later redrawing
	 */
	private Vector<Landform> savedPoints = new Vector<Landform>();

	/**
	 * a copy of the landform passed in the latest update
	 */
	private Landform lastLandform;

	public History() {
		max_size = NUMBER_OF_RECORDS;
		step = STEP;

	}

	/**
	 * Observers are notified on every call. Only nonzero multiples of step also add a snapshot;
	 * iteration 0 is never stored.
	 */
	public void update(Landform landform) {

		this.setLastLandform(landform);

		if (landform.getIteration() % step != 0) {
			this.setChanged();
			this.notifyObservers();
		} else {

			if (landform.getIteration() != 0) {
				// A clone is stored so later steps of the simulation do not change saved
				// snapshots.
				Landform clonedLandform = landform.clone();
				savedPoints.add(clonedLandform);

				if (savedPoints.size() > max_size) {
					// removing oldest
					savedPoints.remove(0);
				}
			}

			this.setChanged();
			this.notifyObservers();
		}

	}

	public Vector<Landform> getSavedPoints() {
		return savedPoints;
	}

	/**
	 * @return the lastLandform
	 */
	public Landform getLastLandform() {
		return lastLandform;
	}

	/**
	 * @param lastLandform
	 *            the lastLandform to set
	 */
	public void setLastLandform(Landform lastLandform) {

		// The field receives a clone and not the caller's object.
		this.lastLandform = lastLandform.clone();
	}

	public void clear() {
		lastLandform = null;
		savedPoints.clear();
	}
}
