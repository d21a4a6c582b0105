package main;

import com.sun.j3d.utils.universe.SimpleUniverse;

import event.MenuListener;
import event.View2DListener;
import event.View3DListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

import javax.media.j3d.Canvas3D;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.vecmath.Vector3d;

import main.panel.FaultDesignerPanel;
import main.panel.GUICreator;
import main.panel.LayerDesignerPanel;
import main.panel.SimulationControlPanel;

import model.History;
import model.Landform;
import model.LeadingLine;

import support.InitialConditions;
import support.ReadInput;
import support.StreamConstants;

import view.ErodabilityHistogram;
import view.Histogram;
import view.StreamHistogram;
import view.StreamView2D;
import view.StreamView3D;

/**
 * Main class of the application. It is built upon the Swing toolkit.
 * 
 * 
 */

public class Stream extends StreamFactory implements Observer {
	// ----------------------------------------------------------- ATTRIBUTES

	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 2767643189501875004L;

	// landform model
	/**
	 * the current landform
	 */
	private Landform landform;
	private Landform landformInit;
	private History history;

	/**
	 * the chosen tool
	 */
	private int chosenTool = StreamConstants.TOOL_VECTOR; // line plate dragging

	// 3D view canvas
	private Canvas3D canvas3D = new Canvas3D(SimpleUniverse
			.getPreferredConfiguration());

	// panes
	/**
	 * the panel for global settings
	 */
	private Component drawingAreaSettings = null;
	/**
	 * the panel for the elevation histogram
	 */
	private Histogram elevationHistogram;
	/**
	 * the panel for the 2D view, including the designer and settings
	 */
	private StreamView2D drawingArea2D;
	/**
	 * the panel for the 3D view
	 */
	private StreamView3D drawingArea3D;
	private Landform[] historyData = null; // references to the historical data

	// data
	/**
	 * the core initial conditions
	 */
	private InitialConditions ic;

	// temporary fields
	private LeadingLine leadingLineFault = new LeadingLine(new Point(50, 50),
			new Point(10, 10));

	// ---------------- general GUI

	/**
	 * the label that contains the number of the iteration
	 */
	private JLabel labelCounter = new JLabel("#");

	/**
	 * the JTabbenPane that switches between views (settings / 2D / 3D /
	 * histograms)
	 */
	private JTabbedPane viewPane;
	/**
	 * the JTabbenPane that switches between designers (fault / layer)
	 */
	private JTabbedPane designerPane;
	// history
	/**
	 * the JList representing the series of historical states
	 */
	private final JList listHistory = new JList(); // 0 = initial, 4 is the
													// newest

	// panels with more complex structure in subclasses
	/**
	 * the panel for designing faults
	 */
	private FaultDesignerPanel faultDesignerPanel;
	/**
	 * the panel for designing material layers
	 */
	private LayerDesignerPanel rockDesignPanel;

	/**
	 * the stream order histogram
	 */
	private StreamHistogram streamHistogram;
	/**
	 * the erodability histogram
	 */
	private ErodabilityHistogram erodabilityHistogram;
	/**
	 * the panel with the simulation-control buttons
	 */
	private SimulationControlPanel simulationControlPanel;

	// ----------------------------------------------------------- OPERATIONS
	/**
	 * Whether a landform model exists.
	 */
	public boolean isInitialized() {
		// The model only exists after initializeSimulation, so this stays false until then.
		if (landform != null)
			return true;
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#init()
	 */
	public void init() {
		// ---------------- menu bar
		JMenuBar menuBar = new JMenuBar();
		MenuListener menuListener = new MenuListener(this);
		// file
		JMenu menuFile = new JMenu("File");

		// save
		JMenuItem saveItem = new JMenuItem("Save...");
		saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
				ActionEvent.CTRL_MASK));
		saveItem.addActionListener(menuListener);
		menuFile.add(saveItem);

		// load
		JMenuItem loadItem = new JMenuItem("Load...");
		loadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,
				ActionEvent.CTRL_MASK));
		loadItem.addActionListener(menuListener);
		menuFile.add(loadItem);

		// CSV output
		JMenuItem csvItem = new JMenuItem(
				"Save erodability and stream orders into CSV");
		csvItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
				ActionEvent.CTRL_MASK));
		csvItem.addActionListener(menuListener);
		menuFile.add(csvItem);

		// stream order CSV output
		JMenuItem streamOrderItem = new JMenuItem(
				"Save stream orders into CSV");
		streamOrderItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
				ActionEvent.CTRL_MASK));
		streamOrderItem.addActionListener(menuListener);
		menuFile.add(streamOrderItem);

		// new record in the history
		JMenuItem newRecordItem = new JMenuItem("New record");
		newRecordItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
				ActionEvent.CTRL_MASK));
		newRecordItem.addActionListener(menuListener);
		menuFile.add(newRecordItem);

		menuBar.add(menuFile);

		this.setJMenuBar(menuBar);

		// ---------------- view panel in the center
		// initializes views
		drawingAreaSettings = createTabSettings();
		// At this point landform is still null. The views and histograms receive the real model
		// later, in initializeSimulation.
		drawingArea2D = new StreamView2D(landform);
		drawingArea3D = new StreamView3D(canvas3D, this);
		// panel with the histogram
		elevationHistogram = new Histogram(landform);
		streamHistogram = new StreamHistogram(landform);
		erodabilityHistogram = new ErodabilityHistogram(landform);

		// -------------- canvas 2D handler
		// pass the leading line reference for the 1st time
		drawingArea2D.setLeadingLineFault(leadingLineFault);
		View2DListener listener2D = new View2DListener(this, drawingArea2D);
		drawingArea2D.addMouseListener(listener2D);
		drawingArea2D.addMouseMotionListener(listener2D);
		drawingArea2D.addKeyListener(listener2D);

		// -------------- canvas 3D handler

		View3DListener listener3D = new View3DListener(this, drawingArea3D);
		// Double buffering on the 3D canvas avoids flicker while it redraws.
		canvas3D.setDoubleBufferEnable(true); // avoiding flickering
		canvas3D.addKeyListener(listener3D);
		canvas3D.addMouseListener(listener3D);

		// -------------- tabbed pane

		// viewPane is a tabbed pane
		this.viewPane = new JTabbedPane();
		viewPane.addTab("Settings", null, drawingAreaSettings,
				"Initial conditions");
		viewPane
				.addTab("2D View", null, drawingArea2D, "2D view of the landform");
		viewPane.addTab("3D View", null, canvas3D, "3D view of the landform");
		viewPane.addTab("Elevations Histogram", null, elevationHistogram,
				"Histogram of elevations");
		viewPane.addTab("Stream Histogram", null, streamHistogram,
				"Histogram of stream orders");
		viewPane.addTab("Erodability Histogram", null, erodabilityHistogram,
				"Histogram of erodability");
		viewPane.setSelectedIndex(0);
		// Selecting a tab calls stateChanged, which refreshes only the newly shown view.
		viewPane.addChangeListener(this);

		// -------------- history panel

		// history panel
		listHistory.setMaximumSize(new Dimension(80, 100));
		listHistory.setMinimumSize(new Dimension(80, 20));
		listHistory.setAlignmentX(Component.LEFT_ALIGNMENT);
		listHistory.setListData(new String[] {});
		// Clicks on the history list arrive in mouseClicked, which restores the chosen state.
		listHistory.addMouseListener(this);
		// The list is filled right away, before any simulation exists, so it shows five
		// placeholder entries.
		updateGUIHistory();

		JPanel panelHistory = new JPanel();
		GUICreator.createJPanel(panelHistory, "History", BoxLayout.Y_AXIS);
		panelHistory.add(listHistory);

		// ------------ iteration panel

		JPanel panelIteration = new JPanel();

		GUICreator.createJPanel(panelIteration, "Iteration #", BoxLayout.Y_AXIS);
		panelIteration.setMaximumSize(GUICreator.IPANEL_DIMENSION);
		panelIteration.add(labelCounter);

		// ----------------------------- global container
		JPanel panelLeft = new JPanel();
		panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.Y_AXIS));
		panelLeft.add(panelIteration, BorderLayout.SOUTH);
		this.simulationControlPanel = new SimulationControlPanel(this);

		panelLeft.add(simulationControlPanel, BorderLayout.SOUTH);
		panelLeft.add(panelHistory, BorderLayout.NORTH);

		// --------------- common designer panel

		// initialize designer panels
		this.faultDesignerPanel = new FaultDesignerPanel(this);
		this.rockDesignPanel = new LayerDesignerPanel(this);

		// create a tabbed pane that determines what is shown
		this.designerPane = new JTabbedPane();
		designerPane.addTab("Fault", null, faultDesignerPanel,
				"Designer of faults");
		designerPane.addTab("Layer", null, rockDesignPanel,
				"Designer of layers");
		// The fault designer is shown first.
		designerPane.setSelectedIndex(0);

		designerPane.setMinimumSize(new Dimension(110, 100));
		designerPane.setPreferredSize(new Dimension(110, 100));

		// ----------- sets up
		getContentPane().add(panelLeft, BorderLayout.WEST);
		getContentPane().add(viewPane, BorderLayout.CENTER);
		getContentPane().add(designerPane, BorderLayout.EAST);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#destroy()
	 */
	public void destroy() {
	}

	/**
	 * Initializes the simulation from the settings screen.
	 */
	public void initializeSimulation() {
		// Passing null makes the overload read every value from the settings fields.
		initializeSimulation(null);
	}

	/**
	 * Initializes the simulation from the given initial conditions, or from
	 * the settings screen if none are given.
	 */
	public void initializeSimulation(InitialConditions ic) {
		// clear the model and call GC
		landform = null;
		landformInit = null;
		// A fresh History replaces the old one. This class observes it before anything is
		// recorded, so the first history.update below already refreshes the list.
		history = new History();
		history.addObserver(this);
		System.gc();
		// A null ic means the values are parsed from the settings text fields. A given ic is
		// instead written back into those fields, so the settings screen matches the loaded model.
		if (ic == null) {

			// from the settings screen
			int landformWidth = ReadInput.integer(inputWidth.getText(),
					"Landform width");
			int landformHeight = ReadInput.integer(inputHeight.getText(),
					"Landform height");
			double streamStrength = ReadInput.real(inputStream.getText(),
					"Stream strength");
			double weatheringConstant = ReadInput.real(inputWeathering
					.getText(), "Weathering");
			double slope = ReadInput.real(inputSlope.getText(),
					"Height of slope");
			double normalX = ReadInput.real(inputsLayerNormal[0].getText(),
					"Vector X");
			double normalY = ReadInput.real(inputsLayerNormal[1].getText(),
					"Vector Y");
			double normalZ = ReadInput.real(inputsLayerNormal[2].getText(),
					"Vector Z");
			double erodeMin = ReadInput.real(minErodabilityTextbox.getText(),
					"Min Erodability");
			double erodeMax = ReadInput.real(maxErodabilityTextbox.getText(),
					"Max Erodability");
			double uplift = ReadInput.real(upliftTextbox.getText(), "Uplift");
			double smoothing = ReadInput.real(smoothingTextbox.getText(),
					"Smoothing");
			double gaussianDivisor = ReadInput.real(gaussianDivisorTextbox
					.getText(), "Gaussian divisor");
			double gaussianShift = ReadInput.real(gaussianShiftTextbox
					.getText(), "Gaussian shift");

			// create the model
			InitialConditions ic2 = new InitialConditions();
			ic2.setWidth(landformWidth);
			ic2.setHeight(landformHeight);
			ic2.setStreamStrength(streamStrength);
			ic2.setWeatheringConstant(weatheringConstant);
			ic2.setSlope(slope);
			ic2.setNormal(new Vector3d(normalX, normalY, normalZ));
			ic2.setErodeMin(erodeMin);
			ic2.setErodeMax(erodeMax);
			ic2.setUplift(uplift);
			ic2.setSmoothing(smoothing);
			ic2.setGaussianDivisor(gaussianDivisor);
			ic2.setGaussianShift(gaussianShift);
			ic = ic2;
		} else {
			// fill info into text fields
			fillTextFields(ic);
		}

		// create model
		this.ic = ic;
		landform = new Landform(ic);
		// The layer designer and this class (for the fault designer) observe the new landform, so
		// they are notified by notifyObservers just below, and again when its plates change.
		landform.addObserver(rockDesignPanel);
		landform.addObserver(this);

		// update ...
		landform.notifyObservers();

		// update label
		labelCounter.setText("0");

		// now show data
		drawingArea2D.setLandform(landform);
		elevationHistogram.setLandform(landform);
		streamHistogram.setLandform(landform);
		erodabilityHistogram.setLandform(landform);
		// The erodability histogram takes its range from the initial conditions, not from the
		// landform data.
		erodabilityHistogram.setMaxErodability(ic.getErodeMax());
		erodabilityHistogram.setMinErodability(ic.getErodeMin());
		// structure designer
		rockDesignPanel.setLandform(landform);
		// clone model into the initial state
		landformInit = landform.clone();
		// add to history
		history.update(landform);
		listHistory.setEnabled(true);
		// fault designer
		faultDesignerPanel.updateGUIPlates();
		// rock designer
		rockDesignPanel.updateGUILayers();
		System.gc();
	}

	/**
	 * Fills text fields inside the left top panel.
	 */
	private void fillTextFields(InitialConditions ic) {
		inputWidth.setText(ic.getWidth() + "");
		inputHeight.setText(ic.getHeight() + "");
		inputStream.setText(ic.getStreamStrength() + "");
		inputWeathering.setText(ic.getWeatheringConstant() + "");
		inputSlope.setText(ic.getSlope() + "");
		inputsLayerNormal[0].setText(ic.getNormal().x + "");
		inputsLayerNormal[1].setText(ic.getNormal().y + "");
		inputsLayerNormal[2].setText(ic.getNormal().z + "");
		minErodabilityTextbox.setText(ic.getErodeMin() + "");
		maxErodabilityTextbox.setText(ic.getErodeMax() + "");
		upliftTextbox.setText(ic.getUplift() + "");
		smoothingTextbox.setText(ic.getSmoothing() + "");
		gaussianDivisorTextbox.setText(ic.getGaussianDivisor() + "");
		gaussianShiftTextbox.setText(ic.getGaussianShift() + "");
	}

	/**
	 * Fills the whole component with new value of some variable.
	 * 
	 * DOES NOT SAVE TO HISTORY - GUI must do that themselves !!!
	 * 
	 * @param p
	 *            The location of the first pixel.
	 * @param platenow
	 *            The current index of the fault surface set.
	 * @param platethen
	 *            The future index of the fault surface set.
	 * 
	 */
	public void fillComponent(Point p, int platenow, int platethen) {
		// Flood fill over the plate grid. It starts at p and relabels every cell that has plate
		// index platenow and is connected to p through left, right, up or down neighbours. The
		// cells are relabelled to platethen. An explicit stack is used instead of recursion, so a
		// large region does not grow the call stack. Every cell that gets relabelled pushes four
		// neighbours. For example, a 100x100 region pushes up to 40,000 points over the whole run.
		// Relabelling a region to its own plate would leave every cell matching, so nothing is done.
		if (platenow == platethen)
			return;
		Stack<Point> stack = new Stack<Point>();
		stack.push(p);

		// another point to be assigned ...
		while (!stack.empty()) {
			// take one now ...
			Point top = stack.pop();
			// Neighbours are pushed without any bounds check, so points off the grid are dropped
			// here, before getLocation is asked for them.
			if (top.x < 0 || top.x >= landform.getWidth() || top.y < 0
					|| top.y >= landform.getHeight())
				continue;
			// continue only if relevant to new plate
			if (landform.getLocation(top).getPlateNumber() == platenow) {
				// assume change
				landform.getLocation(top).setPlateNumber(platethen);
				// add to stack if left, right, up, down relevant
				stack.push(new Point(top.x - 1, top.y));
				stack.push(new Point(top.x + 1, top.y));
				stack.push(new Point(top.x, top.y - 1));
				stack.push(new Point(top.x, top.y + 1));
			}
		}
	}

	/**
	 * Updates view that's currently on the screen.
	 * 
	 * Must add support for all kinds of views, too!
	 * 
	 * @param all
	 *            Whether to update all the views, or just one.
	 * 
	 */
	private void updateView(boolean all) {
		// update label
		labelCounter.setText(landform == null ? "#" : landform.getIteration()
				+ "");

		// update specific view
		if (viewPane.getSelectedIndex() == StreamConstants.VIEW_2D || all) {
			// update 2D view
			drawingArea2D.setLandform(landform);
		}
		if (viewPane.getSelectedIndex() == StreamConstants.VIEW_3D || all) {
			// update 3D view
			drawingArea3D.repaint();
		}
		if (viewPane.getSelectedIndex() == StreamConstants.VIEW_HG || all) {
			// update the histogram
			elevationHistogram.setLandform(landform);
		}
		if (viewPane.getSelectedIndex() == StreamConstants.VIEW_STREAM_HG || all) {
			// update the histogram
			streamHistogram.setLandform(landform);
		}
		if (viewPane.getSelectedIndex() == StreamConstants.VIEW_ERODABILITY_HG || all) {
			// update the histogram
			erodabilityHistogram.setLandform(landform);
		}

		// update others ( let them make their computations )
		faultDesignerPanel.updateGUIPlates();
	}

	/**
	 * Updates the view with the given index.
	 * 
	 * 
	 * 
	 */
	public void updateView(int view) {
		// go ahead 2D
		if (view == StreamConstants.VIEW_2D) {
			drawingArea2D.repaint();
		}
		if (view == StreamConstants.VIEW_3D) {
			drawingArea3D.repaint();
		}
		if (view == StreamConstants.VIEW_HG) {
			elevationHistogram.repaint();
		}
		if (view == StreamConstants.VIEW_STREAM_HG) {
			streamHistogram.repaint();
		}
		if (view == StreamConstants.VIEW_ERODABILITY_HG) {
			erodabilityHistogram.repaint();
		}
	}

	/**
	 * Updates the view with current point of view.
	 * 
	 * 
	 * 
	 * 
	 */
	public void updateView() {
		updateView(false);
	}

	/**
	 * Updates all the views at once.
	 */
	public void updateAllViews() {
		updateView(true);
	}

	/**
	 * Updates the list with states.
	 */
	public void updateGUIHistory() {
		// current and initial state
		final String[] titles = new String[5]; // number of states on display
		this.historyData = new Landform[5];

		// there might be no history at all
		if (history == null) {
			// Before any simulation exists, the first and last slots show "." and hold null, so a
			// click on them is ignored.
			titles[0] = ".";
			titles[4] = ".";
			historyData[0] = null;
			historyData[4] = null;
		} else {
			titles[0] = "init. state";
			titles[4] = "now";
			historyData[0] = landformInit;
			historyData[4] = history.getLastLandform();
		}
		// the rest depend upon the history points
		for (int i = 0; i < History.NUMBER_OF_RECORDS; i++)
			if (history != null && i < history.getSavedPoints().size()
					&& history.getSavedPoints().elementAt(i) != null) {
				// just put the data there
				titles[i + 1] = "iter #"
						+ history.getSavedPoints().elementAt(i).getIteration();
				historyData[i + 1] = history.getSavedPoints().elementAt(i);
			} else {
				titles[i + 1] = ".";
				historyData[i + 1] = null;
			}

		// update GUI
		listHistory.setListData(titles);
	}

	/**
	 * Updates current state depending on the history update.
	 */
	public void update(Observable source, Object arg) {
		// Both branches rebuild the history list. Any other observed source may also have changed
		// plate indices, so the fault designer is refreshed as well.
		if (source == history) {
			// update history table
			updateGUIHistory();
		} else {
			// update current landform
			updateGUIHistory();
			faultDesignerPanel.updateGUIPlates(); // the plate index may have
													// changed
		}
	}

	/**
	 * Main method executed on application startup. It runs the applet from
	 * inside.
	 */
	public static void main(String[] args) {
		// The applet is run inside a JFrame. init must come before it is added, so the content
		// pane is already built when the window is shown.
		Stream applet = new Stream();
		applet.init();
		applet.start();
		JFrame applicationWindow = new JFrame("Stream Modeller");
		applicationWindow.getContentPane().add(applet);
		applicationWindow.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		applicationWindow.setVisible(true);
		// Closing the window ends the whole process.
		applicationWindow.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	// ---------------------------------------------------------- LISTENERS
	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
		// History clicks are ignored until initializeSimulation has built a model, because
		// historyData has no real entries before then.
		if (landform == null)
			return;

		// check if history hasn't been pressed

		if (event.getSource() == listHistory) {
			int index = listHistory.locationToIndex(event.getPoint());

			// check if the element exists
			Landform l = null;
			// Placeholder slots hold null and do nothing. A clone is taken so that later steps on
			// the current landform do not change the stored history entry.
			if (historyData[index] != null)
				l = historyData[index].clone(); // obtain a clone
			if (l != null) {
				landform = l;
				// update all views
				updateAllViews();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e) {
	}

	// ---------------------------------------------------------- GETTERS /
	// SETTERS
	public int getChosenTool() {
		return chosenTool;
	}

	public void setChosenTool(int chosenTool) {
		this.chosenTool = chosenTool;
	}

	public Landform getLandform() {
		return landform;
	}

	public void setLandform(Landform landform) {
		this.landform = landform;
	}

	public LeadingLine getLeadingLineFault() {
		return leadingLineFault;
	}

	public void setLeadingLineFault(LeadingLine leadingLineFault) {
		this.leadingLineFault = leadingLineFault;
	}

	public StreamView3D getDrawingArea3D() {
		return drawingArea3D;
	}

	public void setDrawingArea3D(StreamView3D drawingArea3D) {
		this.drawingArea3D = drawingArea3D;
	}

	public Landform getLandformInit() {
		return landformInit;
	}

	public void setLandformInit(Landform landformInit) {
		this.landformInit = landformInit;
	}

	public History getHistory() {
		return history;
	}

	public void setHistory(History history) {
		this.history = history;
	}

	public JList getListHistory() {
		return listHistory;
	}

	public StreamView2D getDrawingArea2D() {
		return drawingArea2D;
	}

	public void setDrawingArea2D(StreamView2D drawingArea2D) {
		this.drawingArea2D = drawingArea2D;
	}

	public FaultDesignerPanel getFaultDesignerPanel() {
		return faultDesignerPanel;
	}

	public void setFaultDesignerPanel(FaultDesignerPanel faultDesignerPanel) {
		this.faultDesignerPanel = faultDesignerPanel;
	}

	public LayerDesignerPanel getRockDesignPanel() {
		return rockDesignPanel;
	}

	public void setRockDesignPanel(LayerDesignerPanel rockDesignPanel) {
		this.rockDesignPanel = rockDesignPanel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see main.StreamFactory#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// view selected
		// one of :
		// settings / 2D view / 3D view / elev. histogram / stream histogram /
		// erodability histogram
		switch (viewPane.getSelectedIndex()) {
		case 0:
			break;
		case StreamConstants.VIEW_2D:
			updateView(StreamConstants.VIEW_2D);
			break;
		case StreamConstants.VIEW_3D:
			updateView(StreamConstants.VIEW_3D);
			break;
		case StreamConstants.VIEW_HG:
			updateView(StreamConstants.VIEW_HG);
			break;
		case StreamConstants.VIEW_STREAM_HG:
			updateView(StreamConstants.VIEW_STREAM_HG);
			break;
		case StreamConstants.VIEW_ERODABILITY_HG:
			updateView(StreamConstants.VIEW_ERODABILITY_HG);
			break;
		default:
			updateAllViews();
			break;
		}

	}

	/**
	 * Index of the selected view tab: 0 settings, 1 2D view, 2 3D view, 3 elevation histogram, 4
	 * stream histogram, 5 erodability histogram.
	 */
	public int getSelectedView() {
		return viewPane.getSelectedIndex();
	}

	public SimulationControlPanel getSimulationControlPanel() {
		return simulationControlPanel;
	}

	public InitialConditions getIc() {
		return ic;
	}

	public void setIc(InitialConditions ic) {
		this.ic = ic;
	}

	public StreamHistogram getStreamHistogram() {
		return streamHistogram;
	}

	public ErodabilityHistogram getErodabilityHistogram() {
		return erodabilityHistogram;
	}

}
