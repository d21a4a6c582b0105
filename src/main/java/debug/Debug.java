/*
 * Prints a string followed by a newline to standard output.
 */
package debug;

public class Debug {
	
	public static void pl(String s) {
		System.out.print(s+"\n");
	}
}
