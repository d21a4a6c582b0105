/*
 * Describes a named kind of layer with an erodability range and a thickness. Landform draws each
 * Layer's erodability between min and max, and toString returns the name so the layer list in
 * LayerDesignerPanel shows it.
 */
package model;

import java.io.Serializable;

public class LayerSpecification implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private double minErodability;
    private double maxErodability;
    private String name;
    /**
     * Kept apart from the thickness each Layer carries; Landform creates its "Sediment" default
     * with 0 here.
     */
    private double thickness;
    
    

    public LayerSpecification(double minErodability, double maxErodability, String name, double thickness) {
        this.minErodability = minErodability;
        this.maxErodability = maxErodability;
        this.name = name;
        this.thickness = thickness;
    }

    public double getMinErodability() {
        return minErodability;
    }

    public void setMinErodability(double minErodability) {
        this.minErodability = minErodability;
    }

    public double getMaxErodability() {
        return maxErodability;
    }

    public void setMaxErodability(double maxErodability) {
        this.maxErodability = maxErodability;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String toString() {
    	return name;
    }

    public void setThickness(double thickness) {
            this.thickness = thickness;

    }

    public double getThickness() {
	    return thickness;
    }
    
}
