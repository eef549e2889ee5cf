/*
 * Runs a console walk through a maze: the player starts marked '@' at 0,0, and each input line
 * names a direction that is taken only where a passage exists.
 */
package maze;

import java.util.Scanner;

public class Main {

	public static void main(String[] args) {
		int width=10;
		int height=10;
		if(args.length>=2) {
			width=Integer.parseInt(args[0]);
			height=Integer.parseInt(args[1]);
		}
		Maze maze=new Maze(width, height);
		int x=0;
		int y=0;
		maze.getGrid()[x][y].setConsoleSymbol('@');
		maze.printConsole();
		Scanner in=new Scanner(System.in);
		while(in.hasNextLine()) {
			String direction=in.nextLine();
			if(maze.movePossible(x, y, direction)) {
				maze.move(x, y, direction);
				// The tracked position must follow move so that it stays on the cell now holding
				// '@'.
				x=maze.newX(x, direction);
				y=maze.newY(y, direction);
				maze.printConsole();
			}
			else System.out.println("No passage "+direction+" from "+x+","+y);
		}
	}
}
