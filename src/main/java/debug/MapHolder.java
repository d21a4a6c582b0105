/*
 * Keeps deep-ish snapshots of a Location grid, holding at most the two most recent. addMap copies
 * each cell with clone, appends the copy and drops the oldest entries, so getMapAtLastIteration
 * and getMapAtPreviousIteration read the newest and the one before it.
 */
package debug;

import java.util.ArrayList;

import model.Location;

public class MapHolder {
	
	private ArrayList<Location[][]> maps = new ArrayList<Location[][]>();

	public void addMap(Location[][] m) {
		// Inner arrays are sized from row 1, so m needs at least two rows or this throws.
		Location[][] l = new Location[m.length][m[1].length];
		for (int i=0; i<m.length; i++) {
			for (int j=0; j<m[i].length; j++) {
				try {
					// Stores clones, not the caller's Location objects, so the stored grid holds
					// objects of its own.
					l[i][j] = (Location)m[i][j].clone();
				} catch (CloneNotSupportedException e) {
					// If cloning fails the cell in the copy stays null and the map is still
					// stored.
					e.printStackTrace();
				}
			}
		}
		this.maps.add(l);
		// keep only the last two maps
		while (maps.size()>2) {
			maps.remove(0);
		}
	}
	
	
	public Location[][] getMapAtLastIteration() {
		// Throws IndexOutOfBoundsException when no map has been added.
		return maps.get(maps.size()-1);
	}
	public Location[][] getMapAtPreviousIteration() {
		// Needs two stored maps; with one or none it throws.
		return maps.get(maps.size()-2);
	}


	/**
	 * @return the maps
	 */
	public ArrayList<Location[][]> getMaps() {
		return maps;
	}


	/**
	 * @param maps the maps to set
	 */
	public void setMaps(ArrayList<Location[][]> maps) {
		this.maps = maps;
	}
	
	
}
