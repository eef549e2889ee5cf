/*
 * Drives Main on a one-by-two maze with the inputs "N" then "S" and checks two things: the blocked
 * move is reported, and the final board shows '@' only in the lower row.
 */
package maze;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MainTest {

	@Test
	public void playerWalksThroughPassagesOnly() {
		InputStream in=System.in;
		PrintStream out=System.out;
		ByteArrayOutputStream buffer=new ByteArrayOutputStream();
		try {
			// Main reads System.in until it ends, so these two lines are all it will process.
			System.setIn(new ByteArrayInputStream("N\nS\n".getBytes()));
			System.setOut(new PrintStream(buffer));
			Main.main(new String[] {"1", "2"});
		}
		finally {
			// Restored in finally so later tests get the real streams even if main throws.
			System.setIn(in);
			System.setOut(out);
		}
		List<String> lines=Arrays.asList(buffer.toString().split("\n"));
		assertTrue(lines.contains("No passage N from 0,0"));
		int top=lines.lastIndexOf("+-+");
		assertFalse(lines.get(top+1).contains("@"));
		assertTrue(lines.get(top+3).contains("@"));
	}
}
