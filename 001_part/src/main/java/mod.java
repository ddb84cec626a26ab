/*
 * Drives the clustering: run reads a file of x,y points twice, first to size the grid from the
 * largest rounded coordinates, then to mark each point's cell as land, places numbird birds at
 * random cells, opens the output and loops. Each iteration colours the birds, snapshots red and
 * white ones, steers every bird from its neighbours, moves them, spreads cluster labels from red
 * snapshots and advances time; control ends the loop after num_iterazioni and writes every
 * labelled cell with a cluster index.
 */
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

public class mod {
// parametri
public int num_iterazioni=200; // numero di iterazioni
public int numbird=100; // numero uccelli
public int time=0; // tempo
public int maxlife=50; // vita massima
public int radius=9;
public int maxdist=6;
public int mindist=2; //separazione
public int density=19; // soglia di densità

/**
 * lista holds the live birds; listaRED and listaWHITE receive clones each iteration and nothing in
 * this class empties them, so they keep every snapshot.
 */
LinkedList lista, lis_vic, listaRED, listaWHITE, totalist;
LinkedList [] listacluster2;
LinkedList listacluster=new LinkedList();
Iterator m;
Iterator z,hred,hwhite, i, imov, b, nn;
Discrete2d mondo;
fly fx;
int colore=0; //colore degli uccelli
int sum;
int contaland=0, count=1;
int SizeX,SizeY;
byte coland;
short num;
short colclas;
short globalcor=0;
boolean separation=true, coesion=true, allign=true;
boolean controlla=true;
String foutput="";
String dataset="";
Random r;
PrintStream ps=null;

public void imp_dataset(String dataset) {this.dataset=dataset;}
public void imp_iteraz(int num_iterazioni) {this.num_iterazioni=num_iterazioni;}
public void imp_numbird(int numbird) {this.numbird=numbird;}
public void imp_density(int density) {this.density=density;}
public void imp_radius(int radius) {this.radius=radius;}
public void imp_file(String foutput) {this.foutput=foutput;}


	public mod() { 
		}

	public void run() {
try {
		BufferedReader ins = new BufferedReader(new FileReader(dataset));
		String s="";
		int found = 0;
		// If the file has no @data line, readLine returns null at the end, the tokenizer throws
		// and the catch exits with status 1.
		while (found == 0) //skip the header up to @data
{
	s =ins.readLine();
	StringTokenizer st = new StringTokenizer(s," ");
	if (st.hasMoreTokens()){
		if (st.nextToken().equals("@data"))
		found = 1;
	}
}
		for ( s =ins.readLine(); s != null; s=ins.readLine()) {
			if (s.equals("%")) break;
			StringTokenizer st = new StringTokenizer(s,",");
			if (st.hasMoreTokens()) {
				String num1 = st.nextToken();
				if (st.hasMoreTokens()) {
					String num2 = st.nextToken();					
					int nx=(int)(Math.round(new Double (num1).doubleValue()));
					int nyy=(int)(Math.round(new Double (num2).doubleValue()));
					// Only maxima are kept, so points 3,7 and 10,2 give SizeX 10 and SizeY 7, and
					// the grid below is 11 by 8 to hold index 10 and 7.
					if (nx>SizeX) 
						SizeX=nx;
					if (nyy>SizeY) 
						SizeY=nyy;
					}
				else { 
					System.out.println("No more tokens:" + s);
				}
			}
		}
		ins.close();
	}
	catch (Exception e){ 
		System.out.println(e.toString());
		System.exit(1);
	};
	r=new Random(6543654);
		mondo = new Discrete2d(SizeX+1,SizeY+1);
		lista=new LinkedList(); 
		listaRED=new LinkedList(); 
		listaWHITE=new LinkedList(); 
		for (int i=0; i<mondo.getSizeX(); i++)
			for (int j=0; j<mondo.getSizeY(); j++) {
				mondo.putObject$atX$Y(new zona((byte)0,(byte)0,(short)0,(short)i,(short)j),i,j);
			}
		
		
		try {
				BufferedReader ins = new BufferedReader(new FileReader(dataset));
				String s="";
				int found = 0;
				while (found == 0) //skip the header up to @data
		{
			s =ins.readLine();
			StringTokenizer st = new StringTokenizer(s," ");
			if (st.hasMoreTokens()){
				if (st.nextToken().equals("@data"))
				found = 1;
			}
			}
				for ( s =ins.readLine(); s != null; s=ins.readLine()) {
					if (s.equals("%")) break;
					StringTokenizer st = new StringTokenizer(s,",");
					if (st.hasMoreTokens()) {
						String num1 = st.nextToken();
						// Unlike the first pass, a line with a single value throws here and ends
						// the program through the catch.
						String num2 = st.nextToken();					
						int nx=(int)(Math.round(new Double (num1).doubleValue())); // La posizione x,y nella lista converte in int
						int nyy=(int)(Math.round(new Double (num2).doubleValue()));
						zona lzona=((zona) mondo.getObjectAtX$Y(nx, nyy));
						lzona.setLand((byte)7);
						// Indices run from 1 in file order, leaving 0 for cells that are not
						// points.
						lzona.setIndex(count);
						count++;
						}
					else { 
						System.out.println("No more tokens:" + s);
					}
				}
				ins.close();
			}
			catch (Exception e){ 
				System.out.println("Error in reading land");
				System.exit(1);
			};

		int nextx, nexty;
		int nextdir;

		// Birds get ids 1..numbird, a random cell and heading, speed 2 and colour 0 until their
		// first coloraz.
		for (int i=1; i<=numbird; i++){ // uccelli iniziali
				nextx=r.nextInt(mondo.getSizeX());
				nexty=r.nextInt(mondo.getSizeY());
				nextdir=r.nextInt(360);
			fx=(new fly(mondo, nextx, nexty, nextdir, 2, i, colore, separation, coesion, allign,maxlife,radius,mindist,density)); //2 velocità costante
			lista.add(fx);
			((zona) mondo.getObjectAtX$Y(nextx, nexty)).setPres(fx);
			}
		try {
		FileOutputStream prova = new FileOutputStream(foutput);  
	    ps = new PrintStream(prova); }
		catch (Exception e) { System.out.println("ERROR");
			System.exit(1);
		}
		System.out.print("Wait.");
		// Colouring runs first so the snapshots and flocking rules see this iteration's colours;
		// an exception while cloning is ignored.
		while (controlla) { // fino a che non si raggiunge il numero di iterazioni impostate --> chiama la fine a control()
		color_boid();
		try {crealistaRW();} catch(Exception e) { }
		dir_flock();	// cambia la direzione di movimento
		move_bird(); 	// muove gli uccelli
        merge_color();	// dopo aver individuato il cluster lo colora
		incr_time();	// aumenta di un'unità il tempo
		control(); 		// controlla se il numero di iterazioni è stato raggiunto
		}
	}
	
	public void control() { // valuta la fine dell'algoritmo
		if (time>=num_iterazioni) 
		{		
			controlla=false;
			for (int i=0; i<=mondo.getSizeX()-1; i++)
		for (int j=0;  j<=mondo.getSizeY()-1; j++)
	
			{
			short friend;
			// Distinct non-zero labels are collected in grid scan order; 0 marks an unlabelled
			// cell.
			if (((friend=((zona) mondo.getObjectAtX$Y(i,j)).getCluster())!=0) && (!listacluster.contains(new Short(friend))))
					listacluster.add(new Short(friend));
			}
		
		Iterator k=listacluster.listIterator(0);
		int i=0;
		// listacluster2[i] gathers every cell carrying the i-th label found.
		listacluster2=new LinkedList[listacluster.size()];
		while (k.hasNext()) {
		short c;	
		short j=0;
		c=((Short) k.next()).shortValue();
		listacluster2[i]=new LinkedList();
		for (int l=0; l<=mondo.getSizeX()-1; l++)
			for (int m=0; m<=mondo.getSizeY()-1; m++)
				if (((zona) mondo.getObjectAtX$Y(l,m)).getCluster()==c){
					j++;
					listacluster2[i].add(mondo.getObjectAtX$Y(l,m));
				}
			i++;
		}

		try {
			 ps.println("@relation prova");
	    	 ps.println("");
	    	 ps.println("@attribute x numeric");
	    	 ps.println("@attribute y numeric");
	    	 ps.println("@attribute cluster_number numeric");
	    	 ps.println("");
	    	 ps.println("@data");
			 } catch (Exception err) { System.out.println("Err. dati"); }
		
		for (int h=0; h<listacluster2.length; h++) {
			Iterator ks=listacluster2[h].listIterator(0);
				try {
		    		while(ks.hasNext()) {
					ps.print (((zona)ks.next())+",");
					// Each line is the cell's px,py followed by the label's position in
					// listacluster, not the label itself: if labels 5 and 2 were found in that
					// order, cells labelled 5 get 0.
					ps.println (h); } }
					catch(Exception err) { System.out.println("Err. in scrittura"); }
		}
			System.out.println("OK");
			System.out.println("Clustering Performed");
			ps.close();

				}
	}
	
	/**
	 * Neighbours within maxdist of lfly, drawn from the live birds and from both snapshot lists,
	 * skipping lfly itself (fly keeps identity equals) and objects already added.
	 */
	public List calc_vicini(fly lfly){
		lis_vic=new LinkedList();
		z=lista.listIterator(0);
		hred=listaRED.listIterator(0);
		hwhite=listaWHITE.listIterator(0);
		
		while (z.hasNext()) {
			fly lfly1=(fly)z.next();
			if ( (lfly.distanza(lfly1) 	<= 	maxdist) && (!lfly.equals(lfly1)) && (!lis_vic.contains(lfly1)) ) {
				lis_vic.add(lfly1);
			}
		}
			
		while (hred.hasNext()) {
			fly lfly1=(fly)hred.next();
			if((lfly.distanza(lfly1) <= maxdist) && (!lfly.equals(lfly1)) && (!lis_vic.contains(lfly1)))
				{
				lis_vic.add(lfly1);
			}
		}
			
		while (hwhite.hasNext()) {
			fly lfly1=(fly)hwhite.next();
			if ((lfly.distanza(lfly1) <= maxdist) && (!lfly.equals(lfly1)) && (!lis_vic.contains(lfly1))) {
				lis_vic.add(lfly1);
			}
		}
		return lis_vic;
	}
	
	public void merge_color(){ 
		b=listaRED.listIterator(0);
		   while (b.hasNext()) {
			   fly lfly=(fly)b.next();
			   if (lfly.getCol()==2) {
				   // merge returns true only when it started a new label, so globalcor advances
				   // once per new cluster; every red snapshot so far is revisited at its cloned
				   // position.
				   if (lfly.merge(globalcor)) globalcor++;  
			   }
		   }
	}
	
	public void dir_flock(){ 
		i=lista.listIterator(0);
		while(i.hasNext()){
			fly lfly=(fly)i.next();
			lfly.calcola_dir(calc_vicini(lfly));
		}
	}
	
	public void color_boid(){
		m=lista.listIterator(0);
		while(m.hasNext()){
			fly lfly=(fly)m.next();
			lfly.coloraz();
		}
	}
	
	/**
	 * Clones are shallow copies: they share the grid and Random but keep this moment's position
	 * and colour while the originals move on.
	 */
	public void crealistaRW() throws CloneNotSupportedException{ 
		nn=lista.listIterator(0);
		while(nn.hasNext()){
			fly lfly=(fly)nn.next();
			if (lfly.getCol()==2) {
				listaRED.add(lfly.clone());}
			else if (lfly.getCol()==1) 
				{ listaWHITE.add(lfly.clone());}
		} 
	}
	
	public void move_bird(){
		imov=lista.listIterator(0);
		while(imov.hasNext()){
			fly lfly=(fly)imov.next();
			lfly.move();
		}
	}
	
	public void incr_time() {
		time++;
		System.out.print(".");
	}

	public Discrete2d getW(){
		return mondo;
	}
	public int getTime(){
		return time;
	}
	
	public int numRossi() {
		return listaRED.size();
	} 

}
