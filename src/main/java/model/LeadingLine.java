package model;

import java.awt.Point;

/**
 * The leading line of a fault: the two cells A and B that the line runs through.
 */
public class LeadingLine {

	private Point a;
	private Point b;

	/**
	 * The given Points are kept as they are, not copied, so moving one later moves the line too.
	 */
	public LeadingLine(Point a, Point b) {
		this.a = a;
		this.b = b;
	}

	public LeadingLine(int ax, int ay, int bx, int by) {
		this(new Point(ax, ay), new Point(bx, by));
	}

	public Point getA() {
		return a;
	}

	public void setA(Point a) {
		this.a = a;
	}

	public Point getB() {
		return b;
	}

	public void setB(Point b) {
		this.b = b;
	}

}
