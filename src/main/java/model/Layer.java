package model;

import java.io.Serializable;

/**
 * One layer of a single Location, holding that location's own thickness and erodability. The
 * LayerSpecification it refers to can be shared by many layers.
 */
public class Layer implements Serializable {

	private static final long serialVersionUID = 1L;

	private LayerSpecification layerSpecification;

	/**
	 * Thickness of the layer
	 */
	private double thickness;

	/**
	 * erodability of this layer, within the limits of its layerSpecification
	 */

	private double erodability;

	public Layer(LayerSpecification layerSpecification, double thickness) {
		this.layerSpecification = layerSpecification;
		this.thickness = thickness;
	}

	/**
	 * @return the thickness
	 */
	public double getThickness() {
		return thickness;
	}

	/**
	 * @param thickness
	 *            the thickness to set
	 */
	public void setThickness(double thickness) {
		this.thickness = thickness;
	}

	/**
	 * @return the erodability
	 */
	public double getErodability() {
		return erodability;
	}

	/**
	 * @param erodability
	 *            the erodability to set
	 */
	public void setErodability(double erodability) {
		this.erodability = erodability;
	}

	/**
	 * @param layerSpecification
	 *            the layerSpecification to set
	 */
	public void setLayerSpecification(LayerSpecification layerSpecification) {
		this.layerSpecification = layerSpecification;
	}

	/**
	 * @return the layerSpecification
	 */
	public LayerSpecification getLayerSpecification() {
		return layerSpecification;
	}

	/**
	 * Adds the given amount to the layer's thickness without clamping. A negative value reduces
	 * the thickness.
	 */
	public void addThickness(double uplift) {
		this.thickness += uplift;
	}

}
