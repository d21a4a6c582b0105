/*
 * Supplies the shared font, size constants and static factories that give the Swing controls of
 * the panels a uniform look. The text field, text pane, label, check box and button factories pin
 * minimum, maximum and preferred size to the same Dimension, so BoxLayout containers neither
 * stretch nor shrink those controls. The text field, check box and button factories also attach
 * the given ActionListener, and subclasses such as the fault designer call these factories from
 * their field initialisers.
 */
package main.panel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

public class GUICreator extends JPanel {
	private static final long serialVersionUID = 1L;

	/* Constants */
	/* !Text box dimensions */
	public static final int IBOX_TRIPLE_WIDTH = 120, IBOX_TRIPLE_HEIGHT = 20;

	public static final int IBOX_DOUBLE_WIDTH = 80, IBOX_DOUBLE_HEIGHT = 20;

	public static final int IBOX_WIDTH = 40, IBOX_HEIGHT = 20;

	public static final int IBOX_HALF_WIDTH = 20, IBOX_HALF_HEIGHT = 20;

	/* Panel dimensions */
	public static final int IPANEL_WIDTH = 90, IPANEL_HEIGHT = 40;

	public static final int IPANEL_WIDTH_LONG = 100, IPANEL_HEIGHT_LONG = 40;

	/* !Long fields */
	public static final int ILONG_WIDTH = 90, ILONG_HEIGHT = 20;

	/**
	 * A bold 10-point logical Dialog font, used for control text and titled borders by the
	 * factories here.
	 */
	public static final Font fontUniversal = new Font("Dialog", Font.BOLD, 10);

	/**
	 * Dimension objects built from the width and height pairs above; for example, IBOX_DIMENSION
	 * is 40 by 20.
	 */
	public static Dimension IBOX_TRIPLE_DIMENSION = new Dimension(
			IBOX_TRIPLE_WIDTH, IBOX_TRIPLE_HEIGHT);

	public static Dimension IBOX_DOUBLE_DIMENSION = new Dimension(
			IBOX_DOUBLE_WIDTH, IBOX_DOUBLE_HEIGHT);

	public static Dimension IBOX_DIMENSION = new Dimension(IBOX_WIDTH,
			IBOX_HEIGHT);

	public static Dimension IBOX_HALF_DIMENSION = new Dimension(IBOX_HALF_WIDTH,
			IBOX_HALF_HEIGHT);

	public static Dimension IPANEL_DIMENSION = new Dimension(IPANEL_WIDTH,
			IPANEL_HEIGHT);

	public static Dimension IPANEL_LONG_DIMENSION = new Dimension(
			IPANEL_WIDTH_LONG, IPANEL_HEIGHT_LONG);

	public static Dimension ILONG_DIMENSION = new Dimension(ILONG_WIDTH, ILONG_HEIGHT);

	/**
	 * mnemonic may be null for no shortcut; the action command equals the label, so a listener can
	 * match on the text.
	 */
	public static JRadioButton createJRadioButton(String text, Integer mnemonic) {
		JRadioButton product = new JRadioButton(text);

		if (mnemonic != null)
			product.setMnemonic(mnemonic.intValue());
		product.setActionCommand(text);
		product.setFont(fontUniversal);

		return product;
	}

	/**
	 * Configures a panel made by the caller rather than creating one: it sets a box layout on the
	 * given axis, left and top alignment, and a titled border only when defaultText is non-null.
	 */
	public static void createJPanel(JPanel product, String defaultText,
			int axis) {
		product.setLayout(new BoxLayout(product, axis));
		product.setAlignmentX(LEFT_ALIGNMENT);
		product.setAlignmentY(TOP_ALIGNMENT);

		if (defaultText != null)
			product.setBorder(BorderFactory.createTitledBorder(null,
					defaultText, TitledBorder.LEFT, TitledBorder.TOP,
					fontUniversal));
	}

	public static JCheckBox createJCheckBox(ActionListener listener,
			Dimension dimension, String defaultText) {
		JCheckBox product = new JCheckBox();
		product.setFont(fontUniversal);
		// Equal minimum, maximum and preferred sizes fix the control's size under BoxLayout.
		product.setMinimumSize(dimension);
		product.setMaximumSize(dimension);
		product.setPreferredSize(dimension);
		product.setText(defaultText);
		product.addActionListener(listener);
		return product;
	}

	public static JTextField createJTextField(ActionListener listener,
			Dimension dimension, String defaultText) {
		JTextField product = new JTextField();

		product.setFont(fontUniversal);
		product.setMinimumSize(dimension);
		product.setMaximumSize(dimension);
		product.setPreferredSize(dimension);
		product.setText(defaultText);
		product.addActionListener(listener);
		return product;
	}

	/**
	 * Unlike the other text factories, it attaches no listener and is visible only to subclasses
	 * and the package.
	 */
	protected static JTextPane createJTextPane(Dimension dimension,
			String defaultText) {
		JTextPane product = new JTextPane();
		product.setFont(fontUniversal);
		product.setMinimumSize(dimension);
		product.setMaximumSize(dimension);
		product.setPreferredSize(dimension);
		product.setText(defaultText);
		return product;
	}

	public static JLabel createJLabel(Dimension dimension, String defaultText) {
		JLabel product = new JLabel();
		product.setFont(fontUniversal);
		product.setMaximumSize(dimension);
		product.setMinimumSize(dimension);
		product.setPreferredSize(dimension);
		product.setText(defaultText);
		return product;
	}

	public static JButton createJButton(ActionListener listener,
			Dimension dimension, String defaultText) {
		// The button keeps its default font, and its left and top alignment matches createJPanel
		// so it lines up inside those panels.
		JButton product = new JButton(defaultText);

		product.setMaximumSize(dimension);
		product.setMinimumSize(dimension);
		product.setPreferredSize(dimension);
		product.setAlignmentX(LEFT_ALIGNMENT);
		product.setAlignmentY(TOP_ALIGNMENT);
		product.addActionListener(listener);
		return product;
	}

}
