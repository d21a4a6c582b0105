package model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Cell of the Landform grid: elevation, pending change, stream state and a stack of layers.
 */
public class Location implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	public static final int STREAM_NORMAL = 0;
	public static final int STREAM_CAPTURED = 1;
	public static final int STREAM_DISABLED = 2;
	public static final int STREAM_POINT_OF_CAPTURE = 3;
	public static final int STREAM_COMPLETELY_REMOVED = 4;

	// one of the STREAM_ constants
	public int streamType = STREAM_NORMAL;

	public double elevation = 0.0;
	public double elevationChange = 0.0;
	public boolean isLiveStream, isDeadStream, isAlive;

	/**
	 * @return the order
	 */
	public int getOrder() {
		return order;
	}

	/**
	 * @param order
	 *            the order to set
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	private int order = 0; // stream order; 0 - no stream

	private int platenumber = 0;

	public int getPlateNumber() {
		return platenumber;
	}

	/**
	 * Plate numbers outside [0,MAX_PLATE) are ignored, and the previous value is kept.
	 */
	public void setPlateNumber(int plate) {
		if (plate < 0 || plate >= Landform.MAX_PLATE) {
			return;
		}
		platenumber = plate;
	}

	/**
	 * list consisting of layers with different thicknesses and erodabilities
	 * topmost layer is the last in this vector
	 */
	private Vector<Layer> layers = new Vector<Layer>();

	public Vector<Layer> getLayers() {
		return layers;
	}

	public Layer getLayer(int i) {
		return layers.get(i);
	}

	public void setLayers(Vector<Layer> l) {
		this.layers = l;
	}

	public void setLayer(Layer l, int i) {
		layers.setElementAt(l, i);
	}

	public Location(double elevation, LayerSpecification layerSpecification) {
		this.elevation = elevation;

		/*
		 * initializing layers with one layer with the same depth as elevation
		 */

		layers.add(new Layer(layerSpecification, elevation));
	}

	public void removeStream() {
		isDeadStream = true;
		isLiveStream = false;
		order = 0;
		streamType = STREAM_COMPLETELY_REMOVED;
	}

	public void disableStream() {
		isLiveStream = false;
		order = 0;
		streamType = STREAM_DISABLED;
	}

	/**
	 * Retrieves erodability of the top layer that is currently strong enough
	 * (elevation > 0 )
	 */
	public double getCurrentLayerErodability() {
		double elev = elevation;
		int index = 0;
		while (elev > 0 && index < layers.size()) {
			// checking, if current layer is actually this one
			elev -= layers.get(index).getThickness();
			index++;
		}

		// now we have index on first layer which is not covered by elevation,
		// we need to go one behind to have correct erodability
		index--;

		// Checking inequality 0<index<constraints to prevent incorrect error
		// index out of bounds
		index = Math.min(index, layers.size() - 1);
		index = Math.max(index, 0);
		return layers.get(index).getErodability();
	}

	/**
	 * Retrieves index of the layer that is current should get eroded
	 */
	public int getCurrentLayerIndex() {
		double elev = elevation;
		int index = 0;
		while (elev > 0 && index < layers.size()) {
			// checking, if current layer is actually this one
			elev -= layers.get(index).getThickness();
			index++;
		}

		// now we have index on first layer which is not covered by elevation,
		// we need to go one behind to have correct index
		index--;

		// Checking inequality 0<index<constraints to prevent incorrect error
		// index out of bounds
		index = Math.min(index, layers.size() - 1);
		index = Math.max(index, 0);

		return index;
	}

	public void applyElevationChange() {
		// Changes are gathered in elevationChange and applied here in one step. This lets one pass
		// compute all changes before any elevation moves.
		this.elevation += this.elevationChange;
		this.elevationChange = 0;

	}

	/**
	 * @param elevation
	 *            the elevation to set
	 */
	public void setElevation(double elevation) {
		this.elevation = elevation;
	}

	/**
	 * @return the elevation
	 */
	public double getElevation() {
		return elevation;
	}

	public Object clone() throws CloneNotSupportedException {
		// A shallow copy: the clone shares the same layers Vector and Layer objects, so changing
		// layers through a clone also changes the original.
		Location loc = (Location) super.clone();
		return loc;
	}

}
