/*
 * Handles four stream cells given as (x,y) and three others. resolveStreamSquare drops the stream
 * from one of the three that has no higher stream feeding it from outside the four,
 * removeDownStream prunes lower stream neighbours of a cell except one kept cell, and
 * colorizeStream paints a cell and everything upstream of it. All neighbour lookups use x±1 and
 * y±1 unchecked, so cells must not lie on the grid edge.
 */
package support;

import debug.Debug;

import model.Location;

public abstract class SquareResolver {
    
    //Resolves square problem
    public static boolean resolveStreamSquare(Location[][] map, int lowerFirDimension, int lowerSecDimension, int x, int y, int x1, int y1, int x2, int y2, int x3, int y3) throws Exception {
        
        // Each of cells 1 to 3 counts its stream neighbours outside the four: up counts those
        // higher than (x,y), down those not higher.
        int x3up = 0, x2up = 0, x1up = 0, x3down = 0, x2down = 0, x1down = 0;
        int tmp = checkUpStreams(map, x1+1, y1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x1down++;
        else x1up += tmp;
        
        tmp = checkUpStreams(map, x1-1, y1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x1down++;
        else x1up += tmp;
        
        tmp = checkUpStreams(map, x1, y1+1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x1down++;
        else x1up += tmp;
        
        tmp = checkUpStreams(map, x1, y1-1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x1down++;
        else x1up += tmp;
        
        tmp = checkUpStreams(map, x2+1, y2, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x2down++;
                    else x2up += tmp;
        
        tmp = checkUpStreams(map, x2-1, y2, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x2down++;
                    else x2up += tmp;
        
        tmp = checkUpStreams(map, x2, y2+1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x2down++;
                    else x2up += tmp;
        
        tmp = checkUpStreams(map, x2, y2-1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x2down++;
                    else x2up += tmp;
        
        tmp = checkUpStreams(map, x3+1, y3, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x3down++;
                    else x3up += tmp;
        
        tmp = checkUpStreams(map, x3-1, y3, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x3down++;
                    else x3up += tmp;
        
        tmp = checkUpStreams(map, x3, y3+1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x3down++;
                    else x3up += tmp;
        
        tmp = checkUpStreams(map, x3, y3-1, x, y, x1, y1, x2, y2, x3, y3);
        if (tmp == -1) x3down++;
                    else x3up += tmp;
        
        // Cells are tried in order 1, 2, 3, and only the first with no higher outside stream loses
        // its stream; e.g. x1up 1, x2up 0, x2down 2 removes cell 2 and returns true, while x2down
        // 0 would return false.
        if (x1up == 0) {
            map[x1][y1].removeStream();
            if (x1down > 0) return true;
            return false;
        }
        else if (x2up == 0) {
            map[x2][y2].removeStream();
            if (x2down > 0) return true;
            return false;
        }
        
        else if (x3up == 0) {
            map[x3][y3].removeStream();
            if (x3down > 0) return true;
            return false;
        }
        // Reached only when each of cells 1 to 3 has a higher outside stream, and nothing has been
        // removed by then.
        Debug.pl("Square problem not resolved");
        throw new Exception("Square problem not resolved");
    }
    
    /**
     * Returns 1 for a live stream neighbour outside the four cells that is higher than (x,y), -1
     * for one that is not higher, and 0 otherwise; the height is compared with (x,y), not with the
     * cell whose neighbour this is.
     */
    private static int checkUpStreams(Location[][] map, int newX, int newY, int x, int y, int x1, int y1, int x2, int y2, int x3, int y3) {
        if (map[newX][newY].isLiveStream && (newX != x || newY != y) && (newX != x1 || newY != y1) && (newX != x2 || newY != y2) && (newX != x3 || newY != y3)) {
            if (map[newX][newY].elevation > map[x][y].elevation) return 1;
            return -1;
        }
        return 0;
    }
    
    public static void removeDownStream(Location[][] map, int lowerFirDimension, int lowerSecDimension, int x, int y) {
        // A lower live stream neighbour is removed unless it is the kept cell given by
        // lowerFirDimension and lowerSecDimension, so among lower stream neighbours only that one
        // survives.
        if (map[x+1][y].isLiveStream && (x+1 != lowerFirDimension || y != lowerSecDimension) && map[x+1][y].elevation < map[x][y].elevation) {
            map[x+1][y].removeStream();
        }
        if (map[x-1][y].isLiveStream && (x-1 != lowerFirDimension || y != lowerSecDimension) && map[x-1][y].elevation < map[x][y].elevation) {
            map[x-1][y].removeStream();
        }
        if (map[x][y+1].isLiveStream && (x != lowerFirDimension || y+1 != lowerSecDimension) && map[x][y+1].elevation < map[x][y].elevation) {
            map[x][y+1].removeStream();
        }
        if (map[x][y-1].isLiveStream && (x != lowerFirDimension || y-1 != lowerSecDimension) && map[x][y-1].elevation < map[x][y].elevation) {
              map[x][y-1].removeStream();
        }
    }
    
    /**
     * Recursion only climbs to strictly higher live stream neighbours, so it cannot loop and stops
     * at stream heads; a cell reached by two paths is simply painted again.
     */
    public static void colorizeStream(Location[][] map, int x, int y, int color) {
        map[x][y].streamType = color;
        if (map[x+1][y].isLiveStream && map[x+1][y].elevation > map[x][y].elevation) {
            colorizeStream(map, x+1, y, color);
        }
        if (map[x-1][y].isLiveStream && map[x-1][y].elevation > map[x][y].elevation) {
            colorizeStream(map, x-1, y, color);
        }
        if (map[x][y+1].isLiveStream && map[x][y+1].elevation > map[x][y].elevation) {
            colorizeStream(map, x, y+1, color);
        }
        if (map[x][y-1].isLiveStream && map[x][y-1].elevation > map[x][y].elevation) {
            colorizeStream(map, x, y-1, color);
        }
    }
}
