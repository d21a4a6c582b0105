package model;

/**
 * One segment of a stream in the 3D view, from point a to point b (x, y on the grid, z the
 * elevation).
 */
public class StreamLine {

	/**
	 * Public fields, read and written directly, with no checks.
	 */
	public double ax, ay, az;
	public double bx, by, bz;

	public StreamLine(double ax, double ay, double az, double bx, double by, double bz) {
		this.ax = ax;
		this.ay = ay;
		this.az = az;
		this.bx = bx;
		this.by = by;
		this.bz = bz;
	}

}
