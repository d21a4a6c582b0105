/*
 * Applies pairwise erosion between a cell and a neighbour of a Location grid. It writes only
 * elevationChange, so the results of many calls add up against unchanged elevations.
 */
package support;

import model.Location;

public abstract class Eroder {
    
    //Moves material from the higher location to the lower one
    public static void weakErode(Location[][] map, int x, int y, int newX, int newY) {
        // The same amount, set by the higher cell's erodability, leaves one cell and reaches the
        // other; e.g. elevations 10 and 6 with erodability 0.5 move 0.7*0.5*4 = 1.4.
        if (map[x][y].elevation > map[newX][newY].elevation) {
            map[x][y].elevationChange -= StreamConstants.windConstant * map[x][y].getCurrentLayerErodability()*(map[x][y].elevation - map[newX][newY].elevation);
            map[newX][newY].elevationChange += StreamConstants.windConstant * map[x][y].getCurrentLayerErodability()*(map[x][y].elevation - map[newX][newY].elevation);
        } else if (map[x][y].elevation < map[newX][newY].elevation) {
            map[x][y].elevationChange += StreamConstants.windConstant * map[newX][newY].getCurrentLayerErodability()*(map[newX][newY].elevation - map[x][y].elevation);
            map[newX][newY].elevationChange -= StreamConstants.windConstant * map[newX][newY].getCurrentLayerErodability()*(map[newX][newY].elevation - map[x][y].elevation);
        }
    }

    //Lowers elevation if its next to stream
    public static void weather(Location[][] map, double weatheringConstant, int x, int y, int newX, int newY) {
        // A live stream at (x,y) lowers the neighbour by its signed height above the stream, so a
        // lower neighbour gains; otherwise (x,y) is lowered instead.
        if (map[x][y].isLiveStream) {
            map[newX][newY].elevationChange -=  weatheringConstant*(map[newX][newY].getCurrentLayerErodability()*(map[newX][newY].elevation - map[x][y].elevation));
        } else {
            map[x][y].elevationChange -= weatheringConstant*(map[x][y].getCurrentLayerErodability()*(map[x][y].elevation - map[newX][newY].elevation));
        }
    }

    //Erodes using river formula
    public static void riverErode(Location[][] map, double streamStrength, int x, int y, int newX, int newY) {
        // Only the higher cell loses material and nothing is deposited; equal elevations take the
        // else branch with a zero difference and change nothing.
        if (map[x][y].elevation > map[newX][newY].elevation) {
            map[x][y].elevationChange -= streamStrength*map[x][y].getCurrentLayerErodability()*(map[x][y].elevation - map[newX][newY].elevation);
        } else {
            map[newX][newY].elevationChange -= streamStrength*map[newX][newY].getCurrentLayerErodability()*(map[newX][newY].elevation - map[x][y].elevation);
        }
    }
    
}
