/*
 * Holds the simulation parameters as plain fields, each with a getter and setter and no checks on
 * values. It implements Serializable so Exporter can write it after the map and read it back to
 * pass to initializeSimulation.
 */
package support;

import java.io.Serializable;

import javax.vecmath.Vector3d;

public class InitialConditions implements Serializable {
    /**
     * Changing this value makes files written before the change fail to load with
     * InvalidClassException, which load catches and reports by returning false.
     */
    private static final long serialVersionUID = 1L;
    private int width;
    private int height;
    private double streamStrength;
    private double weatheringConstant;
    private double slope;
    private double uplift;
    private double smoothing;
    private double erodeMax;
    private double erodeMin;
    private double gaussianDivisor;
    private double gaussianShift;
    /**
     * Unlike the other fields this one is package-visible, so classes in support can reach it
     * directly; it is serialized with the object, which the load filter allows for javax.vecmath.
     */
    Vector3d normal;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    /**
     * Returns the stored Vector3d itself, and setNormal stores the caller's reference, so changes
     * to it by either side are shared.
     */
    public Vector3d getNormal() {
        return normal;
    }

    public void setNormal(Vector3d normal) {
        this.normal = normal;
    }

    public double getErodeMax() {
        return erodeMax;
    }

    public void setErodeMax(double erodeMax) {
        this.erodeMax = erodeMax;
    }

    public double getErodeMin() {
        return erodeMin;
    }

    public void setErodeMin(double erodeMin) {
        this.erodeMin = erodeMin;
    }

    public void setUplift(double uplift) {
        this.uplift = uplift;
    }

    public double getUplift() {
        return uplift;
    }

    public double getSmoothing() {
        return smoothing;
    }

    public void setSmoothing(double smoothing) {
        this.smoothing = smoothing;
    }

    public void setGaussianDivisor(double gaussianDivisor) {
        this.gaussianDivisor = gaussianDivisor;
    }

    public double getGaussianDivisor() {
        return gaussianDivisor;
    }

    public void setGaussianShift(double gaussianShift) {
        this.gaussianShift = gaussianShift;
    }

    public double getGaussianShift() {
        return gaussianShift;
    }
}
