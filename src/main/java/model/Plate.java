package model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Class describing properties of a plate that will be used in Stream.
 * 
 */
public class Plate implements Serializable {

	private static final long serialVersionUID = 1L;

	private double uplift;
	private int id;
	
	private Vector<LayerSpecification> layerSpecifications = new Vector<LayerSpecification>();

	public Plate(double uplift, int id, LayerSpecification initLayer) {
		this.uplift = uplift;
		this.id = id;
		this.layerSpecifications.add(initLayer);
	}
	
	/**
	 * Copies only the uplift and the first layer specification of the given plate, under a new id.
	 */
	public Plate(Plate plate, int id) {
		this(plate.uplift, id, plate.getLayerSpecifications().get(0));
	}


	public double getElevationIncrement() {
		return uplift;
	}

	public void setElevationIncrement(double elevationIncrement) {
		this.uplift = elevationIncrement;
	}

	/**
	 * returns the plate name built from its id
	 */	 
	
	public String toString() {
		// Matches the names built by Landform.getPlateNames, so a plate's id should equal its
		// array index.
		return new StringBuilder("Plate ").append(id).toString();
	}

	/**
	 * @param layerSpecifications the layerSpecifications to set
	 */
	public void setLayerSpecifications(Vector<LayerSpecification> layerSpecifications) {
		this.layerSpecifications = layerSpecifications;
	}

	/**
	 * @return the layerSpecifications
	 */
	public Vector<LayerSpecification> getLayerSpecifications() {
		return layerSpecifications;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

}
