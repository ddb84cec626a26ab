package obsazo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Holds the sessions and, for a projected database, a parallel vector of offsets: offset.get(i) is
 * the position in sequenze.get(i) where the search for the next prefix item resumes.
 */
public class Database {
	
	private SP prefisso;
	private Vector sequenze;
	private Vector offset = null;
	boolean isInteger = PrefixSpan.isInteger;
	
//Costruttore Database: questo è il costruttore usato per caricare il database originale.
//Essendo l'unico ad utilizzare la funzione load_vertical, al prefisso verrà passato un valore null, (è comodo 
//però avere un prefisso in quanto ogni seguenza corrisponderà alla sequenza vuota).
	public Database(String fileName) throws Exception{
		sequenze = new Vector();
		// The original database keeps offset null, so get_offset(int) must not be called on it;
		// cercaOffset reads it only when the prefix length is greater than 1.
		offset=null;
		// Only names ending in ".txt" are loaded; any other name leaves the database with no
		// sessions.
		if (fileName.endsWith(".txt"))
			this.load_vertical_ascii(fileName);
	}
	
/*Costruttore Database: questo è il costruttore usato per creare un database proiettato rispetto ad un prefisso
 * e si occuperà di proiettare il database passato in input. Non deve ricercare file ma piuttosto deve solo proiettare
 * il database. Deve creare (come il precedente) le sequenze con i primi occorrimenti del prefisso e gli offset di 
 * conteggio.
 */
	public Database(SP prefisso, Database db){
		this.prefisso=prefisso;
		sequenze = new Vector();                           //inizializzo sequenze, offset.
		offset = new Vector();                  
		this.proiezione(prefisso, db);
	}

	/**
	 * A session is kept only when an offset exists and points inside it. Sequences and offsets are
	 * added in the same step so their indexes stay aligned. The Sessione object is added by
	 * reference, not copied.
	 */
	void proiezione(SP prefisso, Database db){
		int conta = 0;
		TransOffset t=null;
		for(int i=0;i<db.sequenze.size();i++){
			t = this.cercaOffset(prefisso, db, i);
			if((t!=null) && (t.indic_trans<((Sessione)db.sequenze.get(i)).get_numElement())){	
				this.sequenze.addElement(((Sessione)db.sequenze.get(i)));
				offset.addElement(t);
				conta++;
			}
		}
			
	}
	
	
	/**
	 * Returns the position just after the first occurrence of the last item of the prefix's last
	 * itemset, searching from the stored offset. Example: session (1,2)(3) with offset (0,0) and
	 * last item 1 gives (0,1,true); with last item 2 the match is the last item of transaction 0,
	 * so the result is (1,0,false). It returns null when nothing matches or the match is the last
	 * item of the last transaction.
	 */
	TransOffset cercaOffset(SP sp, Database db, int index){
		int trovato=0;
		TransOffset t=null;
		int i=0;
		int k=0;
		int k2=0;
		Sessione s=db.get_sessione(index);
		TransOffset temp;
		if (sp.get_length_SP()>1){ //Poiché abbiamo un sequential pattern non vuoto (length_SP maggiore di 1) i sarà
			//maggiore di zero ed è perciò possibile ricavare l'ultimo offset di s. 
			temp= db.get_offset(index);
			i= temp.indic_trans;
			k2=i;
			k=  temp.indice_item;
		}
//scorro gli elementi del prefisso.
		ItemSet itemSetTemp = (ItemSet) sp.get_item(sp.get_sizeSP()-1); //itemSetTemp è  
		// l'ultimo itemSet del prefisso e non necessariamente l'ultimo inserito.
		int h=0;
//La prima iterazione è unica per la ricerca dell'offset e confronterà l'ultimo elemento del prefisso con l'itemset
// puntato da s.get_item(i).		
		while(i<s.get_numElement() && trovato==0){
			ItemSet itemSetTemp2 = s.get_itemSet(i); 
			// k is the starting item index only in the transaction of the previous offset (k2);
			// every later transaction is searched from item 0.
			if(k2==i){		//In questo caso itemSetTemp è l'ultimo itemSet del prefisso attuale in quanto il k2 è uguale
				//all'indice (i) della transazione trovata nell'iterazione precedente.
				if (!(itemSetTemp.isContained(itemSetTemp2))) h=0;
				else if (k!=0 && itemSetTemp.getLength()==1) //in questo caso stiamo controllando un prefisso di lunghezza 1 quindi 
//se k>0 non possiamo inserirlo per estenderlo, perché il suo offset è già maggiore di k.
					h=0;
				else{
					h=k;
					// The loop stops at the first match because trovato becomes 1, which also ends
					// the outer loop.
					while(h<itemSetTemp2.getLength() && trovato==0){
						if(itemSetTemp2.equals_items(h,itemSetTemp.getItem(itemSetTemp.getLength()-1))){ //in questo caso sappiamo di aver trovato il
							//primo occorrimento in quell'itemSet dell'ultimo elemento del prefisso.
							trovato=1;
						}
						else h++;
					}	
				}
			}
			else if (!(itemSetTemp.isContained(itemSetTemp2))) h=0;
				else{
				h=k;
				while(h<itemSetTemp2.getLength() && trovato==0){
					if(itemSetTemp2.equals_items(h,itemSetTemp.getItem(itemSetTemp.getLength()-1))){ //in questo caso sappiamo di aver trovato il
						//primo occorrimento in quell'itemSet dell'ultimo elemento del prefisso.
						trovato=1;
					}
					else{
						h++;
					}
				}
			}			
			if(trovato==1){ //se è stata trovata una corrispondenza per l'ultimo elemento del prefisso.
				// More items follow in this itemset, so the offset stays inside it and is flagged
				// true.
				if((h+1)<itemSetTemp2.getLength()){
					h++;
					t= new TransOffset(i,h,true);
				}
				else if((i+1)<s.get_numElement()){
					t= new TransOffset(i+1, 0, false); //se l'item che trovo lo trovo in una trans 
					//successiva l'offset avrà i=i+1(con i la riga su cui trovo un elemento del pref.) e l'h sarà sempre zero. 
					//(In particolare l'hitem è falso).
					}
					else{ //devo impostarlo a null in quanto la sessione è stata percorsa tutta, quindi non ci sarà alcun altro offset 
						//all'interno della sessione. 
						t=null;
					}
			}
			else {//se invece non abbiamo trovato alcun elemento nella transazione corrente
			i++;  //incremento l'indice di riga.
			// Clearing k makes the next transaction start from its first item.
			k=0;
			}
		}	
		return t;
	}
	
	/**
	 * One itemset per line: the first number is the session id and the rest are its items.
	 * Consecutive lines with the same id form one session, so a session's lines must be
	 * contiguous. An IOException is only printed and leaves the sessions read so far.
	 */
	void load_vertical_ascii(String fileName){
		
		try{
		FileInputStream f = new FileInputStream(fileName);
		BufferedReader d = new BufferedReader(new InputStreamReader(f));
		StreamTokenizer x =new StreamTokenizer(d);
		
		
		
		boolean primaRiga= true;
		boolean running=false;
		int conta =0;
		
		Vector p= new Vector();
		Vector temp2=new Vector(); 
		int vecchiaSessione=0;
		int sessione=0;
		// Without significant EOL tokens, line ends would be skipped and itemsets could not be
		// separated.
		x.eolIsSignificant(true);
		boolean fine = false;
		do{
			
			int specie = x.nextToken();
			
			switch(specie){
			
				case StreamTokenizer.TT_EOF: fine = true; break;
				case StreamTokenizer.TT_EOL: 
					
					// The boxed type must match isInteger because ItemSet reads the array chosen
					// by that same flag.
					if(!isInteger){
						long[]  temp = new long[p.size()];
						for(int k=0;k<p.size();k++)  
							temp[k] =  ((Long)p.get(k)).longValue();
						temp2.addElement(new ItemSet(temp));
					}
					else{
						int[] temp = new int[p.size()];
						for(int k=0;k<p.size();k++)  
							temp[k] =  ((Integer)p.get(k)).intValue();
						temp2.addElement(new ItemSet(temp));
					} 
					
					
					
					p=new Vector();
					running=false;
					break;
				
				case StreamTokenizer.TT_NUMBER:
					
				    //il primo numero di ogni riga è l'identificativo della sessione
				    if(running==false){
				    	
				    	 vecchiaSessione=sessione;
				    	 // StreamTokenizer gives numbers as double, so ids and items are truncated
				    	 // to integers.
				    	 sessione=(int)x.nval;
				    	 if(primaRiga){
				    		vecchiaSessione=sessione;
				    	 	primaRiga=false;
				    	 }
				    	 else if(sessione!=vecchiaSessione){
				    		 ItemSet[] temp = new ItemSet[temp2.size()];
				    		 for(int k=0;k<temp2.size();k++) 
				    			 temp[k] =  ((ItemSet)temp2.get(k));
				    		 sequenze.addElement(new Sessione(vecchiaSessione,temp));
				    		 temp2=new Vector();
				    	 }			 
				    }
				    else{
				    	if(!isInteger) p.addElement(new Long((long)x.nval));
				    	else p.addElement(new Integer((int)x.nval));
				    	conta++;
				    }
				    	 
				     running=true;
				    	 break;
			}
		}while(!fine);
	
			
			// At end of file the pending line and the last session still have to be flushed,
			// because no id change follows them.
			if(p.size()>0)
			if(!isInteger){	
					long[]  temp = new long[p.size()];
					for(int k=0;k<p.size();k++)  
						temp[k] =  ((Long)p.get(k)).longValue();
					temp2.addElement(new ItemSet(temp));
			}
			else{	
				int[] temp = new int[p.size()];
				for(int k=0;k<p.size();k++)  {
					System.out.println("p.get(h)" + p.get(k));
					temp[k] =  ((Integer)p.get(k)).intValue();
				}
				temp2.addElement(new ItemSet(temp));
			}
		
					ItemSet[] temp= new ItemSet[temp2.size()];
					for(int k=0;k<temp2.size();k++) 
						temp[k] =  ((ItemSet)temp2.get(k));
					sequenze.addElement(new Sessione(vecchiaSessione,temp));
					temp2= new Vector();
		
		f.close();
		
		}catch(IOException e){System.out.println(" IOException ");}	
	}


	
	//Variante di load_vertical_ascii.
	
	void load_vertical_ascii2(String fileName){
		
		try{
		FileInputStream f = new FileInputStream(fileName);
		BufferedReader d = new BufferedReader(new InputStreamReader(f));
		StreamTokenizer x =new StreamTokenizer(d);
		
		
		
		boolean primaRiga= true;
		boolean running=false;
		int conta =0;
		
		//Si faccia attenzione al fatto che in questa parte si vogliono memorizzare solo 
		//interi.
		
		Vector p= new Vector();
		Vector temp2=new Vector(); 
		int vecchiaSessione=0;
		int sessione=0;
		System.out.println("init");
		x.eolIsSignificant(true);
		boolean fine = false;
		
		x.nextToken();
		
		do{	
			sessione=(int)x.nval;
			
		
			if(!primaRiga && sessione!=vecchiaSessione){
				
				ItemSet[] temp = new ItemSet[temp2.size()];
				for(int k=0;k<temp2.size();k++) 
					temp[k] =  ((ItemSet)temp2.get(k));
				sequenze.addElement(new Sessione(vecchiaSessione,temp));
				temp2=new Vector();
			}
			x.nextToken();
			do{	
				if(!isInteger) p.addElement(new Long((long)x.nval));
				else p.addElement(new Integer((int)x.nval));
			}while(x.nextToken()==x.TT_NUMBER);
			vecchiaSessione=sessione;
			primaRiga=false;
			
			int[] temp = new int[p.size()];
			for(int k=0;k<p.size();k++)  {
				temp[k] =  ((Integer)p.get(k)).intValue();
			}
			temp2.addElement(new ItemSet(temp));
			p=new Vector();
			
		}while(x.nextToken()!=StreamTokenizer.TT_EOF);
	
					ItemSet[] temp=new ItemSet[temp2.size()];
					for(int k=0;k<temp2.size();k++) 
						temp[k] =  ((ItemSet)temp2.get(k));
					sequenze.addElement(new Sessione(vecchiaSessione,temp));
					temp2= new Vector();
		
		f.close();
		
		}catch(IOException e){System.out.println(" IOException ");}	
	}
	
	
	public int get_size(){
		return sequenze.size();
	}
	
	public  Sessione get_sessione(int i){                     
		return (Sessione) sequenze.get(i);
	}
	
	public TransOffset get_offset(int indice){
		// Returns null for an index past the stored offsets.
		if(offset.size()>indice)
			return (TransOffset)offset.get(indice); 
			else return null;
	}
	
	public Vector get_offset(){
		return offset; 
	}
}
