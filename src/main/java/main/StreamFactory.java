/*
 * Builds the settings tab of an abstract applet that also serves as mouse, action and change
 * listener, leaving those handlers to subclasses. The labels and text fields, with their default
 * texts, are created through GUICreator while the object is constructed. createTabSettings then
 * arranges them into a vertical panel: an "Initial conditions" group of label-and-field rows,
 * followed by a layers panel with three JTextPane boxes titled by the normal vector names.
 * setPanel wraps each of those boxes and fills inputsLayerNormal, which stays null until
 * createTabSettings has run.
 */
package main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import main.panel.GUICreator;

/**
 * The main GUI class of the whole application.
 * 
 */
public abstract class StreamFactory extends JApplet implements MouseListener, ActionListener, ChangeListener {
	private static final long serialVersionUID = 1L;
	protected static final int WINDOW_WIDTH = 1000;
	protected static final int WINDOW_HEIGHT = 750;

	/**
	 * Labels get the triple-width dimension and the matching fields the single one, so each row
	 * shows a wide caption beside a narrow input box.
	 */
	protected JLabel labelWidth = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "width:");
	protected JLabel labelHeight = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "height:");
	protected JLabel labelStream = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "stream strength:");
	protected JLabel labelWeathering = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "weathering constant:");
	protected JLabel labelSlope = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "slope height:");
	/**
	 * The field initializers run during construction, before any subclass constructor body, so the
	 * "this" handed to GUICreator here is an object whose subclass fields are not yet set; the
	 * strings are only the starting texts shown in the boxes.
	 */
	protected JTextField inputWidth = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "100");
	protected JTextField inputHeight = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "100");
	protected JTextField inputStream = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "1.5");
	protected JTextField inputWeathering = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "1.3");
	protected JTextField inputSlope = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "50");

	protected JLabel labelUplift = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "default uplift:");
	/**
	 * These later field pairs are created the same way, and in createTabSettings they become rows
	 * of the same "Initial conditions" group as the fields above.
	 */
	protected JTextField upliftTextbox = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "0.01");
	protected JLabel labelMinErodability = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "default min erodability:");
	protected JTextField minErodabilityTextbox = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "0.02");
	protected JLabel labelMaxErodability = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "default max erodability:");
	protected JTextField maxErodabilityTextbox = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "0.11");
	protected JLabel labelSmoothing = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "smoothing constant:");
	protected JTextField smoothingTextbox = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "200");
	protected JLabel labelGaussianDivisor = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "gaussian divisor:");
	protected JTextField gaussianDivisorTextbox = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "2.0");
	protected JLabel labelGaussianShift = GUICreator.createJLabel(GUICreator.IBOX_TRIPLE_DIMENSION, "gaussian shift:");
	protected JTextField gaussianShiftTextbox = GUICreator.createJTextField(this, GUICreator.IBOX_DIMENSION, "1.0");

	protected static final String[] INPUT_NAMES_LAYERS = {"Erode Min", "Erode Max" };
	protected static final String[] INPUT_NAMES_LAYER_POINTS = {"South", "West", "Point -Z" };
	/**
	 * setPanel reads these names and the entries of DEFAULT_NORMAL with the same index, so the two
	 * arrays must have equal length; here both hold three entries.
	 */
	private static final String[] INPUT_NAMES_LAYER_NORMAL = {"Vector X", "Vector Y", "Vector Z" };
	private static final String NORMAL = "Normal (obsolete)";
	private static final String[] DEFAULT_NORMAL = {"0", "0", "0" };

	/**
	 * Filled only by createTabSettings, one JTextPane per entry of INPUT_NAMES_LAYER_NORMAL; a
	 * second call replaces the array with new panes.
	 */
	protected JTextPane[] inputsLayerNormal;

	/* creation methods */
	public JPanel createTabSettings() {
		// The outer panel stacks the two groups top to bottom and anchors itself to the top-left,
		// so it does not float in the middle of a larger container.
		JPanel product = new JPanel();
		product.setLayout(new BoxLayout(product, BoxLayout.Y_AXIS));
		product.setAlignmentY(Component.TOP_ALIGNMENT);
		product.setAlignmentX(Component.LEFT_ALIGNMENT);

		// global
		JPanel paneGlobal = new JPanel();
		// GUICreator configures the given panel in place; the group passes a title, while the
		// single-row panels below pass null and a horizontal axis so each label sits left of its
		// field.
		GUICreator.createJPanel(paneGlobal, "Initial conditions", BoxLayout.Y_AXIS);

		JPanel panelInputWidth = new JPanel();
		GUICreator.createJPanel(panelInputWidth, null, BoxLayout.X_AXIS);
		panelInputWidth.add(labelWidth);
		panelInputWidth.add(inputWidth);

		JPanel panelInputHeight = new JPanel();
		GUICreator.createJPanel(panelInputHeight, null, BoxLayout.X_AXIS);
		panelInputHeight.add(labelHeight);
		panelInputHeight.add(inputHeight);

		JPanel panelInputStream = new JPanel();
		GUICreator.createJPanel(panelInputStream, null, BoxLayout.X_AXIS);
		panelInputStream.add(labelStream);
		panelInputStream.add(inputStream);

		JPanel panelInputWeathering = new JPanel();
		GUICreator.createJPanel(panelInputWeathering, null, BoxLayout.X_AXIS);
		panelInputWeathering.add(labelWeathering);
		panelInputWeathering.add(inputWeathering);

		JPanel panelInputSlope = new JPanel();
		GUICreator.createJPanel(panelInputSlope, null, BoxLayout.X_AXIS);
		panelInputSlope.add(labelSlope);
		panelInputSlope.add(inputSlope);

		JPanel panelInputUplift = new JPanel();
		GUICreator.createJPanel(panelInputUplift, null, BoxLayout.X_AXIS);
		panelInputUplift.add(labelUplift);
		panelInputUplift.add(upliftTextbox);

		JPanel panelMinErodability = new JPanel();
		GUICreator.createJPanel(panelMinErodability, null, BoxLayout.X_AXIS);
		panelMinErodability.add(labelMinErodability);
		panelMinErodability.add(minErodabilityTextbox);

		JPanel panelMaxErodability = new JPanel();
		GUICreator.createJPanel(panelMaxErodability, null, BoxLayout.X_AXIS);
		panelMaxErodability.add(labelMaxErodability);
		panelMaxErodability.add(maxErodabilityTextbox);

		JPanel panelInputSmoothing = new JPanel();
		GUICreator.createJPanel(panelInputSmoothing, null, BoxLayout.X_AXIS);
		panelInputSmoothing.add(labelSmoothing);
		panelInputSmoothing.add(smoothingTextbox);

		JPanel panelGaussian = new JPanel();
		GUICreator.createJPanel(panelGaussian, null, BoxLayout.X_AXIS);
		panelGaussian.add(labelGaussianDivisor);
		panelGaussian.add(gaussianDivisorTextbox);

		JPanel panelGaussian2 = new JPanel();
		GUICreator.createJPanel(panelGaussian2, null, BoxLayout.X_AXIS);
		panelGaussian2.add(labelGaussianShift);
		panelGaussian2.add(gaussianShiftTextbox);

		// The rows appear top to bottom in the order they are added here, which is the on-screen
		// order of the settings.
		paneGlobal.add(panelInputWidth);
		paneGlobal.add(panelInputHeight);
		paneGlobal.add(panelInputStream);
		paneGlobal.add(panelInputWeathering);
		paneGlobal.add(panelInputSlope);
		paneGlobal.add(panelInputUplift);
		paneGlobal.add(panelMinErodability);
		paneGlobal.add(panelMaxErodability);
		paneGlobal.add(panelInputSmoothing);
		paneGlobal.add(panelGaussian);
		paneGlobal.add(panelGaussian2);

		// layers
		JPanel panelLayers = new JPanel();
		// The layers panel is its own vertical box, so further titled groups added to it would
		// stack below the normal panel.
		panelLayers.setLayout(new BoxLayout(panelLayers, BoxLayout.Y_AXIS));
		panelLayers.setAlignmentX(Component.LEFT_ALIGNMENT);

		// normal pannel
		JPanel panelNormal = new JPanel();
		// The border title is the NORMAL string, and the box fonts come from
		// GUICreator.fontUniversal, matching the rest of the tab.
		panelNormal.setBorder(BorderFactory.createTitledBorder(null, NORMAL, TitledBorder.LEFT, TitledBorder.TOP, GUICreator.fontUniversal));
		panelNormal.setLayout(new BoxLayout(panelNormal, BoxLayout.X_AXIS));
		panelNormal.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The array is sized from the names so that setPanel has exactly one slot to fill for each
		// box; with three names, indexes 0 to 2 are each set once.
		inputsLayerNormal = new JTextPane[INPUT_NAMES_LAYER_NORMAL.length];
		setPanel(INPUT_NAMES_LAYER_NORMAL, panelNormal, inputsLayerNormal, DEFAULT_NORMAL);

		panelLayers.add(panelNormal);

		product.add(paneGlobal);
		product.add(panelLayers);

		return product;
	}

	/**
	 * Walks the names array and, for each index, creates a JTextPane holding the default text at
	 * that index and stores it in inputs at the same index. It then wraps the pane in its own
	 * fixed-size panel titled with the name and appends that panel to mainPanel. Both inputs and
	 * defaultValues must be at least as long as arrayOfNames, or the loop fails with an index
	 * error.
	 */
	private void setPanel(String[] arrayOfNames, JPanel mainPanel, JTextPane[] inputs, String[] defaultValues) {
		for (int i = 0; i < arrayOfNames.length; i++) {
			inputs[i] = new JTextPane();
			inputs[i].setFont(GUICreator.fontUniversal);
			// Equal minimum and maximum sizes keep BoxLayout from stretching or shrinking the pane
			// away from the standard input box size.
			inputs[i].setMaximumSize(new Dimension(GUICreator.IBOX_WIDTH, GUICreator.IBOX_HEIGHT));
			inputs[i].setMinimumSize(new Dimension(GUICreator.IBOX_WIDTH, GUICreator.IBOX_HEIGHT));
			inputs[i].setText(defaultValues[i]);
			JPanel product = new JPanel();
			product.setLayout(new BoxLayout(product, BoxLayout.Y_AXIS));
			// Setting preferred, minimum and maximum to the same dimension pins every wrapper
			// panel to one size, so the three boxes line up evenly along the horizontal normal
			// panel.
			product.setPreferredSize(new Dimension(GUICreator.IPANEL_WIDTH, GUICreator.IPANEL_HEIGHT));
			product.setMinimumSize(new Dimension(GUICreator.IPANEL_WIDTH, GUICreator.IPANEL_HEIGHT));
			product.setMaximumSize(new Dimension(GUICreator.IPANEL_WIDTH, GUICreator.IPANEL_HEIGHT));
			product.setAlignmentX(Component.LEFT_ALIGNMENT);
			product.setAlignmentY(Component.TOP_ALIGNMENT);
			product.setBorder(BorderFactory.createTitledBorder(null, arrayOfNames[i], TitledBorder.LEFT, TitledBorder.TOP, GUICreator.fontUniversal));
			product.add(inputs[i]);
			mainPanel.add(product);
		}
	}
}
