/*
 * Checks that getCurrentLayerIndex maps elevation onto a two-layer stack whose bottom layer is 3
 * thick: 0, 2 and 3 give layer 0, while 4 and 10 give layer 1, the topmost, and the erodability
 * follows that layer.
 */
package model;

import static org.junit.Assert.*;

import org.junit.Test;

public class LocationTest {

	@Test
	public void currentLayerIsTheOneTheElevationReachesClampedToTheStack() {
		LayerSpecification spec = new LayerSpecification(0, 1, "rock", 0);
		Location location = new Location(0, spec);
		location.getLayer(0).setThickness(3);
		location.getLayer(0).setErodability(0.1);
		location.getLayers().add(new Layer(spec, 2));
		location.getLayer(1).setErodability(0.2);

		double[] elevations = { 0, 2, 3, 4, 10 };
		int[] layers = { 0, 0, 0, 1, 1 };
		for (int k = 0; k < elevations.length; k++) {
			location.setElevation(elevations[k]);
			assertEquals(layers[k], location.getCurrentLayerIndex());
			assertEquals(layers[k] == 0 ? 0.1 : 0.2, location.getCurrentLayerErodability(), 0);
		}
	}
}
