/*
 * Checks ReadInput's integer and real parsers: valid text comes back as a number, while bad text
 * or an out-of-range value is refused with a RuntimeException whose message names the field.
 */
package support;

import static org.junit.Assert.*;

import org.junit.Test;

public class ReadInputTest {

	/**
	 * Returns the message of the RuntimeException the read throws, or null when it completes
	 * normally.
	 */
	private static String refusal(Runnable read) {
		try {
			read.run();
		} catch (RuntimeException e) {
			return e.getMessage();
		}
		return null;
	}

	@Test
	public void numbersAreParsedAndOthersRefusedWithTheFieldsLabel() {
		assertEquals(12, ReadInput.integer("12", "width"));
		assertEquals(0.5, ReadInput.real("0.5", "uplift"), 0);
		assertEquals("Incorrect format of input: width", refusal(() -> ReadInput.integer("1.5", "width")));
		assertEquals("Incorrect format of input: uplift", refusal(() -> ReadInput.real("x", "uplift")));
	}

	@Test
	public void integerRangeIncludesItsBoundsAndRealRangeExcludesThem() {
		assertEquals(0, ReadInput.integer("0", "AX", 0, 29));
		assertEquals(29, ReadInput.integer("29", "AX", 0, 29));
		assertEquals("Incorrect format of input: AX has to be in range 0<=AX<=29",
				refusal(() -> ReadInput.integer("30", "AX", 0, 29)));
		assertEquals(0.5, ReadInput.real("0.5", "r", 0, 1), 0);
		// Real bounds are exclusive, so 0 and 1 are refused for range 0 to 1, whereas the integer
		// bounds 0 and 29 were accepted.
		assertNotNull(refusal(() -> ReadInput.real("0", "r", 0, 1)));
		assertNotNull(refusal(() -> ReadInput.real("1", "r", 0, 1)));
	}
}
