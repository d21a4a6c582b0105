package support;

import debug.Debug;

import model.Location;

/** 
 * A method to identify and update streams which occur by a simple
 * rule. If a cell is lower than three of its four neighbors then the 
 * particular cell is a middle 'stream square'.
 *            | . |
 *            | S |
 *            | . |
 * We add a constraint that says that a live stream lower than the new
 * cell has to be neighboring the new cell. 
 */
public abstract class StreamCreator {



	/**
	 * Scans interior cells only, so every neighbour index i±1, j±1 stays in bounds. A cell becomes
	 * a live stream only if a live neighbour lies below it and exactly three of its four
	 * neighbours are higher. A map narrower than three cells in either dimension is left
	 * unchanged.
	 */
	public static void updateStreams(Location[][] map) throws Exception{

		int MAP_WIDTH = map.length;
		int MAP_HEIGHT = map[0].length;

		// A two dimensional loop that Checks -- 3 out of 4 constraint
		for(int i=1; i < MAP_WIDTH-1; i ++){
			for(int j=1; j < MAP_HEIGHT-1; j++){
				int streamNeighbors = 0;
				// we store a lower live neighbor because the stream flows out
				// through it
				int lowerFirDimension = -1;
				int lowerSecDimension = -1;
				// Cells already marked as live or dead streams are never reconsidered, so each
				// cell is decided once per call.
				if(map[i][j].isDeadStream == false && map[i][j].isLiveStream == false){
					if(map[i][j-1].isLiveStream){
						streamNeighbors ++;
						if( map[i][j-1].elevation < map[i][j].elevation ){
							lowerFirDimension = i;
							lowerSecDimension = j-1;
						}
					}
					if(map[i-1][j].isLiveStream){
						streamNeighbors ++;
						if( map[i-1][j].elevation < map[i][j].elevation ){
							lowerFirDimension = i-1;
							lowerSecDimension = j;
						}
					}
					if(map[i+1][j].isLiveStream){
						streamNeighbors ++;
						if( map[i+1][j].elevation < map[i][j].elevation ){
							lowerFirDimension = i+1;
							lowerSecDimension = j;
						}
					}
					if(map[i][j+1].isLiveStream){
						streamNeighbors ++;
						if( map[i][j+1].elevation < map[i][j].elevation ){
							lowerFirDimension = i;
							lowerSecDimension = j+1;
						}

					}
					// If several live neighbours are lower, the last one checked (j+1, then i+1,
					// i-1, j-1 in reverse order) is kept as the outlet.
					if((streamNeighbors > 0) && (lowerFirDimension >= 0)){
						int higherNeighbors = 0;
						if(map[i][j].elevation < map[i + 1][j].elevation){
							higherNeighbors ++;
						}
						if(map[i][j].elevation < map[i - 1][j].elevation){
							higherNeighbors ++;
						}
						if(map[i][j].elevation < map[i][j + 1].elevation){
							higherNeighbors ++;
						}
						if(map[i][j].elevation < map[i][j - 1].elevation){
							higherNeighbors ++;
						}

						// we check if exactly three of the four neighbors are higher
						if(higherNeighbors == 3){
							// The cell is set live before the junction checks; both the rollback
							// below and the 2x2 square tests rely on this flag already being true.
							map[i][j].isLiveStream = true;
							int previousColor = map[i][j].streamType;
							map[i][j].streamType = Location.STREAM_NORMAL;
							// With more than one live neighbour the cell would join streams, so it
							// is kept only if a non-outlet neighbour already has order above 1.
							if(streamNeighbors > 1){
								boolean orderCheck = false;
								if(map[i-1][j].getOrder() > 1 && !(lowerFirDimension == i-1 && lowerSecDimension == j)){
									orderCheck = true;
								}
								if(map[i][j-1].getOrder() > 1 && !(lowerFirDimension == i  && lowerSecDimension == j-1)){
									orderCheck = true;
								}
								if(map[i+1][j].getOrder() > 1 && !(lowerFirDimension == i+1 && lowerSecDimension == j)){
									orderCheck = true;
								}
								if(map[i][j+1].getOrder() > 1 && !(lowerFirDimension == i  && lowerSecDimension == j+1)){
									orderCheck = true;
								}

								// Rolling back restores the previous streamType. The i <= 1 guard
								// keeps junctions out of the first interior row, which
								// updateStreamOrders uses as the root row.
								if(orderCheck == false || i <= 1){
									map[i][j].isLiveStream = false;
									map[i][j].streamType = previousColor;
								}
								else{
									Debug.pl("Junction occured at [" + i + "," + j + "]");
									// remove first order streams that are not the outlet
									if(map[i-1][j].getOrder() == 1 && !(lowerFirDimension == i-1 && lowerSecDimension == j)){
										map[i-1][j].removeStream();
									}
									if(map[i][j-1].getOrder() == 1 && !(lowerFirDimension == i  && lowerSecDimension == j-1)){
										map[i][j-1].removeStream();
									}
									if(map[i+1][j].getOrder() == 1 && !(lowerFirDimension == i+1 && lowerSecDimension == j)){
										map[i+1][j].removeStream();
									}
									if(map[i][j+1].getOrder() == 1 && !(lowerFirDimension == i  && lowerSecDimension == j+1)){
										map[i][j+1].removeStream();
									}
									// The count must be redone because removeStream may have
									// cleared neighbours counted earlier.
									streamNeighbors = 0;
									if(map[i][j-1].isLiveStream){
										streamNeighbors ++;
									}
									if(map[i-1][j].isLiveStream){
										streamNeighbors ++;
									}
									if(map[i+1][j].isLiveStream){
										streamNeighbors ++;
									}
									if(map[i][j+1].isLiveStream){
										streamNeighbors ++;
									}

									//--- now we have to handle the Junction, i.e. resolve it somehow
									if(streamNeighbors > 1 && i > 1){
										boolean downStreamRemoved = false;
										// resolve any 2x2 square of live stream cells containing this cell
										if(map[i][j].isLiveStream && map[i+1][j].isLiveStream && map[i][j+1].isLiveStream &&
												map[i+1][j+1].isLiveStream){
											// Each resolver call overwrites downStreamRemoved, so
											// only the last matching square decides whether the
											// fallback below runs.
											downStreamRemoved = SquareResolver.resolveStreamSquare(map,lowerFirDimension ,lowerSecDimension ,i,j,i+1,j,i,j+1,i+1, j+1);
										}
										if(map[i][j].isLiveStream && map[i+1][j].isLiveStream && map[i][j-1].isLiveStream &&
												map[i+1][j-1].isLiveStream){
											downStreamRemoved = SquareResolver.resolveStreamSquare(map,lowerFirDimension ,lowerSecDimension ,i,j,i+1,j,i,j-1,i+1, j-1);
										}
										if(map[i][j].isLiveStream && map[i][j+1].isLiveStream && map[i-1][j].isLiveStream &&
												map[i-1][j+1].isLiveStream){
											downStreamRemoved = SquareResolver.resolveStreamSquare(map,lowerFirDimension ,lowerSecDimension ,i,j,i,j+1,i-1,j,i-1, j+1);
										}
										if(map[i][j].isLiveStream && map[i][j-1].isLiveStream && map[i-1][j].isLiveStream &&
												map[i-1][j-1].isLiveStream){
											downStreamRemoved = SquareResolver.resolveStreamSquare(map,lowerFirDimension ,lowerSecDimension ,i,j,i,j-1,i-1,j,i-1, j-1);
										}

										// otherwise remove the streams through every neighbor except the outlet
										if(downStreamRemoved == false){                                                                                     
											if(map[i+1][j].isLiveStream && !(i+1 == lowerFirDimension && j == lowerSecDimension)){
												SquareResolver.removeDownStream(map,i,j,i+1,j);
											}
											if(map[i-1][j].isLiveStream && !(i-1 == lowerFirDimension && j == lowerSecDimension)){
												SquareResolver.removeDownStream(map,i,j,i-1,j);
											}
											if(map[i][j+1].isLiveStream && !(i == lowerFirDimension && j+1 == lowerSecDimension)){
												SquareResolver.removeDownStream(map,i,j,i,j+1);
											}
											if(map[i][j-1].isLiveStream && !(i == lowerFirDimension && j-1 == lowerSecDimension)){
												SquareResolver.removeDownStream(map,i,j,i,j-1);
											}
											
											// Marked as the point of capture after colouring;
											// updateStreamOrders never disables such cells, even
											// when unreachable from the root row.
											SquareResolver.colorizeStream(map, i, j, Location.STREAM_CAPTURED);
											map[i][j].streamType = Location.STREAM_POINT_OF_CAPTURE;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}	
	/**
	 * Clears isAlive everywhere, walks every stream network from row 1, then disables any live
	 * stream the walk did not reach.
	 */
	public static void updateStreamOrders(Location[][] map){

		int MAP_WIDTH = map.length;
		int MAP_HEIGHT = map[0].length;
		for(int i = 0; i < MAP_WIDTH; i++){
			for(int j =0 ; j < MAP_HEIGHT; j++){
				map[i][j].isAlive = false;
			}
		}
		for(int j = 1; j < MAP_HEIGHT-1; j++){
			if(map[1][j].isLiveStream && !map[1][j].isAlive){
				getAndSetOrder(map,1,j, 'S');
			}
		}

		// disable live streams that are not connected to the first row
		for(int i = 1; i < MAP_WIDTH; i++){
			for(int j = 0; j < MAP_HEIGHT; j++){
				if(map[i][j].isAlive == false){
					if(map[i][j].streamType != Location.STREAM_POINT_OF_CAPTURE && map[i][j].isLiveStream){
						map[i][j].disableStream();
					}
				}
			}
		}
	}
	/*
	 * Orders landform streams- streams are ordered from 1 to n - lowest stream order is set to 1
	 * @xloc - x location
	 * @yloc - y location
	 * @previousDirection - a char representing one of the four cardinal directions
	 * @return int - an integer greater than zero representing the stream order.
	 */
	private static int getAndSetOrder(Location[][] map, int xloc, int yloc, char previousDirection){

		int south;
		int north;
		int east;
		int west;
		int MAP_WIDTH = map.length;
		int MAP_HEIGHT = map[0].length;

		// -1 marks a direction not taken; it can never reach maxOrder, which starts at 1.
		east = west = south = north = -1;
		int orderCounter = 0;
		int maxOrder = 1;
		map[xloc][yloc].isAlive = true;
		// First moving in the four different directions, except the one we came from and cells
		// already walked, so a loop of live cells is walked once
		if(yloc -1 >= 0 && previousDirection != 'E'
				&& map[xloc][yloc -1].isLiveStream && !map[xloc][yloc -1].isAlive) {
			east  = getAndSetOrder(map,xloc,yloc-1,'W');
		}
		if(yloc +1 < MAP_HEIGHT && previousDirection != 'W'
				&& map[xloc][yloc +1].isLiveStream && !map[xloc][yloc +1].isAlive) {
			west  = getAndSetOrder(map,xloc,yloc+1,'E');
		}
		if(xloc+1 < MAP_WIDTH && previousDirection != 'N'
				&& map[xloc+1][yloc].isLiveStream && !map[xloc+1][yloc].isAlive) {
			north  = getAndSetOrder(map,xloc+1,yloc,'S');
		}
		if(xloc-1 >= 0 && previousDirection != 'S'
				&& map[xloc-1][yloc].isLiveStream && !map[xloc-1][yloc].isAlive) {
			south  = getAndSetOrder(map,xloc-1,yloc,'N');
		}

		// Comparing the max values of the four directions
		if(west >= maxOrder){
			maxOrder = west;
			orderCounter ++;
		}

		if(east >= maxOrder){
			if(east == maxOrder){
				orderCounter++; 
			}
			else{
				maxOrder = east;
				orderCounter = 1;
			}
		}

		if(south >= maxOrder){
			if(south == maxOrder){
				orderCounter++; 
			}
			else{
				maxOrder = south;
				orderCounter = 1;

			}
		}
		if(north >= maxOrder){
			if(north == maxOrder){
				orderCounter++; 
			}
			else{
				maxOrder = north;

				orderCounter = 1;

			}
		}
		// two or more branches of the highest order raise the order by one
		if(orderCounter >= 2){
			maxOrder ++;
		}
		map[xloc][yloc].setOrder(maxOrder);
		return maxOrder;
	}
}
