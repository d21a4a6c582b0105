/*
 * Checks three Eroder rules on a pair of adjacent cells, reading the elevationChange each rule
 * accumulates rather than the elevations themselves.
 */
package support;

import static org.junit.Assert.*;

import org.junit.Test;

import model.LayerSpecification;
import model.Location;

public class EroderTest {

	/** Two cells side by side, a at [0][0] and b at [1][0], with erodabilities 0.1 and 0.2. */
	private static Location[][] pair(double a, double b) {
		LayerSpecification spec = new LayerSpecification(0, 1, "rock", 0);
		Location[][] map = { { new Location(a, spec) }, { new Location(b, spec) } };
		map[0][0].getLayer(0).setErodability(0.1);
		map[1][0].getLayer(0).setErodability(0.2);
		return map;
	}

	@Test
	public void weakErosionMovesMaterialFromTheHigherCellToTheLowerAtTheHigherCellsErodability() {
		Location[][] map = pair(3, 1);
		Eroder.weakErode(map, 0, 0, 1, 0);
		// Heights 3 and 1 differ by 2, so 0.7 × 0.1 × 2 = 0.14 moves from the higher cell to the
		// lower; swapping the heights uses the other cell's 0.2.
		assertEquals(-0.7 * 0.1 * 2, map[0][0].elevationChange, 1e-12);
		assertEquals(0.7 * 0.1 * 2, map[1][0].elevationChange, 1e-12);

		map = pair(1, 3);
		Eroder.weakErode(map, 0, 0, 1, 0);
		assertEquals(0.7 * 0.2 * 2, map[0][0].elevationChange, 1e-12);
		assertEquals(-0.7 * 0.2 * 2, map[1][0].elevationChange, 1e-12);

		map = pair(2, 2);
		Eroder.weakErode(map, 0, 0, 1, 0);
		assertEquals(0, map[0][0].elevationChange + map[1][0].elevationChange, 0);
	}

	@Test
	public void weatheringLowersTheBankBesideAStreamAndRiverErosionCutsTheHigherCell() {
		Location[][] map = pair(1, 3);
		map[0][0].isLiveStream = true;
		// With the lower cell a live stream, only the higher bank loses 1.3 × 0.2 × 2 = 0.52, and
		// the stream cell itself is untouched.
		Eroder.weather(map, 1.3, 0, 0, 1, 0);
		assertEquals(0, map[0][0].elevationChange, 0);
		assertEquals(-1.3 * 0.2 * 2, map[1][0].elevationChange, 1e-12);

		map = pair(3, 1);
		Eroder.weather(map, 1.3, 0, 0, 1, 0);
		assertEquals(-1.3 * 0.1 * 2, map[0][0].elevationChange, 1e-12);

		map = pair(3, 1);
		// River erosion lowers only the higher cell, by 1.5 × its erodability × the height
		// difference, and adds nothing to the lower one.
		Eroder.riverErode(map, 1.5, 0, 0, 1, 0);
		assertEquals(-1.5 * 0.1 * 2, map[0][0].elevationChange, 1e-12);
		assertEquals(0, map[1][0].elevationChange, 0);
		map = pair(1, 3);
		Eroder.riverErode(map, 1.5, 0, 0, 1, 0);
		assertEquals(0, map[0][0].elevationChange, 0);
		assertEquals(-1.5 * 0.2 * 2, map[1][0].elevationChange, 1e-12);
	}
}
