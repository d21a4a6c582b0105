/*
 * Shows a modal dialog in which a plate's layer specifications are edited as table rows and then
 * applied to every map location of that plate. The inner MyTableModel copies the plate's
 * specifications into row vectors when the dialog is built; Add and Remove change only those rows,
 * and the plate is untouched until OK. OK rebuilds the plate's specification list from the rows,
 * then the layer stack of each matching location, asks the landform to regenerate erodabilities
 * per cell, and notifies it once at the end. Cancel only hides the dialog.
 */
package main.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import model.Landform;
import model.Layer;
import model.LayerSpecification;
import model.Location;
import model.Plate;

/**
 * GUI for editing the layers of a plate.
 * 
 */
public class EditLayersDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private Plate plate;
	private Landform landform;
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");
	private JButton addButton = new JButton("Add");
	private JButton removeButton = new JButton("Remove");

	private JTable table;
	private MyTableModel tableModel;

	/**
	 * Constructor.
	 * 
	 * @param plate a plate
	 * @param landform a landform
	 */
	public EditLayersDialog(final Plate plate, final Landform landform) {
		super();
		this.setTitle("Edit layers");
		// The fields must be set before initComponents, because the inner table model reads plate
		// in its constructor.
		this.plate = plate;
		this.landform = landform;
		this.setLocationByPlatform(true);
		this.setMinimumSize(null);
		// Being modal, showing this dialog blocks its caller until OK or Cancel hides it.
		this.setModal(true);
		this.setResizable(true);
		initComponents();
	}

	/**
	 * Initialize the components.
	 */
	private void initComponents() {
		tableModel = new MyTableModel();

		this.setLayout(new BorderLayout());

		JPanel orientationPanel = new JPanel();
		orientationPanel.setLayout(new BoxLayout(orientationPanel,
				BoxLayout.X_AXIS));
		orientationPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		orientationPanel.add(new JLabel("Orientation:"));
		// These orientation fields and the combo box are added without being kept in fields, so OK
		// never reads what is entered in them.
		orientationPanel.add(new JTextField("N00E 0S"));
		orientationPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		orientationPanel.add(new JLabel("Between:"));
		// The combo box is built from the model's row vectors, so each of its items is a whole
		// table row rather than a single name.
		orientationPanel.add(new JComboBox(tableModel.data));
		orientationPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		orientationPanel.add(new JLabel("Meassured at:"));
		orientationPanel.add(new JTextField("xx,yy"));
		orientationPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		table = new JTable(tableModel);
		// Single-row selection keeps getSelectedRow meaningful for the Add and Remove branches.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);

		JPanel controlPanel = new JPanel();
		controlPanel.add(addButton, 0);
		controlPanel.add(removeButton, 0);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);

		JPanel buttonPanel = new JPanel();
		buttonPanel.add(cancelButton, 0);
		buttonPanel.add(okButton, 0);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// A three-row grid gives the orientation line, the Add/Remove line and the OK/Cancel line
		// equal heights.
		JPanel buttons = new JPanel(new GridLayout(3, 1));
		buttons.add(orientationPanel);
		buttons.add(controlPanel);
		buttons.add(buttonPanel);

		// The header is added by hand because the table is not inside a scroll pane, which would
		// otherwise show it.
		this.add(table.getTableHeader(), BorderLayout.PAGE_START);
		this.add(table, BorderLayout.CENTER);
		this.add(buttons, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			// A value still being typed in a cell is committed before the rows are read.
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();

			// The old specification list is replaced, not edited, so its order becomes exactly the
			// current row order of the table.
			plate.setLayerSpecifications(new Vector<LayerSpecification>());
			for (int row = 0; row < table.getModel().getRowCount(); row++) {
				// The casts assume column 0 holds a String and columns 1 to 3 hold Doubles, which
				// matches what the model's constructor and the Add branch put there.
				String name = (String) table.getModel().getValueAt(row, 0);
				Double minErodability = (Double) table.getModel().getValueAt(
						row, 1);
				Double maxErodability = (Double) table.getModel().getValueAt(
						row, 2);
				Double thickness = (Double) table.getModel().getValueAt(row, 3);
				plate.getLayerSpecifications().add(
						new LayerSpecification(minErodability, maxErodability,
								name, thickness));
			}

			for (int i = 0; i < landform.getWidth(); i++) {
				for (int j = 0; j < landform.getHeight(); j++) {
					Location l = landform.getMap()[i][j];
					// Only cells whose plate number equals this plate's id are rebuilt; cells of
					// other plates keep their layers.
					if (l.getPlateNumber() == plate.getId()) {
						int newSize = plate.getLayerSpecifications().size();
						// For specifications [A, B, C] the loop below adds C, then B, then A, so
						// each layer is built from one specification and that specification's
						// thickness.
						l.setLayers(new Vector<Layer>(newSize));

						// layers are stored in reverse order of the specifications
						for (int k = newSize - 1; k >= 0; k--) {
							l.getLayers().add(
									new Layer(plate.getLayerSpecifications()
											.get(k), plate
											.getLayerSpecifications().get(k)
											.getThickness()));
						}
						// Erodabilities are regenerated cell by cell right after that cell's
						// layers change, and the landform is notified only once, after the whole
						// map has been visited.
						landform.generateErodabilities(i, j);
					}
				}
			}
			landform.notifyAfterErodabilityGeneration();
			setVisible(false);
		} else if (e.getSource() == cancelButton) {
			setVisible(false);
		} else if (e.getSource() == addButton) {
			// With no selection getSelectedRow returns -1, so the new row goes to index 0;
			// otherwise it is inserted above the selected row. With three rows the new name is
			// "l3".
			int i = Math.max(0, table.getSelectedRow());
			Vector<Object> v = new Vector<Object>();
			v.add("l" + table.getRowCount());
			v.add(new Double(0.02));
			v.add(new Double(0.11));
			v.add(new Double(0));
			tableModel.data.add(i, v);
			tableModel.fireTableDataChanged();
			// pack resizes the dialog so the added row is visible, since the table is not
			// scrollable.
			this.pack();
		} else if (e.getSource() == removeButton) {
			int i = table.getSelectedRow();
			// The bottom row is never removed, so a table that starts with rows always keeps at
			// least one, which getColumnClass needs.
			if (i == -1 || i == this.table.getRowCount() - 1) {
				return;
			}
			tableModel.data.remove(i);
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Class representing a table data model
	 */
	class MyTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private Vector<String> columnNames = new Vector<String>();
		/**
		 * Each inner vector is one row in column order: name, min erodability, max erodability,
		 * thickness.
		 */
		private Vector<Vector<Object>> data = new Vector<Vector<Object>>();

		/**
		 * Constructor
		 */
		public MyTableModel() {
			columnNames.add("Name");
			columnNames.add("Min Erodability");
			columnNames.add("Max Erodability");
			columnNames.add("Thickness");

			for (int i = 0; i < plate.getLayerSpecifications().size(); i++) {
				Vector<Object> v = new Vector<Object>();
				v.add(plate.getLayerSpecifications().get(i).getName());
				v.add(plate.getLayerSpecifications().get(i)
						.getMinErodability());
				v.add(plate.getLayerSpecifications().get(i)
						.getMaxErodability());
				v.add(new Double(plate.getLayerSpecifications().get(i)
						.getThickness()));
				data.add(v);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.AbstractTableModel#getColumnCount()
		 */
		public int getColumnCount() {
			return columnNames.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.AbstractTableModel#getRowCount()
		 */
		public int getRowCount() {
			return data.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		public String getColumnName(int col) {
			return columnNames.get(col);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int row, int col) {
			return data.get(row).get(col);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
		 */
		public Class<?> getColumnClass(int c) {
			// The column class is taken from the value in row 0, so it reflects whatever object
			// type sits in that first row.
			return getValueAt(0, c).getClass();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int col) {
			return true;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
		 * int, int)
		 */
		public void setValueAt(Object value, int row, int col) {
			data.get(row).set(col, value);
			// Firing the update lets the JTable repaint the edited cell; the value stays only in
			// the row vector until OK copies it to the plate.
			fireTableCellUpdated(row, col);
		}
	}

}
