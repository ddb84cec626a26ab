// This class stores general objects in a two dimensional space
public class Discrete2d {
	Object [][] mondo;

	// basic constructor
	public Discrete2d(int sizeX, int sizeY) {
		// The grid is indexed [x][y]. getSizeY reads row 0, so sizeX must be at least 1.
		mondo = new Object[sizeX][sizeY];
	}
	
	// get size of matrix along X axis
	public int getSizeX() {
		return mondo.length;
	}

	// get size of matrix along Y axis
	public int getSizeY() {
		// A grid with zero rows throws ArrayIndexOutOfBoundsException here.
		return mondo[0].length;
	}

	// store an objet in specific position
	public void putObject$atX$Y(Object value, int x, int y) {
		mondo[x][y] = value;
	}

	// get Object in specific position
	public Object getObjectAtX$Y(int x, int y) {
		return mondo[x][y];
	}

}
