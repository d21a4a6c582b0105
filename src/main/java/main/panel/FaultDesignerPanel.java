/*
 * Builds the fault-design side panel and acts as the listener for its own controls, turning
 * clicks, Enter presses and focus loss into changes on the shared Stream. The Stream supplies the
 * landform, the leading line and the 2D drawing area, and each handler edits one of them and then
 * asks the Stream to redraw. Clicking the plate list stores the row in chosenPlate, and the uplift
 * field then edits that plate. Splitting, merging and uplift edits end by rebuilding the list
 * through updateGUIPlates, except for a split, which redraws all views instead. The Stream must
 * already hold a leading line when the panel is constructed, because the coordinate fields are
 * seeded from it.
 */
package main.panel;

import debug.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.vecmath.Vector2d;

import main.Stream;

import model.Landform;
import model.LeadingLine;
import model.Plate;

import support.MatrixSupport;
import support.ReadInput;
import support.StreamConstants;

/**
 * Extends GUICreator to use its static component factories and shared sizes, and registers itself
 * as the listener, so one actionPerformed dispatches on the event source.
 */
public class FaultDesignerPanel extends GUICreator implements ActionListener,
		MouseListener, FocusListener {

	private static final long serialVersionUID = 1L;

	/* View set-up */
	private final JTextField FaultAXCoord, FaultAYCoord, FaultBXCoord,
			FaultBYCoord;

	private final JLabel FaultACommaCoord = createJLabel(
			new Dimension(3, 20), ","),
			FaultBCommaCoord = createJLabel(new Dimension(3, 20), ",");

	private final JButton buttonAddFault = createJButton(this, IPANEL_DIMENSION,
			"add fault");

	/**
	 * The row index equals the plate number, since updateGUIPlates writes one entry for every slot
	 * from 0 to MAX_PLATE - 1, empty slots included.
	 */
	private final JList listPlates = new JList();

	private final JLabel plateUpliftLabel = createJLabel(
			new Dimension(45, 20), "uplift: ");

	/**
	 * Holds the elevation increment of chosenPlate; both Enter and losing focus commit the value
	 * through changeUplift.
	 */
	private final JTextField plateUplift = createJTextField(this,
			IBOX_DIMENSION, "");

	/*
	 * For listPlates and plateUplift (the first is the index through which
	 * "access is made" to plateUplift; panelPlateAttributes is the panel that
	 * specifies details about the plate whose index is in the listPlates's
	 * JList)
	 */

	private final JPanel panelPlateAttributes = new JPanel();
	/**
	 * plateMergeX names the plate to dissolve and plateMergeY the plate that takes over its
	 * locations.
	 */
	private final JTextField plateMergeX = createJTextField(this,
			IBOX_HALF_DIMENSION, ""), plateMergeY = createJTextField(this,
			IBOX_HALF_DIMENSION, "");

	private final JLabel plateMergeFromLabel = createJLabel(new Dimension(25,
			20), "add "), plateMergeToLabel = createJLabel(new Dimension(
			20, 20), " to ");

	private final JButton buttonMergePlates = createJButton(this, IPANEL_DIMENSION,
			"merge");

	/* Design tools */
	private final JRadioButton radioToolVector = createJRadioButton(
			"leading line", (int) 'L'), radioToolSmallBrush = createJRadioButton(
			"small brush", (int) 'S'), radioToolBrush = createJRadioButton(
			"brush", (int) 'B'), radioToolFill = createJRadioButton("fill",
			(int) 'F');

	/* View mode */
	private final JRadioButton radioElevation = createJRadioButton("elevation",
			(int) 'E'), radioPlates = createJRadioButton("plates", (int) 'P'),
			radioErodability = createJRadioButton("erodability", (int) 'R');

	/* Leading line */
	private final JCheckBox checkboxLeadingLine = createJCheckBox(this,
			ILONG_DIMENSION, "leading line");

	/* Grid */
	private final JCheckBox checkboxGrid = createJCheckBox(this, ILONG_DIMENSION,
			"grid");

	/* Map */
	private Stream stream;

	/**
	 * Stays -1 until a row of listPlates is clicked; it may then name an empty slot, so
	 * changeUplift checks the plate again before using it.
	 */
	private int chosenPlate = -1;

	public void updateGUIPlates() {
		// For example, with plate 2 present and an elevation increment of 0.5, row 2 reads "2:
		// 0.5"; an absent plate, or no landform at all, shows ".".
		String[] titlesPlates = new String[Landform.MAX_PLATE];

		for (int i = 0; i < Landform.MAX_PLATE; ++i)
			if (stream.getLandform() == null
					|| stream.getLandform().getPlate(i) == null)
				titlesPlates[i] = ".";
			else
				titlesPlates[i] = i + ": "
						+ stream.getLandform().getPlate(i).getElevationIncrement();
		listPlates.setListData(titlesPlates);
	}

	/**
	 * Update the leading line in the view
	 */
	public void updateLeadingLine() {

		// Without a landform there are no bounds to check the coordinates against, so the line is
		// cleared.
		if (stream.getLandform() == null)
			stream.setLeadingLineFault(null);
		else
			try {
				// Each x is bounded by width - 1 and each y by height - 1, so on a 100 by 50
				// landform an AY of 60 is out of range; if any of the four reads throws a
				// RuntimeException, the catch below clears the line.
				int ax = ReadInput.integer(FaultAXCoord.getText(), "AX", 0,
						stream.getLandform().getWidth() - 1), ay = ReadInput
						.integer(FaultAYCoord.getText(), "AY", 0, stream
								.getLandform().getHeight() - 1), bx = ReadInput
						.integer(FaultBXCoord.getText(), "BX", 0, stream
								.getLandform().getWidth() - 1), by = ReadInput
						.integer(FaultBYCoord.getText(), "BY", 0, stream
								.getLandform().getHeight() - 1);

				stream.setLeadingLineFault(new LeadingLine(ax, ay, bx, by));
				stream.getDrawingArea2D().setLeadingLineFault(
						stream.getLeadingLineFault());

			} catch (RuntimeException ex) {
				// One bad coordinate discards the whole line rather than keeping the previous one.
				stream.setLeadingLineFault(null);
			}

		// Runs on both paths, so the drawing area always holds the Stream's current line, null
		// included.
		stream.getDrawingArea2D().setLeadingLineFault(
				stream.getLeadingLineFault());
		stream.updateView(StreamConstants.VIEW_2D);
	}

	/**
	 * The controls are assembled into titled sub-panels and stacked vertically.
	 */
	public FaultDesignerPanel(Stream stream) {
		this.stream = stream;

		// Seeded from the Stream's current leading line, so getLeadingLineFault() must not be null
		// at construction.
		FaultAXCoord = createJTextField(this, IBOX_DIMENSION, stream
				.getLeadingLineFault().getA().x
				+ "");

		FaultAYCoord = createJTextField(this, IBOX_DIMENSION, stream
				.getLeadingLineFault().getA().y
				+ "");

		FaultBXCoord = createJTextField(this, IBOX_DIMENSION, stream
				.getLeadingLineFault().getB().x
				+ "");

		FaultBYCoord = createJTextField(this, IBOX_DIMENSION, stream
				.getLeadingLineFault().getB().y
				+ "");

		JPanel panelAddFault = new JPanel();

		createJPanel(panelAddFault, "Add fault", BoxLayout.Y_AXIS);

		JPanel faultPointA = new JPanel();
		createJPanel(faultPointA, "A: x, y", BoxLayout.X_AXIS);
		faultPointA.add(FaultAXCoord);
		faultPointA.add(FaultACommaCoord);
		faultPointA.add(FaultAYCoord);

		JPanel faultPointB = new JPanel();
		createJPanel(faultPointB, "B: x, y", BoxLayout.X_AXIS);
		faultPointB.add(FaultBXCoord);
		faultPointB.add(FaultBCommaCoord);
		faultPointB.add(FaultBYCoord);

		panelAddFault.add(faultPointA);
		panelAddFault.add(faultPointB);
		panelAddFault.add(buttonAddFault);

		JPanel panelListPlates = new JPanel();
		createJPanel(panelListPlates, "List of plates", BoxLayout.Y_AXIS);

		listPlates.setMaximumSize(new Dimension(90, 160));
		listPlates.setMinimumSize(new Dimension(90, 20));
		listPlates.setAlignmentX(LEFT_ALIGNMENT);
		listPlates.setListData(new String[] {});
		listPlates.setEnabled(true);
		listPlates.setFont(GUICreator.fontUniversal);
		listPlates.addMouseListener(this);
		// Fills the list straight away, so the current plates show on first display.
		updateGUIPlates();

		/* !ADD THE LIST TO A PANEL */
		panelListPlates.add(listPlates);

		createJPanel(panelPlateAttributes, "Plate # attrs.:",
				BoxLayout.X_AXIS);
		panelPlateAttributes.add(plateUpliftLabel);
		panelPlateAttributes.add(plateUplift);

		// Committing on focus loss applies an edited uplift even when the user tabs away without
		// pressing Enter.
		plateUplift.addFocusListener(this);

		// Join plates:

		JPanel panelJoinPlates = new JPanel();
		createJPanel(panelJoinPlates, "Merge plates X, Y:",
				BoxLayout.Y_AXIS);

		JPanel panelJoinPlatesInputs = new JPanel();
		// A null title leaves this inner row without a border, because createJPanel only sets one
		// for non-null text.
		createJPanel(panelJoinPlatesInputs, null, BoxLayout.X_AXIS);
		panelJoinPlatesInputs.add(plateMergeFromLabel);
		panelJoinPlatesInputs.add(plateMergeX);
		panelJoinPlatesInputs.add(plateMergeToLabel);
		panelJoinPlatesInputs.add(plateMergeY);

		panelJoinPlates.add(panelJoinPlatesInputs);
		panelJoinPlates.add(buttonMergePlates);

		// Basic options:
		JPanel panelViewOptions = new JPanel();
		createJPanel(panelViewOptions, "2D View options",
				BoxLayout.Y_AXIS);

		/* LEADING LINE */

		panelViewOptions.add(checkboxLeadingLine);

		/* GRID */

		panelViewOptions.add(checkboxGrid);

		/* DESIGN TOOL PANEL */
		JPanel panelDesignTools = new JPanel();
		createJPanel(panelDesignTools, "Design Tools",
				BoxLayout.Y_AXIS);

		// The ButtonGroup below keeps at most one of the four tools selected; this marks the
		// initial choice.
		radioToolVector.setSelected(true);

		ButtonGroup groupTools = new ButtonGroup();
		groupTools.add(radioToolVector);
		groupTools.add(radioToolSmallBrush);
		groupTools.add(radioToolBrush);
		groupTools.add(radioToolFill);

		radioToolVector.addActionListener(this);
		radioToolSmallBrush.addActionListener(this);
		radioToolBrush.addActionListener(this);
		radioToolFill.addActionListener(this);

		panelDesignTools.add(radioToolVector);
		panelDesignTools.add(radioToolSmallBrush);
		panelDesignTools.add(radioToolBrush);
		panelDesignTools.add(radioToolFill);

		/* VIEW MODE */
		JPanel panelViewMode = new JPanel();
		createJPanel(panelViewMode, "View mode", BoxLayout.Y_AXIS);

		radioElevation.setSelected(true);

		ButtonGroup groupViewModes = new ButtonGroup();
		groupViewModes.add(radioElevation);
		groupViewModes.add(radioPlates);
		groupViewModes.add(radioErodability);

		radioElevation.addActionListener(this);
		radioPlates.addActionListener(this);
		radioErodability.addActionListener(this);

		panelViewMode.add(radioElevation);
		panelViewMode.add(radioPlates);
		panelViewMode.add(radioErodability);

		// ADD the panels to the designer panel
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// BoxLayout ignores the BorderLayout constraint, so these panels simply stack from top to
		// bottom in the order they are added.
		add(panelAddFault, BorderLayout.SOUTH);
		add(panelListPlates, BorderLayout.SOUTH);
		add(panelPlateAttributes, BorderLayout.SOUTH);
		add(panelJoinPlates, BorderLayout.SOUTH);
		add(panelDesignTools, BorderLayout.SOUTH);
		add(panelViewMode, BorderLayout.SOUTH);
		add(panelViewOptions, BorderLayout.SOUTH);
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// There is nothing to select without a landform, so clicks are ignored.
		if (stream.getLandform() == null)
			return;

		/* !LIST PLATES */
		if (event.getSource() == listPlates) {
			/* LISTENER FOR PLATE SELECTION */
			int plate = listPlates.locationToIndex(event.getPoint());
			// locationToIndex gives the row nearest the click, which is the plate number because
			// rows follow slot order; it is stored before the null check below.
			chosenPlate = plate;

			/* CHECK IF PLATE IS REASONABLE */
			if (stream.getLandform().getPlate(plate) == null)
				return;

			/* SET ATTRIBUTES */

			plateUplift.setText(""
					+ stream.getLandform().getPlate(plate)
							.getElevationIncrement());
			// The border title is rebuilt with the plate number, for example "Plate 3 attrs.:",
			// replacing the placeholder title set in the constructor.
			panelPlateAttributes.setBorder(
					BorderFactory.createTitledBorder(null, "Plate " + plate
							+ " attrs.:", TitledBorder.LEFT,
							TitledBorder.TOP, GUICreator.fontUniversal));
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Each branch tests the source by identity, and every control object is checked by only
		// one branch.
		if (event.getSource() == buttonAddFault) {
			// These coordinates are read without bounds; logicAddFault looks up the location at
			// point A, so A must lie inside the landform.
			Point pointA = new Point(
					ReadInput
							.integer(FaultAXCoord.getText(), "AX"),
					ReadInput
							.integer(FaultAYCoord.getText(), "AY")), pointB = new Point(
					ReadInput
							.integer(FaultBXCoord.getText(), "BX"),
					ReadInput
							.integer(FaultBYCoord.getText(), "BY"));

			logicAddFault(pointA, pointB);

			// All views are refreshed, since plate assignments of locations may have changed.
			stream.updateAllViews();
		}

		/* !GRID */
		if (event.getSource() == checkboxGrid) {
			// Flips the drawing area's own flag instead of reading the checkbox, so each click
			// toggles it once.
			stream.getDrawingArea2D().setDrawGrid(
					!stream.getDrawingArea2D().isDrawGrid());
			stream.updateView(StreamConstants.VIEW_2D);
		}

		/* !LEADING */
		if (event.getSource() == checkboxLeadingLine) {
			stream.getDrawingArea2D().setDrawLeadingLine(
					!stream.getDrawingArea2D().isDrawLeadingLine());
			stream.updateView(StreamConstants.VIEW_2D);
		}

		/* !LEADING LINE */
		if (event.getSource() == FaultAXCoord
				|| event.getSource() == FaultBXCoord
				|| event.getSource() == FaultAYCoord
				|| event.getSource() == FaultBYCoord) {
			// Enter in any of the four coordinate fields re-reads all four and redraws the line.
			updateLeadingLine();
			stream.updateView(StreamConstants.VIEW_2D);
		}

		/* !TEXTFIELD FOR ULIFT */
		if (event.getSource() == plateUplift) {
			// Enter in the uplift field commits the value; focusLost does the same when the field
			// loses focus.
			changeUplift();
		}

		/* !BUTTON FOR JOINING PLATES */
		if (event.getSource() == buttonMergePlates) {
			// Plate A is read without bounds, so an out-of-range number simply matches no location
			// before setPlate is called with it. Plate B must be one of the ten plate numbers.
			int plateA = ReadInput.integer(plateMergeX.getText(),
					"plate A"), plateB = ReadInput.integer(plateMergeY
					.getText(), "plate B", 0, Landform.MAX_PLATE - 1);
			// A plate is not merged into itself nor into a plate that does not exist.
			if (plateA == plateB || stream.getLandform().getPlate(plateB) == null)
				return;

			// Every location of plate A is renumbered to B before A's slot is cleared, so no
			// location is left pointing at a null plate.
			for (int i = 0; i < stream.getLandform().getWidth(); ++i)
				for (int j = 0; j < stream.getLandform().getHeight(); ++j)
					if (stream.getLandform().getLocation(i, j).getPlateNumber() == plateA)
						stream.getLandform().getLocation(i, j)
								.setPlateNumber(plateB);

			Debug.pl("merge " + plateA + "+" + plateB + "=" + plateB);

			// No location carries plateA any more, so findFreePlateNumber can hand the number out
			// again, and the list shows "." for it.
			stream.getLandform().setPlate(plateA, null);

			updateGUIPlates();

			stream.updateView(StreamConstants.VIEW_2D);
		}

		/* !DESIGN TOOLS METHODS */
		if (event.getSource() == radioToolVector) {
			// The chosen tool is stored on the Stream; this panel only records the choice.
			stream.setChosenTool(StreamConstants.TOOL_VECTOR);
		}

		if (event.getSource() == radioToolSmallBrush)
			stream.setChosenTool(StreamConstants.TOOL_BRUSH_SM);

		if (event.getSource() == radioToolBrush)
			stream.setChosenTool(StreamConstants.TOOL_BRUSH_LG);

		if (event.getSource() == radioToolFill)
			stream.setChosenTool(StreamConstants.TOOL_FILL);

		/* !VIEW MODE */

		if (event.getSource() == radioElevation) {
			// The view mode is a setting of the 2D drawing area, so only that view is refreshed.
			stream.getDrawingArea2D().setMode(StreamConstants.MODE_ELEVATION);
			stream.updateView(StreamConstants.VIEW_2D);
		}

		if (event.getSource() == radioPlates) {
			stream.getDrawingArea2D().setMode(StreamConstants.MODE_PLATES);
			stream.updateView(StreamConstants.VIEW_2D);
		}

		if (event.getSource() == radioErodability) {
			stream.getDrawingArea2D().setMode(StreamConstants.MODE_ERODABILITY);
			stream.updateView(StreamConstants.VIEW_2D);
		}
	}

	/**
	 * Provides change plate uplift functionality for the various event sources
	 */
	private void changeUplift() {
		// Returns silently when no plate is chosen, no landform is loaded or the chosen slot is
		// empty, leaving the field text as typed.
		if (chosenPlate == -1 || stream.getLandform() == null
				|| stream.getLandform().getPlate(chosenPlate) == null)
			return;
		
		double uplift = ReadInput.real(plateUplift.getText(),
				"plate uplift");

		// Only the increment stored on the Plate changes; locations keep their plate numbers.
		stream.getLandform().getPlate(chosenPlate).setElevationIncrement(uplift);

		updateGUIPlates();
	}

	/**
	 * Adds fault just as if a new plate was added to it
	 */
	public void logicAddFault(Point pointA, Point pointB) {
		// Locations are reassigned in place on the landform, and the new plate's slot is filled
		// only after the scan.
		Landform landform = this.stream.getLandform();
		int freePlateNumber;

		/* Picking an unused plate number for the separated land portion */
		try {
			// The free number is looked up first, so when every number is taken the landform is
			// left untouched and the message is only logged.
			freePlateNumber = findFreePlateNumber();
		} catch (Exception e) {
			Debug.pl(e.getMessage());
			return;
		}

		// v runs from A to B; for example, A = (2, 3) and B = (8, 3) give v = (6, 0), and the cell
		// (4, 7) then gives w = (2, 4).
		Vector2d v = new Vector2d(pointB.x - pointA.x, pointB.y - pointA.y);

		for (int i = 0; i < landform.getWidth(); ++i)
			for (int j = 0; j < landform.getHeight(); ++j) {
				/* Locations of A's plate on one side of the line move to the new plate */
				Vector2d w = new Vector2d(i - pointA.x, j - pointA.y);
				// Only cells strictly on the det > 0 side that share A's plate move; cells with
				// det exactly 0 and cells of other plates stay where they are.
				if (MatrixSupport.det(v, w) > 0.0d
						&& landform.getLocation(i, j).getPlateNumber() == landform
								.getLocation(pointA).getPlateNumber())
					landform.getLocation(i, j).setPlateNumber(freePlateNumber);
			}

		// The source plate is read from A after the scan and passed with the new number to Plate's
		// constructor to build the split-off plate.
		int i = landform.getLocation(pointA).getPlateNumber();
		landform.setPlate(freePlateNumber, new Plate(landform.getPlate(i),
				freePlateNumber));
	}

	/**
	 * Returns next available free plate. If there are none available, it
	 * throws an exception.
	 */
	private int findFreePlateNumber() throws Exception {
		// Scans locations, not plate slots, so a number counts as used only if some location
		// carries it. For example, locations using 0, 1 and 3 make 2 the result, because the
		// lowest unused number wins.
		Landform landform = this.stream.getLandform();

		/* Iterator through plate number possibilities */
		boolean free[] = new boolean[Landform.MAX_PLATE];

		/* Initializing */
		for (int i = 0; i < Landform.MAX_PLATE; ++i)
			free[i] = true;

		/* Check if there is free plate number: */
		for (int i = 0; i < landform.getWidth(); ++i)
			for (int j = 0; j < landform.getHeight(); ++j) {
				// Every location's plate number must lie in 0 to MAX_PLATE - 1, as it indexes this
				// array directly.
				free[landform.getLocation(i, j).getPlateNumber()] = false;
		}

		/* Indeed, we have found a free plate number: */
		for (int i = 0; i < Landform.MAX_PLATE; ++i)
			if (free[i] == false)
				continue;
			else
				return i;

		/* We have not found free plate in the Map: */
		throw new Exception("No more plates can be added.");
	}

	/**
	 * Only clicks matter for the plate list; the other MouseListener callbacks do nothing.
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Returns -1 until the first click on the plate list.
	 */
	public int getChosenPlate() {
		return chosenPlate;
	}

	public JPanel getPanelPlateAttributes() {
		return panelPlateAttributes;
	}

	/**
	 * Return the live text field objects, not copies of their text.
	 */
	public JTextField getFaultAXCoord() {
		return FaultAXCoord;
	}

	public JTextField getFaultAYCoord() {
		return FaultAYCoord;
	}

	public JTextField getFaultBXCoord() {
		return FaultBXCoord;
	}

	public JTextField getFaultBYCoord() {
		return FaultBYCoord;
	}

	public JTextField getPlateMergeX() {
		return plateMergeX;
	}

	public JTextField getPlateMergeY() {
		return plateMergeY;
	}

	@Override
	public void focusGained(FocusEvent e) {
	}

	@Override
	public void focusLost(FocusEvent e) {
		// Commits the uplift field whenever it loses focus; it is the only component this panel
		// registers for focus events.
		changeUplift();
	}

}
