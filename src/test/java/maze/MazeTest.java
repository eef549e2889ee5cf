/*
 * Checks the structure and views of Maze: the passages of each maze must reach every cell and form
 * a tree, text renderings must have fixed line widths, the image must draw walls while leaving
 * passages transparent, and move must carry a cell's symbol.
 */
package maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;

public class MazeTest {

	/**
	 * OPPOSITES[d] is the reverse of DIRECTIONS[d]; tests index both by d, and the image test
	 * probes cell sides in this same N, S, W, E order.
	 */
	private static final String[] DIRECTIONS={"N", "S", "W", "E"};
	private static final String[] OPPOSITES={"S", "N", "E", "W"};

	@Test
	public void everyCellIsReachableAndPassagesFormATree() {
		for(int i=0; i<200; i++) {
			Maze maze=new Maze(8, 6);
			boolean[][] seen=new boolean[8][6];
			Deque<int[]> todo=new ArrayDeque<int[]>();
			todo.push(new int[] {0, 0});
			seen[0][0]=true;
			int reached=1;
			int openSides=0;
			// Depth-first flood fill from 0,0 that counts reached cells and open sides, so each
			// passage is counted once from each of its ends.
			while(!todo.isEmpty()) {
				int[] cell=todo.pop();
				for(int d=0; d<4; d++) {
					if(!maze.movePossible(cell[0], cell[1], DIRECTIONS[d])) continue;
					openSides++;
					int x=maze.newX(cell[0], DIRECTIONS[d]);
					int y=maze.newY(cell[1], DIRECTIONS[d]);
					// Passages must be symmetric, so the neighbour must lead back.
					assertTrue(maze.movePossible(x, y, OPPOSITES[d]));
					if(!seen[x][y]) {
						seen[x][y]=true;
						reached++;
						todo.push(new int[] {x, y});
					}
				}
			}
			assertEquals(8*6, reached);
			// A tree on 48 cells has 47 passages, each counted from both ends, giving 94 open
			// sides; any extra would mean a loop.
			assertEquals(2*(8*6-1), openSides);
		}
		// digs up to one call per cell deep, past the default stack
		new Maze(300, 300);
	}

	@Test
	public void textViewsHaveEvenLinesFittingTheWidth() {
		Maze maze=new Maze(4, 3);
		maze.getGrid()[2][1].setConsoleSymbol('@');
		String print=printed(maze::print);
		String coord=printed(maze::printCoord);
		String console=printed(maze::printConsole);
		// Expected widths are 3, 4 and 2 characters per cell plus one closing character, e.g.
		// 3*4+1=13 for print.
		assertLinesOfLength(3*4+1, print);
		assertLinesOfLength(4*4+1, coord);
		assertLinesOfLength(2*4+1, console);
		for(int x=0; x<4; x++) {
			for(int y=0; y<3; y++) assertTrue(coord.contains(x+","+y));
		}
		assertTrue(console.contains("@"));
	}

	@Test
	public void imageDrawsWallsAndLeavesPassagesOpen() {
		int size=10;
		Maze maze=new Maze(3, 2);
		BufferedImage image=maze.getImage(size, Color.RED);
		assertEquals(3*size, image.getWidth());
		assertEquals(2*size, image.getHeight());
		assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));
		for(int x=0; x<3; x++) {
			for(int y=0; y<2; y++) {
				// Probe points at the middle of the top, bottom, left and right edge of a cell,
				// matching the DIRECTIONS order.
				int[][] sides={{size/2, 0}, {size/2, size-1}, {0, size/2}, {size-1, size/2}};
				for(int d=0; d<4; d++) {
					int pixel=image.getRGB(x*size+sides[d][0], y*size+sides[d][1]);
					// An open side has zero alpha, meaning nothing was drawn there.
					if(maze.movePossible(x, y, DIRECTIONS[d])) assertEquals(0, pixel>>>24);
					else assertEquals(Color.RED.getRGB(), pixel);
				}
			}
		}
	}

	@Test
	public void moveCarriesTheSymbolThroughAPassage() {
		Maze maze=new Maze(2, 1);
		maze.getGrid()[0][0].setConsoleSymbol('@');
		assertTrue(maze.movePossible(0, 0, "E"));
		assertFalse(maze.movePossible(0, 0, "N"));
		assertFalse(maze.movePossible(0, 0, "X"));
		maze.move(0, 0, "E");
		assertEquals('@', maze.getGrid()[maze.newX(0, "E")][maze.newY(0, "E")].getConsoleSymbol());
		assertEquals(' ', maze.getGrid()[0][0].getConsoleSymbol());
	}

	private static String printed(Runnable print) {
		PrintStream out=System.out;
		ByteArrayOutputStream buffer=new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			print.run();
		}
		finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	private static void assertLinesOfLength(int length, String text) {
		for(String line:text.split("\n")) {
			if(!line.isEmpty()) assertEquals(line, length, line.length());
		}
	}
}
