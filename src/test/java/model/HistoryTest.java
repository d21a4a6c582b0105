/*
 * Drives a History with one Landform whose iteration is advanced from 0 to 401, calling update
 * after each step, to check which snapshots it keeps and that getLastLandform returns a separate
 * copy at the latest iteration.
 */
package model;

import static org.junit.Assert.*;

import javax.vecmath.Vector3d;

import org.junit.Test;

import support.InitialConditions;

public class HistoryTest {

	@Test
	public void aSnapshotIsTakenEveryHundredIterationsAndTheLastThreeAreKept() {
		InitialConditions ic = new InitialConditions();
		ic.setWidth(5);
		ic.setHeight(4);
		ic.setSlope(10);
		ic.setErodeMin(0.02);
		ic.setErodeMax(0.11);
		ic.setSmoothing(200);
		ic.setGaussianDivisor(2);
		ic.setGaussianShift(1);
		ic.setNormal(new Vector3d());
		Landform landform = new Landform(ic);
		History history = new History();

		history.update(landform);
		assertTrue(history.getSavedPoints().isEmpty());
		for (int i = 1; i <= 400; i++) {
			landform.incIteration();
			history.update(landform);
		}
		assertEquals(3, history.getSavedPoints().size());
		// Of the snapshots at 100, 200, 300 and 400, the oldest is dropped, leaving 200, 300 and
		// 400 oldest first.
		for (int k = 0; k < 3; k++)
			assertEquals(200 + 100 * k, history.getSavedPoints().get(k).getIteration());
		landform.incIteration();
		history.update(landform);
		assertEquals(3, history.getSavedPoints().size());
		assertEquals(401, history.getLastLandform().getIteration());
		assertNotSame(landform, history.getLastLandform());
	}
}
