/*
 * Checks StreamCreator on small grids where index i = 0 is the first row: updateStreams decides
 * which cells join a lower live stream and which junctions survive, and updateStreamOrders sets
 * orders and disables branches cut off from that row.
 */
package support;

import static org.junit.Assert.*;

import org.junit.Test;

import model.LayerSpecification;
import model.Location;

public class StreamCreatorTest {

	private static Location[][] map(int width, int height, double elevation) {
		LayerSpecification spec = new LayerSpecification(0, 1, "rock", 0);
		Location[][] map = new Location[width][height];
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				map[i][j] = new Location(elevation, spec);
		return map;
	}

	/**
	 * Marks a cell as a live stream of the given order at the given elevation.
	 */
	private static void live(Location[][] map, int i, int j, double elevation, int order) {
		map[i][j].elevation = elevation;
		map[i][j].isLiveStream = true;
		map[i][j].setOrder(order);
	}

	@Test
	public void aCellJoinsALowerLiveStreamOnlyWhenThreeOfItsFourNeighboursAreHigher() throws Exception {
		// Cell [1][1] at 1 has a live neighbour at 0 and three neighbours at 5, so it joins;
		// lowering [1][2] to 0.5 leaves only two higher neighbours, and a live neighbour at 2 is
		// not lower, so neither of those cases joins.
		Location[][] map = map(3, 3, 5);
		live(map, 0, 1, 0, 8);
		map[1][1].elevation = 1;
		StreamCreator.updateStreams(map);
		assertTrue(map[1][1].isLiveStream);

		map = map(3, 3, 5);
		live(map, 0, 1, 0, 8);
		map[1][1].elevation = 1;
		map[1][2].elevation = 0.5;
		StreamCreator.updateStreams(map);
		assertFalse(map[1][1].isLiveStream);

		map = map(3, 3, 5);
		live(map, 0, 1, 2, 8);
		map[1][1].elevation = 1;
		StreamCreator.updateStreams(map);
		assertFalse(map[1][1].isLiveStream);
	}

	@Test
	public void aJunctionIsKeptOnlyBesideAHigherOrderBranchAndOutsideTheFirstRow() throws Exception {
		// beside a first-order branch the new cell is rolled back
		Location[][] map = map(6, 6, 10);
		map[3][2].elevation = 5;
		live(map, 2, 2, 1, 3);
		// [3][2] at 5 has three higher neighbours and drains to [2][2], but its other live
		// neighbour [3][3] is order 1.
		live(map, 3, 3, 6, 1);
		StreamCreator.updateStreams(map);
		assertFalse(map[3][2].isLiveStream);
		assertTrue(map[3][3].isLiveStream);

		// in the first row beside the river, even a higher-order branch does not make a junction
		map = map(6, 6, 10);
		map[1][2].elevation = 5;
		live(map, 0, 2, 0, 8);
		live(map, 1, 3, 6, 2);
		StreamCreator.updateStreams(map);
		assertFalse(map[1][2].isLiveStream);

		// a junction: the first-order branch that is not the outlet is removed
		map = map(6, 6, 10);
		map[3][2].elevation = 5;
		live(map, 2, 2, 1, 3);
		live(map, 3, 3, 6, 2);
		live(map, 4, 2, 7, 1);
		StreamCreator.updateStreams(map);
		assertTrue(map[3][2].isLiveStream);
		assertEquals(Location.STREAM_POINT_OF_CAPTURE, map[3][2].streamType);
		assertTrue(map[4][2].isDeadStream);
		assertFalse(map[4][2].isLiveStream);
		assertTrue(map[2][2].isLiveStream);
		assertTrue(map[3][3].isLiveStream);
	}

	@Test
	public void ordersRiseWhereTwoEqualBranchesMeetAndStreamsCutOffFromTheFirstRowAreDisabled() {
		Location[][] map = map(5, 5, 10);
		for (int j = 0; j < 5; j++)
			live(map, 0, j, 0, 8);
		live(map, 1, 2, 1, 0);
		live(map, 2, 2, 2, 0);
		live(map, 3, 2, 3, 0);
		live(map, 2, 3, 3, 0);
		live(map, 4, 4, 4, 1);
		live(map, 4, 0, 4, 1);
		map[4][0].streamType = Location.STREAM_POINT_OF_CAPTURE;

		// Leaves [3][2] and [2][3] are order 1 and meet at [2][2], which becomes 2 and passes 2 on
		// to [1][2]; [4][4] has no live path to the first row, while [4][0] is marked a capture
		// point.
		StreamCreator.updateStreamOrders(map);
		assertEquals(1, map[3][2].getOrder());
		assertEquals(1, map[2][3].getOrder());
		assertEquals(2, map[2][2].getOrder());
		assertEquals(2, map[1][2].getOrder());
		assertFalse(map[4][4].isLiveStream);
		assertEquals(Location.STREAM_DISABLED, map[4][4].streamType);
		assertTrue(map[4][0].isLiveStream);
		assertTrue(map[0][4].isLiveStream);
	}

	@Test
	public void aLoopOfLiveCellsIsWalkedOnce() {
		Location[][] map = map(5, 5, 10);
		int[][] loop = { { 1, 2 }, { 2, 2 }, { 2, 3 }, { 3, 2 }, { 3, 3 } };
		for (int[] c : loop)
			live(map, c[0], c[1], 1, 0);

		// The block at [2..3][2..3] closes a cycle, yet the walk must still end with every cell
		// live at order 1.
		StreamCreator.updateStreamOrders(map);
		for (int[] c : loop) {
			assertTrue(map[c[0]][c[1]].isLiveStream);
			assertEquals(1, map[c[0]][c[1]].getOrder());
		}
	}
}
