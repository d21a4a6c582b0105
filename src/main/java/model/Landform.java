package model;

import java.awt.Point;
import java.util.Observable;
import java.util.Random;
import java.util.Vector;

import javax.vecmath.Vector3d;

import support.InitialConditions;
import support.StreamConstants;

/**
 * Grid of Locations together with plates, layer specifications and erosion parameters. The map is
 * indexed as map[x][y], with x in [0,width) and y in [0,height).
 */
public class Landform extends Observable implements Cloneable {

	/**
	 * the map, in which model is contained
	 */
	private Location[][] map;

	private int width;
	private int height;

	/**
	 * number of iterations performed; History uses it to decide when to save
	 * snapshots
	 */
	private int iteration;

	/**
	 * controls process of eroding stones
	 */
	private double streamStrength;

	/**
	 * controls process of weathering stones
	 */
	private double weatheringConstant;

	/**
	 * maximum allowed plates
	 */
	public static final int MAX_PLATE = 10;

	private Plate[] plates = new Plate[MAX_PLATE];

	public static final int MAX_LAYER = 10;
	/**
	 * available layer specifications
	 */
	private LayerSpecification[] layerSpecifications = new LayerSpecification[MAX_LAYER];

	/*
	 * elevation range of the initial slope
	 */
	public double elevationRange;

	/**
	 * the normal vector of the plane of landform
	 */
	private Vector3d normalVector;

	/**
	 * this is used for gaussian generator of erodabilities
	 */
	private Random r = new Random();

	/* these take part in smoothening of erodability generation */
	private double smoothing;
	private double gaussianDivisor;
	private double gaussianShift;

	/**
	 * Redraws until the value falls inside [0,1], so the result is a fraction of the erodability
	 * range. If the shift is far outside [0,1] relative to the divisor, this loop can run for a
	 * long time.
	 */
	private double generateGaussianLimited() {
		double product;
		do {
			product = (r.nextGaussian() / gaussianDivisor) + gaussianShift;
		} while (product < 0 || product > 1);
		return product;
	}

	public Landform(InitialConditions ic) {
		this.width = ic.getWidth();
		this.height = ic.getHeight();

		this.iteration = 0;
		this.streamStrength = ic.getStreamStrength();

		this.weatheringConstant = ic.getWeatheringConstant();

		/*
		 * creating default layer specification
		 */
		this.layerSpecifications[0] = (new LayerSpecification(ic.getErodeMin(), ic.getErodeMax(), "Sediment", 0));

		plates[0] = new Plate(ic.getUplift(), 0, layerSpecifications[0]);

		/* used in erodability generation and smoothenErodabilities() */
		this.smoothing = ic.getSmoothing();
		this.gaussianDivisor = ic.getGaussianDivisor();
		this.gaussianShift = ic.getGaussianShift();

		/* this describes the height extent of landform during initialization */
		elevationRange = ic.getSlope();

		normalVector = ic.getNormal();

		map = new Location[width][height];

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// The initial surface is a ramp that rises with x. With range 100 and width 50,
				// column 10 starts at 20, and its single layer is as thick as its elevation.
				map[x][y] = new Location(elevationRange*x/width, layerSpecifications[0]);
			}
		}

		/* create a stream along the lowest edge of the map */
		for (int y = 0; y < height; y++) {
			// Column x=0 is set to elevation 0 with a live stream of the highest order along
			// its whole length.
			map[0][y].setOrder(StreamConstants.MAX_ORDER);
			map[0][y].elevation = 0;
			map[0][y].isLiveStream = true;
		}

		/* creating random erodabilities within the limits of each layer specification */
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				generateErodabilities(x, y);
			}
		}

		// Smoothed layers go into a separate buffer, then the buffer is copied back in. This is
		// meant to keep each cell averaging its neighbours' pre-smoothing values.
		Vector<Vector<Vector<Layer>>> temp = new Vector<Vector<Vector<Layer>>>(width);

		for (int x = 0; x < width - 1; x++) {
			temp.add(new Vector<Vector<Layer>>(height));
			for (int y = 0; y < height - 1; y++) {
				temp.get(x).add(new Vector<Layer>());
			}
		}

		for (int x = 1; x < width - 1; x++) {
			for (int y = 1; y < height - 1; y++) {
				// Only cells in [1,width-3]×[1,height-3] are smoothed. The outer interior ring
				// keeps its own layers.
				if (x > 0 && x < width - 2 && y > 0 && y < height - 2) {
					temp.get(x).set(y, smoothenErodabilities(x, y, map[x][y].getLayers()));
				} else {
					temp.get(x).set(y, map[x][y].getLayers());
				}
			}
		}

		for (int x = 1; x < width - 1; x++) {
			for (int y = 1; y < height - 1; y++) {
				map[x][y].setLayers(temp.get(x).get(y));
			}
		}

		setChanged();
	}

	public void generateErodabilities(int x, int y) {
		Vector<Layer> layers = map[x][y].getLayers();
		for (Layer layer : layers) {
			double min = layer.getLayerSpecification().getMinErodability();
			double max = layer.getLayerSpecification().getMaxErodability();
			// The limited Gaussian value is in [0,1], so erod already lies in [min,max]. The
			// clamps below only matter if min > max.
			double erod = min + generateGaussianLimited() * (max - min);
			if (erod > max) {
				erod = max; // maximum
			} else if (erod < min) {
				erod = min; // minimum
			}
			layer.setErodability(erod);
		}
	}

	private Vector<Layer> smoothenErodabilities(int i, int j, Vector<Layer> layers) {
		// smoothening the erodages received from Gauss
		Vector<Layer> newVals = new Vector<Layer>();
		for (int index = 0; index < layers.size(); index++) {
			Layer layer = new Layer(layers.get(index).getLayerSpecification(), layers.get(index).getThickness());
			// Weighted average of the cell and its four neighbours, using the same layer index at
			// each. For example, with smoothing 4, a cell value of 0.5 and neighbours of 0.25
			// each, the result is (2+1)/8 = 0.375.
			double avg = smoothing * layers.get(index).getErodability() + map[i - 1][j].getLayer(index).getErodability() + map[i][j - 1].getLayer(index).getErodability()
					+ map[i][j + 1].getLayer(index).getErodability() + map[i + 1][j].getLayer(index).getErodability();

			layer.setErodability(avg / (smoothing + 4));
			// New Layer objects are returned, so the neighbours' layers keep their values.
			newVals.add(index, layer);
		}
		return newVals;
	}

	/**
	 * Copies the map grid and the normal vector. Fields not copied here, such as plates and layer
	 * specifications, stay shared with the original. Returns null if cloning fails.
	 */
	public Landform clone() {

		Landform clone;
		try {
			clone = (Landform) super.clone();

			// map.length is width, so this new grid has the same shape as the old one.
			clone.map = new Location[map.length][map[0].length];

			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					clone.map[x][y] = (Location) map[x][y].clone();
				}
			}

			clone.normalVector = (Vector3d) normalVector.clone();

			return clone;
		} catch (CloneNotSupportedException e) {
			return null;
		}

	}

	/**
	 * @return the map
	 */
	public Location[][] getMap() {
		return map;
	}

	/**
	 * @param map
	 *            the map to set
	 */
	public void setMap(Location[][] map) {
		this.map = map;
	}

	public Location getLocation(int x, int y) {
		return map[x][y];
	}

	public Location getLocation(Point p) {
		return map[p.x][p.y];
		
	}

	/**
	 * @return the width of map
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the height of map
	 */
	public int getHeight() {
		return height;
	}

	public int getIteration() {
		return iteration;
	}

	public void incIteration() {
		iteration += 1;
	}

	public Plate[] getPlates() {
		return plates;
	}

	public Plate getPlate(int i) {
		return plates[i];
	}

	public void setPlates(Plate[] plates) {
		this.plates = plates;
		setChanged();
		notifyObservers();
	}

	public void setPlate(int i, Plate plate) {
		plates[i] = plate;
		setChanged();
		notifyObservers();
	}

	public double getStreamStrength() {
		return streamStrength;
	}

	public void setStreamStrength(double streamStrength) {
		this.streamStrength = streamStrength;
	}

	public double getWeatheringConstant() {
		return weatheringConstant;
	}

	public void setWeatheringConstant(double weatheringConstant) {
		this.weatheringConstant = weatheringConstant;
	}

	public Vector<String> getPlateNames() {
		Vector<String> names = new Vector<String>();
		for (int i = 0; i < plates.length; i++) {
			if (plates[i] != null) {
				names.add(new StringBuilder("Plate ").append(i).toString());
			}
		}
		return names;
	}

	public LayerSpecification[] getLayerSpecifications() {
		return layerSpecifications;
	}
	
	/**
	 * Passes a non-null argument so observers treat this as a layer change and not a plate-list
	 * change.
	 */
	public void notifyAfterErodabilityGeneration() {
		setChanged();
		notifyObservers("layers");
	}
}
