/*
 * Checks that Exporter.load, given a serialized file whose object is not of the expected class,
 * builds no landform on the stream; the stream comes from a fixture and is closed in finally
 * whatever the outcome.
 */
package support;

import static org.junit.Assert.*;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import main.Stream;
import main.StreamFixture;

public class ExporterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aFileHoldingAnUnexpectedClassIsRefusedAndNothingIsBuilt() throws Exception {
		File file = folder.newFile("other.sav");
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		out.writeObject(new Point[][] { { new Point(1, 2) } });
		out.close();

		Stream stream = StreamFixture.open(30, 20);
		try {
			Exporter.load(file, stream);
			assertNull(stream.getLandform());
		} finally {
			StreamFixture.close(stream);
		}
	}
}
