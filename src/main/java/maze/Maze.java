/*
 * Builds a random maze on a width by height grid of cells and renders it as text or as an image.
 * The constructor creates closed cells, then runs a recursive depth-first dig from a random cell
 * on a separate thread and waits for it to finish. Each step opens a wall into a still unvisited
 * neighbour, so the passages form a tree. newX and newY turn direction letters into coordinates
 * for both digging and move. movePossible reads the wall flags, but move shifts a cell's symbol to
 * its neighbour without checking them.
 */
package maze;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class Maze {
	
	private int DEBUG = 2;
	
	private int width;
	private int height;
    private Cell[][] grid;
    
    /**
     * Any letter other than N, S or W counts as east, so an unknown direction adds one to x; for
     * example newX(3,"W") is 2.
     */
    public int newX(int oldX, String direction) {
		if(direction.equals("N") || direction.equals("S")) {
			return oldX;
		}
		else if(direction.equals("W")) {
			return oldX-1;
		}
		else return oldX+1;
	}
    /**
     * Mirror of newX with y growing southward: N gives row minus one, and any letter other than W,
     * E or N counts as south.
     */
    public int newY(int oldY, String direction) {
		if(direction.equals("W") || direction.equals("E")) {
			return oldY;
		}
		else if(direction.equals("N")) {
			return oldY-1;
		}
		else return oldY+1;
	}
    
    /**
     * The four directions; each dig walks its own shuffled copy.
     */
    List<String> directions=new LinkedList<String>();
   
	public Maze(int width, int height) {
		this.width = width;
		this.height = height;
		
        // Cells are indexed grid[x][y], with x across the width and y down the height, matching
        // every loop and renderer below.
        this.setGrid( new Cell[width][height]);
        
        //init all cells as unvisited
        for (int i=0; i< width; i++){
        	for (int j=0; j< height; j++){
        		getGrid()[i][j]=new Cell();
        	}
        }
        //start digging
        directions.add("N");
        directions.add("S");
        directions.add("W");
        directions.add("E");
        
        Random chaos=new Random();
        // A zero width or height makes nextInt throw. Recursion can go width*height calls deep,
        // so the dig runs in its own thread with 1 KB of stack for each cell.
        int startX=chaos.nextInt(width);
        int startY=chaos.nextInt(height);
        // The null result lets get() wait for the void dig and rethrow any failure, including a
        // StackOverflowError, as an ExecutionException.
        FutureTask<Void> dig=new FutureTask<Void>(()->digPassages(startX,startY), null);
        // For a 100 by 100 maze this asks for 1024*10000 bytes, about 10 MB; the JVM may treat the
        // stack size only as a hint.
        new Thread(null, dig, "dig", 1024L*width*height).start();
        try {
        	// The constructor blocks until the dig ends, so a returned Maze always has its
        	// passages.
        	dig.get();
        } catch (InterruptedException | ExecutionException e) {
        	throw new IllegalStateException(e);
        }
	}

	/**
	 * Tries the four directions in random order, opens the wall into each in-bounds neighbour that
	 * is still unvisited when tried, and recurses from there. The check runs inside the loop
	 * because deeper recursion may already have reached a later neighbour.
	 */
	private void digPassages(int fromX, int fromY) {
		// Each call shuffles its own copy, so the shared list and the loops of callers higher up
		// stay undisturbed.
		List<String> shuffled=new LinkedList<String>(directions);
		Collections.shuffle(shuffled);
		for(String direction:shuffled) {
			int newX=newX(fromX, direction);
			int newY=newY(fromY, direction);
			if(newX>=0 && newX < width && newY >=0 && newY < height && getGrid()[newX][newY].isUnvisited()) {
				// Traces print only when DEBUG exceeds 2, so with DEBUG at 2 they are off.
				if(DEBUG >2) System.out.println("digging "+direction+" from "+fromX+","+fromY+" to "+newX+","+newY);
				digPassage(fromX,fromY,newX,newY);
				if(DEBUG >2) print();
				digPassages(newX,newY);
			}
		}
	}
	/**
	 * Sets the matching flags on both cells, so the two sides of a wall always agree; for
	 * neighbouring cells exactly one of the four tests holds.
	 */
	private void digPassage(int fromX, int fromY, int toX, int toY) {
		if(toY < fromY) {
			getGrid()[fromX][fromY].nConnection=true;
			getGrid()[toX][toY].sConnection=true;
			if(DEBUG >3) System.out.println("digged N from "+fromX+","+fromY+" to "+toX+","+toY);
		}
		if(toY > fromY) {
			getGrid()[fromX][fromY].sConnection=true;
			getGrid()[toX][toY].nConnection=true;
			if(DEBUG >3) System.out.println("digged S from "+fromX+","+fromY+" to "+toX+","+toY);
		}
		if(toX < fromX) {
			getGrid()[fromX][fromY].wConnection=true;
			getGrid()[toX][toY].eConnection=true;
			if(DEBUG >3) System.out.println("digged W from "+fromX+","+fromY+" to "+toX+","+toY);
		}
		if(toX > fromX) {
			getGrid()[fromX][fromY].eConnection=true;
			getGrid()[toX][toY].wConnection=true;
			if(DEBUG >3) System.out.println("digged E from "+fromX+","+fromY+" to "+toX+","+toY);
		}				
	}
	
	/**
	 * Reads only the current cell's flag, which matches the neighbour's side; an edge cell never
	 * gets an outward flag, so a true result always points inside the grid. Unknown letters give
	 * false.
	 */
	public boolean movePossible(int fromX, int fromY, String direction) {
		if(direction.equals("N")) return getGrid()[fromX][fromY].nConnection;
		else if(direction.equals("S")) return getGrid()[fromX][fromY].sConnection;
		else if(direction.equals("W")) return getGrid()[fromX][fromY].wConnection;
		else if(direction.equals("E")) return getGrid()[fromX][fromY].eConnection;
		else return false;
	}
	
	/**
	 * Does no wall or bounds check of its own; asking movePossible first keeps the target inside
	 * the grid.
	 */
	public void move(int fromX, int fromY, String direction) {
		getGrid()[newX(fromX, direction)][newY(fromY, direction)].setConsoleSymbol(getGrid()[fromX][fromY].getConsoleSymbol());
		getGrid()[fromX][fromY].setConsoleSymbol(' ');
	}
	
	/**
	 * Each cell is three characters, two blanks plus its east wall, so the top border has
	 * 3*width-1 dashes between its corner pluses.
	 */
	public void print() {
		StringBuilder s=new StringBuilder();
		
		//print top border
		s.append("+");
		for(int i=0; i<3*width-1;i++) s.append("-");
		s.append("+\n");
		//print grid
		for(int y=0;y<height;y++) {
			//print row
			s.append("|");
			for(int x=0;x<width;x++) {
				//print cell
				s.append("  ");//cell
				if(getGrid()[x][y].eConnection) s.append(" ");
				else s.append("|");//boundary
			}
			s.append("\n");
			//print south boundaries
			for(int x=0;x<width;x++) {
				s.append("+");//corner
				if(getGrid()[x][y].sConnection) s.append("  ");
				else s.append("--");//boundary
			}
			s.append("|\n");//boundary
		}
		System.out.println(s.toString());
	}
	/**
	 * Cells are four characters wide here, so a label such as 3,4 lines up only while x and y are
	 * single digits.
	 */
	public void printCoord() {
		StringBuilder s=new StringBuilder();
		
		//print top border
		s.append("+");
		for(int i=0; i<4*width-1;i++) s.append("-");
		s.append("+\n");
		//print grid
		for(int y=0;y<height;y++) {
			//print row
			s.append("|");
			for(int x=0;x<width;x++) {
				//print cell
				s.append(x+","+y);//cell
				if(getGrid()[x][y].eConnection) s.append(" ");
				else s.append("|");//boundary
			}
			s.append("\n");
			//print south boundaries
			for(int x=0;x<width;x++) {
				s.append("+");//corner
				if(getGrid()[x][y].sConnection) s.append("   ");
				else s.append("---");//boundary
			}
			s.append("|\n");//boundary
		}
		System.out.println(s.toString());
	}
	/**
	 * Builds cells from printE and printS so each shows its console symbol; with two characters
	 * per cell the top border has 2*width-1 dashes.
	 */
	public void printConsole() {
		StringBuilder s=new StringBuilder();
		
		//print top border
		s.append("+");
		for(int i=0; i<2*width-1;i++) s.append("-");
		s.append("+\n");
		//print grid
		for(int y=0;y<height;y++) {
			//print row
			s.append("|");
			for(int x=0;x<width;x++) {
				//print cell
				s.append(getGrid()[x][y].printE());
			}
			s.append("\n|");
			//print south boundaries
			for(int x=0;x<width;x++) {
				s.append(getGrid()[x][y].printS());
			}
			s.append("\n");
		}
		System.out.println(s.toString());		
	}

	/**
	 * Neighbouring cells each draw their own side of a shared wall, so inner walls come out two
	 * pixels thick and outer walls one.
	 */
	public BufferedImage getImage(int size, Color wallcolor) {
		BufferedImage result = new BufferedImage(size*width, size*height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = result.getGraphics();
		for(int y=0;y<height;y++) {
			for(int x=0;x<width;x++) {
				g.drawImage(getGrid()[x][y].getImage(size, wallcolor), x*size, y*size, null);
			}
		}
		return result;
	}
	
	public Cell[][] getGrid() {
		return grid;
	}

	public void setGrid(Cell[][] grid) {
		this.grid = grid;
	}

}
