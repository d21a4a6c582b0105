/*
 * Drives a Simulation thread from five buttons and keeps their enabled states in step with it.
 * Initialize stops and forgets any thread and resets the simulation through the stream. Each run
 * or step button first snapshots the landform if it is still at iteration 0, then either sends a
 * message to the running thread or starts a new one. Stop only sends a message, so the thread
 * object is kept and a later run button reaches it while it is alive.
 */
package main.panel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;

import main.Simulation;
import main.Stream;

public class SimulationControlPanel extends GUICreator implements ActionListener {

	private static final long serialVersionUID = 1L;

	private final JButton buttonInitialize, buttonRunFast, buttonRunSlow, buttonStep, buttonStop;

	private Simulation thread_object;
	private Stream stream;

	public SimulationControlPanel(Stream _stream) {
		stream = _stream;
		
		buttonInitialize = createJButton(this, IPANEL_DIMENSION, "Initialize");
		buttonRunFast = createJButton(this, IPANEL_DIMENSION, "Fast >>");
		buttonRunSlow = createJButton(this, IPANEL_DIMENSION, "Slow >");
		buttonStep = createJButton(this, IPANEL_DIMENSION, "Step >");		
		buttonStop = createJButton(this, IPANEL_DIMENSION, "Stop");
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setMaximumSize(new Dimension(90, 800));
		this.setMinimumSize(new Dimension(90, 40));
		
		buttonInitialize.setEnabled(true);
		buttonRunFast.setEnabled(false);
		buttonRunSlow.setEnabled(false);
		buttonStep.setEnabled(false);
		buttonStop.setEnabled(false);

		this.add(buttonInitialize);
		this.add(buttonRunFast);
		this.add(buttonRunSlow);
		this.add(buttonStep);
		this.add(buttonStop);
		
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Fast and slow threads get this same value and differ only in the boolean; a step thread
		// is started with 1 instead.
		int interval = 2500;
		if (event.getSource() == buttonInitialize) {
			msgSimulation(Simulation.MSG_STOP);
			// The stop message goes to the old thread before the reference is dropped. After that
			// the next run button always creates a new thread.
			thread_object = null;
			stream.initializeSimulation();

			// Every button but Stop is enabled, since no thread runs after a reset.
			setButtonsEnabled(true, true, true, true, false);

			/* update other panels which display simulation data */
			stream.stateChanged(new ChangeEvent(this));
		}

		if (event.getSource() == buttonRunFast) {
			saveInitState();
			// A thread that is still running is sent a message rather than started again, because
			// a Thread object cannot be started twice.
			if (thread_object != null && thread_object.isAlive()) {
				msgSimulation(Simulation.MSG_FAST);
			} else {
				thread_object = new Simulation(stream, interval, false);				
				thread_object.start();				
			}
			setButtonsEnabled(false, true, true, true, true);
			
		}

		if (event.getSource() == buttonRunSlow) {
			saveInitState();
			if (thread_object != null && thread_object.isAlive()) {
				msgSimulation(Simulation.MSG_SLOW);
			} else {
				thread_object = new Simulation(stream, interval, true);
				thread_object.start();
				
			}
			setButtonsEnabled(false, true, true, true, true);
		}

		if (event.getSource() == buttonStep) {
			saveInitState();
			if (thread_object != null && thread_object.isAlive()) {
				msgSimulation(Simulation.MSG_STEP);
			} else {
				thread_object = new Simulation(stream, 1, true);
				thread_object.start();
				// Button states change only when a new thread is started; a step message to a live
				// thread leaves them as they are.
				setButtonsEnabled(false, true, true, true, true);
			}
		}

		if (event.getSource() == buttonStop) {
			msgSimulation(Simulation.MSG_STOP);
			setButtonsEnabled(true, true, true, true, false);
		}

	}

	/**
	 * Stores a clone of the landform as the stream's initial state only while the iteration is 0.
	 * The first run or step after a reset therefore records the starting landform, and later
	 * presses keep it.
	 */
	private void saveInitState() {

		if (stream.getLandform().getIteration() == 0) {
			stream.setLandformInit(stream.getLandform().clone());
		}
	}

	/**
	 * Arguments follow the top-to-bottom button order, and true enables a button.
	 */
	public void setButtonsEnabled(boolean _buttonInitialize, boolean _buttonRunFast, boolean _buttonRunSlow, boolean _buttonStep, boolean _buttonStop) {
		buttonInitialize.setEnabled(_buttonInitialize);
		buttonRunFast.setEnabled(_buttonRunFast);
		buttonRunSlow.setEnabled(_buttonRunSlow);
		buttonStep.setEnabled(_buttonStep);
		buttonStop.setEnabled(_buttonStop);
	}

	/**
	 * Does nothing when no thread has been created yet, for example when Initialize or Stop is
	 * pressed before any run.
	 */
	private void msgSimulation(int msg) {
		if (thread_object != null) {
			thread_object.msgSimulation(msg);
		}
	}
	
	

}
