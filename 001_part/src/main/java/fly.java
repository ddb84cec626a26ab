/*
 * Runs one bird of a flocking-based clustering on a shared Discrete2d grid of zona cells. Each
 * iteration the driver calls coloraz to count nearby land cells and set colour and speed, then
 * calcola_dir with a neighbour list to blend separation, cohesion and alignment into an integer
 * heading in degrees, then move, which either steps the bird with wrap-around or respawns it
 * through generateBoid. merge spreads a cluster label over the land cells around a dense bird.
 */
import java.util.Iterator;
import java.util.List;
import java.util.Random;

// Fly class! - ergo: each sparrow!
public class fly implements Cloneable {
	double posx, posy;
	int id;
	int mindist, maxlife, density, radius;
	int speed, age=0;
	int dir;
	Discrete2d mondo;
	/**
	 * Colour set by coloraz from the land count: 2 dense, 3 medium, 5 sparse, 1 no land; it
	 * selects the flocking rules applied and how move relocates the bird.
	 */
	int col;
	int contaclus;
	Random r;
	boolean separation, coesion, allign;

	// basic function
	public fly(Discrete2d mondo, double posx, double posy, int dir, int speed, int id, int col, boolean separation, boolean coesion, boolean allign, int maxlife, int radius, int mindist, int density) {
		this.col = col;
		this.id = id;
		this.dir = dir;
		this.speed=speed;
		this.posx = posx;
		this.posy = posy;
		this.mondo = mondo;
		this.separation=separation;
		this.coesion=coesion;
		this.allign=allign;
		this.maxlife=maxlife;
		this.radius=radius;
		this.mindist=mindist;
		this.density=density;
		r = new Random(6546544);
	}
	
	// get position in the X axis
	public double getPosX(){
		return posx;
	}
	
	// get position in the Y axis
	public double getPosY(){
		return posy;
	}
	
	// set position
	public void setPos(double posx, double posy){
		this.posx=posx;
		this.posy=posy;
	}

	// get heading
	public int getDir(){
		return dir;
	}
	
	// set heading
	public void setDir(int dir){
		this.dir=dir;
	}

	// get speed
	public int getSpeed(){
		return speed;
	}
	
	// reset age of fly
	public void setAge(){
		age=0;
	}
	
	// get unique id of fly
	public int getID(){
		return id;
	}

	// get color of fly
	public int getCol(){
		return col;
	}
	
	// get density (number of land cells within radius)
	public int getDens(){
		return contaclus;
	}
	
	// copy fly!
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	// calculates distance between two flies!
	public double distanza(fly lfly) {
		return Math.sqrt((lfly.getPosX()-this.posx)*(lfly.getPosX()-this.posx)+(lfly.getPosY()-this.posy)*(lfly.getPosY()-this.posy));
	}
	
	// calculates new heading according to neighbours
	public void calcola_dir(List list){
		int somcos=0, corsin=0, corcos=0, i=1, corre=0;
		int dir=this.dir;
		double xcalc=0, ycalc=0, xsep=0, ysep=0, xcoh=0, ycoh=0, ali=0, ang=0;
		double valx = Math.cos(this.dir*Math.PI/180);
		double valy = Math.sin(this.dir*Math.PI/180);

		fly lfly;
		for(Iterator i2 = list.iterator(); i2.hasNext();) {
			lfly = (fly) i2.next();
			// Bearing from this bird to the neighbour in degrees 0 to 360, from atan plus a
			// quadrant fix: a neighbour at offset (-1,-1) gives atan(1)=45, and since it lies
			// below, 45+180=225; a nearly zero x offset gives 90 above and 270 otherwise.
			if (Math.abs(lfly.getPosX()-this.posx) > 0.0000000001 )
			{ ang=Math.atan((lfly.getPosY()-this.posy)/(lfly.getPosX()-this.posx));
			if (ang> 0) {if (lfly.getPosY()<this.posy) ang=ang*180/Math.PI+180; else ang=ang*180/Math.PI;}
			if (ang<0) if (lfly.getPosY()<this.posy) ang=ang*180/Math.PI+360; else ang=ang*180/Math.PI+(180);
			if (ang==0) if(lfly.getPosX()<this.posx) ang=180;
			else ang=0;
			}
			else {if (lfly.getPosY()>this.posy) ang = 90;
			else ang=270;
			}
			
			// Separation pushes away from close neighbours except colour 3; the blocks below pull
			// toward far colour 2 or 3 neighbours, push away from far colour 1 ones, and align
			// with far ones not of colour 5.
			if ((distanza(lfly)<=mindist) && (separation) && (lfly.getCol()!=3) ) {
				xsep = xsep + (Math.cos((((ang+180)%360))*Math.PI/180));
				ysep = ysep + (Math.sin((((ang+180)%360))*Math.PI/180));
				somcos++;
				}
			
			if ((distanza(lfly)>mindist) && (coesion) && (lfly.getCol()==2 || lfly.getCol()==3) ) {
				xcoh = xcoh + (Math.cos((ang)*Math.PI/180));
				ycoh = ycoh + (Math.sin((ang)*Math.PI/180));
				corcos=1; 
				}

			if ( (distanza(lfly) > mindist) && (allign)  && (lfly.getCol()!=5 ) ) {
				valx = valx + (Math.cos((lfly.getDir())*Math.PI/180));
				valy = valy + (Math.sin((lfly.getDir())*Math.PI/180));
				corsin=1;
				i++;
				}
			
			if ( (distanza(lfly) > mindist) && (coesion) && (lfly.getCol()==1)  ) {
				xcoh = xcoh + (Math.cos((((ang+180)%360))*Math.PI/180));
				ycoh = ycoh + (Math.sin((((ang+180)%360))*Math.PI/180));
				corcos=1;
				}
			}
		if (somcos>0) {xcalc=xcalc+xsep;
			ycalc=ycalc+ysep;
			corre++;
		}
		
		if (corcos>0) {xcalc=xcalc+xcoh;
			ycalc=ycalc+ycoh;
			corre++;
		}
		if (corsin>0) {xcalc=xcalc+valx;
			ycalc=ycalc+valy;
			corre++;
		}
		// Only sums that got input are added, so with no qualifying neighbour setDir is skipped
		// and the heading stays as it was.
		if (corre>0) {
			if (Math.abs(xcalc) > 0.00000000001)
				{dir=(int) (Math.atan(ycalc/xcalc)*180/Math.PI);
				if (dir<0){
					if (xcalc > 0) dir=360+dir;
					else dir=dir+180;
					}
				else if (dir>0){
					if (xcalc <0) dir=dir+180;
					else dir=dir;
					}
				if (dir==0){ 
					if (xcalc>0) dir=0;
					else dir=180;
					}
				 }
			else  
				{if (Math.abs(ycalc) < 0.000000001) {		dir=this.dir+r.nextInt(30)-30;}
				// When the summed vector is nearly vertical and not near zero, the heading becomes 90
				// if ycalc>0 and 270 otherwise.
				else if (ycalc>0) dir=90; else dir=270;
				}
		setDir(dir);
		}
	}

	// generate a new fly in space according to its color
	public void generateBoid(){
		int newposx, newposy;
		age=0;
		// White birds jump to any random cell, red ones hop within 4 cells of where they are, and
		// other colours, reached from move only once aged out, clear their old cell's marker first
		// and jump anywhere.
		if (this.col==1) {newposx=r.nextInt(mondo.getSizeX());
		newposy=r.nextInt(mondo.getSizeY());
		}
		else if (this.col==2) {newposx=Math.floorMod((int)posx+(r.nextInt(9)-4), mondo.getSizeX());
			newposy=Math.floorMod((int)posy+(r.nextInt(9)-4), mondo.getSizeY());
			}
		else {((zona) mondo.getObjectAtX$Y((int)posx, (int)posy)).setAss();
			newposx=r.nextInt(mondo.getSizeX());
			newposy=r.nextInt(mondo.getSizeY());
		}
		((zona) mondo.getObjectAtX$Y(newposx, newposy)).setPres(this);
		setPos(newposx, newposy);
	}
	
	// attempt to detect cluster structure according to density
	public void coloraz() {
		int limitesupx, limiteinfx;
		int limitesupy, limiteinfy;
		contaclus=0; 

		// Square of side 2*radius+1 around the cell, clipped at the grid edges without wrapping;
		// the circle test below keeps cells closer than radius.
		limiteinfx=(int)posx-radius;
		if (limiteinfx<0) limiteinfx=0;
		limitesupx=(int)posx+radius;
		if (limitesupx>=mondo.getSizeX()) limitesupx=mondo.getSizeX()-1;
		limiteinfy=(int)posy-radius;
		if (limiteinfy<0) limiteinfy=0;
		limitesupy=(int)posy+radius;
		if (limitesupy>=mondo.getSizeY()) limitesupy = mondo.getSizeY()-1;
	
		
		for (int cx=limiteinfx; cx<=limitesupx; cx++) {
			for (int cy=limiteinfy; cy<=limitesupy; cy++) { 
				if (Math.sqrt((cx-posx)*(cx-posx)+(cy-posy)*(cy-posy))<radius)
				if (((zona) mondo.getObjectAtX$Y(cx,cy)).getLand()!=0) { 
					contaclus++;
			}
		}
		}
		
		// With density 19, density/4 is 4: over 19 land cells gives colour 2, 5 to 19 gives 3 at
		// speed 2, 1 to 4 gives 5 at speed 3, none gives 1; only colours 2 and 1 mark the current
		// cell.
		if (contaclus>density) {
			col=2;
			((zona) mondo.getObjectAtX$Y((int)posx, (int)posy)).setPres(this);
		}  
		else if ((contaclus>density/4) && (contaclus<=density)) {
			col=3; speed=2;
		} 
		else if ((contaclus>0) && (contaclus<=density/4)){ col=5; speed=3;} 
		else if (true) {
			col=1; ((zona) mondo.getObjectAtX$Y((int)posx, (int)posy)).setPres(this);
		}
		
	}
	
	// labels the land cells around the fly with a cluster number
	public boolean merge(short valcluster) {
		boolean cre=false;
		// Sentinel above any label read; if it survives the search no labelled cell lies in the
		// circle, so valcluster is used and true tells the caller to advance its counter.
		short mincluster=20000;
		int limiteinfx=(int)posx-radius;
		int limitesupx=(int)posx+radius;
		int limiteinfy=(int)posy-radius;
		int limitesupy=(int)posy+radius;

		if (limiteinfx<0) limiteinfx=0;
		if (limitesupx>=mondo.getSizeX()) limitesupx=mondo.getSizeX()-1;
		if (limiteinfy<0) limiteinfy=0;
		if (limitesupy>=mondo.getSizeY()) limitesupy=mondo.getSizeY()-1;
		
		for (int cx=limiteinfx; cx<=limitesupx; cx++ ) {
			 for (int cy=limiteinfy; cy<=limitesupy; cy++) {
			 if (Math.sqrt((cx-posx)*(cx-posx)+(cy-posy)*(cy-posy))<radius)
				if ((((zona) mondo.getObjectAtX$Y(cx,cy)).getCluster()!=0) && (((zona) mondo.getObjectAtX$Y(cx,cy)).getCluster()<mincluster)) 
				   mincluster=((zona) mondo.getObjectAtX$Y(cx,cy)).getCluster();
		}
		}
		if (mincluster==20000) {
			mincluster = valcluster;
			cre=true;
		}
		
		// This pass covers the whole clipped square, not only the circle, and overwrites the label
		// of every land cell in it.
		for (int cx=limiteinfx; cx<=limitesupx; cx++) {
			 for (int cy=limiteinfy; cy<=limitesupy; cy++) {
			 if (((zona) mondo.getObjectAtX$Y(cx,cy)).getLand() !=0) {
				((zona) mondo.getObjectAtX$Y(cx,cy)).setClus(mincluster);
				((zona) mondo.getObjectAtX$Y(cx,cy)).pres();
		}
		}
		}

		return cre;
		
	}

	// calculate new position
	public void move(){
		if ((this.col==1) || (this.col==2)) // red or white
			{generateBoid(); // generate boid
			}
		else {
		if (age >= maxlife) // remove boid (age exceeds max life) -- generate it in another position
			{generateBoid();
			}
		else {
			double newposx, newposy;
			// Adding the grid size before the modulo keeps the result non-negative while a step is
			// shorter than the grid: posx 0.5, speed 2, heading 180 on a 50-wide grid gives
			// 0.5-2+50 = 48.5.
			newposx = posx + (speed*Math.cos(dir*Math.PI/180) + mondo.getSizeX()); //new X position
			newposy = (posy + (speed*Math.sin(dir*Math.PI/180) + mondo.getSizeY())); //new Y position
			newposx = newposx % mondo.getSizeX();
			newposy = newposy % mondo.getSizeY();
			((zona) mondo.getObjectAtX$Y((int)posx, (int)posy)).setAss();
			((zona) mondo.getObjectAtX$Y((int)newposx, (int)newposy)).setPres(this);
			age = age+1; // increment age
			setPos(newposx, newposy);
			}
		}
	}

}
