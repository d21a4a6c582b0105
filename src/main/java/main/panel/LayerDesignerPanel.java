/*
 * Lets the user pick a plate from the landform and browse its layer specifications. The combo box
 * is filled only from update(), when the observed Landform notifies with a null argument, as
 * Landform.setPlates and setPlate do. Choosing a plate loads its Vector of LayerSpecification into
 * the list, and clicking a list entry writes that entry's erodability range and thickness into the
 * two info labels. The edit button opens EditLayersDialog on the selected plate, and a Landform
 * notification with a non-null argument refreshes the list and redraws the 2D view.
 */
package main.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import main.Stream;

import model.Landform;
import model.LayerSpecification;
import model.Plate;

import support.StreamConstants;

public class LayerDesignerPanel extends GUICreator implements ActionListener, MouseListener, Observer {

	private static final long serialVersionUID = 1L;

	private JComboBox plateComboBox;
	// members of Layer Designer settings panel
	private final JButton buttonEditLayers = createJButton(this, IPANEL_DIMENSION, "Edit list");
	/**
	 * Label prefixes are kept as fields so mouseClicked rebuilds the label text with the same
	 * prefix as the initial placeholder.
	 */
	private final String LAYERINFOLINE1STR = "Erdblty: ";
	private final JLabel layerInfoLine1 = createJLabel(ILONG_DIMENSION, LAYERINFOLINE1STR + "min-max");
	private final String LAYERINFOLINE2STR = "Thcknss: ";
	private final JLabel layerInfoLine2 = createJLabel(ILONG_DIMENSION, LAYERINFOLINE2STR + "none");
	private final JList listLayers = new JList();

	/**
	 * Cached from the stream at construction and passed to EditLayersDialog; update() does not
	 * change it.
	 */
	private Landform landform;
	private Stream stream;

	/**
	 * Reloads the list from the selected plate; with no plate selected it returns without touching
	 * the list, so whatever list was shown stays.
	 */
	public void updateGUILayers() {
		Plate plate = (Plate) plateComboBox.getSelectedItem();
		if (plate == null) {
			return;
		}
		listLayers.setListData(plate.getLayerSpecifications());

	}

	public LayerDesignerPanel(Stream _stream) {
		stream = _stream;
		landform = stream.getLandform();

		JPanel panelPlate = new JPanel();

		plateComboBox = new JComboBox();
		plateComboBox.setMaximumSize(new Dimension(100, 20));
		plateComboBox.addActionListener(this);

		createJPanel(panelPlate, "Selected plate", BoxLayout.X_AXIS);
		panelPlate.add(plateComboBox);

		JPanel panelEditLayers = new JPanel();

		createJPanel(panelEditLayers, "Layers in plate", BoxLayout.Y_AXIS);

		listLayers.setMaximumSize(new Dimension(90, 160));
		listLayers.setMinimumSize(new Dimension(90, 20));
		listLayers.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Starts empty; entries become LayerSpecification objects once a plate is selected.
		listLayers.setListData(new String[] {});
		listLayers.setEnabled(true);

		listLayers.setFont(fontUniversal);

		listLayers.addMouseListener(this);

		panelEditLayers.add(listLayers, BorderLayout.SOUTH);
		panelEditLayers.add(buttonEditLayers, BorderLayout.SOUTH);

		// The combo box has no items yet, so this call returns at the null check.
		updateGUILayers();

		JPanel panelInfoLayer = new JPanel();

		createJPanel(panelInfoLayer, "Layer info", BoxLayout.Y_AXIS);

		panelInfoLayer.add(layerInfoLine1);
		panelInfoLayer.add(layerInfoLine2);

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// BoxLayout ignores the BorderLayout.SOUTH constraint, so the three panels stack top to
		// bottom in the order they are added.
		this.add(panelPlate, BorderLayout.SOUTH);

		this.add(panelEditLayers, BorderLayout.SOUTH);

		this.add(panelInfoLayer, BorderLayout.SOUTH);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == plateComboBox) {
			if (plateComboBox.getSelectedItem() != null) {
				listLayers.setListData(((Plate) plateComboBox.getSelectedItem()).getLayerSpecifications());
			}
		}

		if (e.getSource() == buttonEditLayers) {
			if (plateComboBox.getSelectedItem() != null) {

				EditLayersDialog editDialog = new EditLayersDialog((Plate) plateComboBox.getSelectedItem(), landform);
				editDialog.pack();
				editDialog.setVisible(true);
			}
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getSource() == listLayers) {
			Object selected = listLayers.getSelectedValue();
			if (selected == null) {
				return;
			}

			// The cast holds because the list is only filled from Plate.getLayerSpecifications(),
			// and the empty String array set at construction offers nothing to select. For a range
			// of 0.2 to 0.8 the first label reads "Erdblty: 0.2-0.8".
			LayerSpecification layerSpecification = (LayerSpecification) selected;

			layerInfoLine1.setText(LAYERINFOLINE1STR + layerSpecification.getMinErodability() + "-" + layerSpecification.getMaxErodability());

			layerInfoLine2.setText(LAYERINFOLINE2STR + layerSpecification.getThickness());

		}
	}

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

	@Override
	public void update(Observable observable, Object argument) {
		if (observable instanceof Landform) {
			if (argument == null) {

				// This local shadows the landform field, so the field keeps the landform cached at
				// construction.
				Landform landform = (Landform) observable;
				plateComboBox.removeAllItems();
				Plate[] plates = landform.getPlates();
				for (int i = 0; i < plates.length; i++) {
					// Unused plate slots in Landform's fixed-size array are null and are skipped,
					// so a combo box index need not match the plate slot.
					if (plates[i] != null) {
						plateComboBox.addItem(plates[i]);
					}
				}
			} else {
				/* update occured in EditLayersDialog */
				updateGUILayers();
				stream.updateView(StreamConstants.VIEW_2D); /* let's tell the others, that layers were updated !!! */
			}
		}
	}

	public Landform getLandform() {
		return landform;
	}

	public void setLandform(Landform landform) {
		this.landform = landform;
	}

}
