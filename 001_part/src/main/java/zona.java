/**
 * One grid cell: a land code, 7 for a dataset point, a cluster label written by fly.merge and 0 as
 * mod creates it, the colour of the last bird marked on it, its coordinates printed by toString as
 * px,py, and the point's input index.
 */
public class zona {
	byte color_boid, land; 
	// Land: 
	//	0 none, 
	//	7 punto del dataset, 
	short cluster;
	short px,py;
	boolean clus; // indica la presenza di un cluster
	int ind=0;
	
	public zona(byte color_boid, byte land, short cluster, short px, short py) {
		this.color_boid=color_boid;
		this.land=land;
		this.cluster=cluster;
		this.px=px;
		this.py=py;
		clus=false;
		}
	public void setPres(fly lfly) { 
		color_boid=(byte)lfly.getCol(); 
	}
	
	public void setAss() { 
		color_boid=0; 
	}

	public void setClus(short cluster) {
		this.cluster=cluster; 
	}
	
	public void setLand(byte land) { 
		this.land=land; 
	}
	
	public short getCluster(){return cluster;};
	public byte getLand(){return land;};
	public void pres() {
		clus=true; 
	}
	public void setIndex(int x) { 
		ind=x; 
	}
	
	public int getIndex() { 
		return ind; 
	}
	
	public String toString() { 
		return new StringBuffer().append(px).append(",").append(py).toString(); 
	}
}
