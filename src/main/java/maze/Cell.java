/*
 * Holds the four wall openings of one maze cell and the character shown in it. The digger sets the
 * flags, and the text and image renderers read them. getImage returns a transparent size-by-size
 * image with a wall line on each closed side.
 */
package maze;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Cell {

	boolean nConnection=false;
	boolean sConnection=false;
	boolean wConnection=false;
	boolean eConnection=false;
	
	private char consoleSymbol;
	
	Cell(){
		setConsoleSymbol(' ');
	}
	
	/**
	 * Digging always opens walls in pairs, so a cell reached by the dig has at least one flag set
	 * and stops counting as unvisited.
	 */
	boolean isUnvisited(){
		return !nConnection && !sConnection && !wConnection && !eConnection;
	}
	
	String printE() {
		if(this.eConnection) return getConsoleSymbol()+" ";
		else return getConsoleSymbol()+"|";
	}
	
	String printS() {
		if(this.sConnection) return " +";
		else return "-+";
	}

	public char getConsoleSymbol() {
		return consoleSymbol;
	}

	public void setConsoleSymbol(char consoleSymbol) {
		this.consoleSymbol = consoleSymbol;
	}

	public BufferedImage getImage(int size, Color wallcolor) {
		BufferedImage result = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics g = result.getGraphics();
		g.setColor(wallcolor);
		
		if(!nConnection) {
			g.drawLine(0, 0, size-1, 0);
		}
		if(!sConnection) {
			g.drawLine(0, size-1, size-1, size-1);
		}
		if(!wConnection) {
			g.drawLine(0, 0, 0, size-1);
		}
		if(!eConnection) {
			g.drawLine(size-1, 0, size-1, size-1);
		}
		return result;
	}
}
