/*
 * Handles menu commands chosen by their action-command text. Save and load open a file chooser and
 * hand the chosen file to Exporter. A successful load re-enables the simulation buttons. The CSV
 * commands append fields to f01.csv in the working directory: normalised erodability counts, then
 * stream-order data. Any other command appends a newline, which ends the current CSV row.
 */
package event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;

import main.Stream;

import support.Exporter;

public class MenuListener implements ActionListener {

	Stream stream;

	public MenuListener(Stream stream) {
		this.stream=stream;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		String s = e.getActionCommand();
		if (s.compareTo("Save...") == 0) {
			int ret = fc.showSaveDialog(stream);
			if (ret == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				Exporter.save(f, stream);
			}
		} 
		else if (s.compareTo("Load...") == 0) {
			int ret = fc.showOpenDialog(stream);
			if (ret == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				// Buttons are re-enabled only when load reports success, with the fifth flag set
				// to false.
				if (Exporter.load(f, stream))
					stream.getSimulationControlPanel().setButtonsEnabled(true, true, true, 
							true, false);
			}
		}
		else if (s.compareTo("Save erodability and stream orders into CSV") == 0) {
			// FileWriter is opened in append mode, so repeated commands add to one growing file
			// instead of overwriting it.
			File f = new File("f01.csv");
			try {
				FileWriter fw = new FileWriter(f,true);
				stream.getErodabilityHistogram().countSpectrum();
				int d[] = stream.getErodabilityHistogram().getDataCounters();
				for (int i=0; i<d.length; i++) {
					double ii = d[i];
					// Each counter is divided by (width-1)*height. For example, width 101 and
					// height 100 turn a count of 250 into 0.025000.
					double v = ii /((stream.getLandform().getWidth()-1) *stream.getLandform().getHeight());
					fw.write(String.format("%.6f;",v));
				}
				writeStreamOrderHistogram(fw, 1);
				fw.flush();
				fw.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		else if (s.compareTo("Save stream orders into CSV") == 0) {
			File f = new File("f01.csv");
			try {
				FileWriter fw = new FileWriter(f,true);
				writeStreamOrderHistogram(fw, 2);
				fw.flush();
				fw.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		else {
			// Every unmatched command writes a bare newline, starting a new CSV row.
			File f = new File("f01.csv");
			try {
				FileWriter fw = new FileWriter(f,true);
				fw.write("\n");
				fw.flush();
				fw.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}
	/**
	 * Appends ";;iteration;;" and then one "count;" per stream histogram counter. It follows with
	 * ";;" and one average branch length per order, each to six decimals.
	 */
	private void writeStreamOrderHistogram(FileWriter fw, int dir) {
		int iter = stream.getLandform().getIteration();
		try {
			fw.write(";;");
			fw.write(iter+"");
			fw.write(";;");
			stream.getStreamHistogram().countSpectrum();
			int nuberOfBranches[] = stream.getStreamHistogram().getDataCounters();
			for (int ic: nuberOfBranches) {
				fw.write(String.format("%d;",ic));
			}
			fw.write(";;");
			double avgBranchLegth[] = stream.getStreamHistogram().countAverageBranchLegth();
			for (double v: avgBranchLegth) {
				fw.write(String.format("%.6f;",v));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
