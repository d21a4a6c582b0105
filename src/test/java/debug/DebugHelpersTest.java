/*
 * Checks two debug helpers: MapHolder keeps only the last two maps it is given, as copies, and
 * ElevationChange adds up every effect passed to it.
 */
package debug;

import static org.junit.Assert.*;

import org.junit.Test;

import model.LayerSpecification;
import model.Location;

public class DebugHelpersTest {

	/**
	 * Builds a 3 by 2 grid in which every Location has the same elevation and shares one layer
	 * specification, so a map can be told apart by its elevation alone.
	 */
	private static Location[][] map(double elevation) {
		LayerSpecification spec = new LayerSpecification(0, 1, "rock", 0);
		Location[][] map = new Location[3][2];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 2; j++)
				map[i][j] = new Location(elevation, spec);
		return map;
	}

	@Test
	public void mapHolderKeepsFullCopiesOfTheLastTwoMaps() {
		MapHolder holder = new MapHolder();
		Location[][] second = map(2), third = map(3);
		holder.addMap(map(1));
		holder.addMap(second);
		holder.addMap(third);

		assertEquals(2, holder.getMaps().size());
		// After three maps are added the oldest is gone, so the previous map is the second one,
		// with elevation 2.
		assertEquals(2, holder.getMapAtPreviousIteration()[2][1].elevation, 0);
		Location[][] last = holder.getMapAtLastIteration();
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 2; j++) {
				// assertNotSame shows that the holder keeps copies of each cell, not the caller's
				// Location objects.
				assertNotSame(third[i][j], last[i][j]);
				assertEquals(3, last[i][j].elevation, 0);
			}
	}

	@Test
	public void elevationChangeSumsEveryEffectItWasGiven() {
		ElevationChange change = new ElevationChange();
		change.addWindEffect(0.5);
		change.addWindEffect(0.25);
		change.addRiverBankEffect(-1);
		change.addRiverBottomEffect(0.125);
		// 0.5 + 0.25 - 1 + 0.125 = -0.125, so wind, bank and bottom effects all go into one sum.
		assertEquals(-0.125, change.sumEffects(), 0);
	}
}
