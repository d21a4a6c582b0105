/*
 * Parses text from Swing text panes and strings into int, double and arrays of them. Bad number
 * formats and out-of-range values throw a RuntimeException whose message starts with the fixed
 * prefix and names the field label.
 */
package support;

import javax.swing.JTextPane;

public class ReadInput {
    private static final String INPUT_BOX = "Incorrect format of input: ";
    
    
    //Methods to check input from text panes
    public static int integer(JTextPane pane, String label) {
        try {
            // Integer.valueOf rejects surrounding spaces, so padded input also ends in the
            // labelled exception.
            return Integer.valueOf(pane.getText());
        } catch (NumberFormatException e) {
            throw new RuntimeException(INPUT_BOX + label);
        }
    }
    
    public static int integer(String value, String label) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new RuntimeException(INPUT_BOX + label);
        }
    }
    
    public static int integer(String value, String label, int min_value, int max_value) {
        int i = integer(value, label);
        // Both bounds are inclusive; e.g. with width 100 a column accepts 0 to 99.
        if (min_value <= i && i <= max_value) return i;
        throw new RuntimeException(INPUT_BOX + label + " has to be in range " + min_value + "<=" + label + "<=" + max_value);
    }
    
    public static double real(String value, String label) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            throw new RuntimeException(INPUT_BOX + label);
        }
    }

    public static double real(String value, String label, int min_value, int max_value) {
        double d = real(value, label);
        // Unlike the integer check, these bounds are exclusive, so real("0", label, 0, 1) is
        // rejected while integer would accept 0.
        if (min_value < d && d < max_value) return d;
        throw new RuntimeException(INPUT_BOX +label +  ":" + min_value + "<" + label + "<" + max_value);
    }

    public static double[] getErodeMin(JTextPane[][] inputLayers, String label) {
        return getIndex(0, inputLayers, label);
    }
    
    public static double[] getErodeMax(JTextPane[][] inputLayers, String label) {
        return getIndex(1, inputLayers, label);
    }
    
    /**
     * index picks the column of each row, 0 for getErodeMin and 1 for getErodeMax, and the row
     * number is appended to the label for the message.
     */
    private static double[] getIndex(int index, JTextPane[][] inputsLayers, String label) {
        double[] array = new double[inputsLayers.length];
        for (int i=0; i<inputsLayers.length; i++) {
            array[i] = real(inputsLayers[i][index].getText(), label + i);
        }
        return array;
    }
    
    /**
     * Each row gives {x, y, value}: x parsed as an int in 0..width-1, y as an int in 0..height-1,
     * value as an unbounded real, all stored as doubles.
     */
    public static double[][] getPoints(JTextPane[][] layerPoints, String label1, String label2, String label3, int height, int width) {
        double[][] points = new double[layerPoints.length][3];
        for (int i=0; i<points.length; i++) {
            points[i][0] = integer(layerPoints[i][0].getText(), label1 + 1, 0, width-1);
            points[i][1] = integer(layerPoints[i][1].getText(), label2 + 2, 0, height-1);
            points[i][2] = real(layerPoints[i][2].getText(), label3 + 3);
        }
        return points;
    }
}
