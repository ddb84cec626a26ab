package obsazo;

/**É una Sessione all'interno del Database: contiene il vettore di item Set*/
public class Sessione {
	
	/**sid identificativo della Sessione*/
	private int sid;

	/**pag è il vettore di ItemSet */
	private ItemSet[] pag;

	/**costruttore con id e vettore di ItemSet*/
	public Sessione(int sid,ItemSet[] s) {
    this.sid = sid;
		this.pag = s;
	}
	
	/**ritorna l'id della Sessione*/
	public int get_sid() {
		return sid;
	}
	
	/**ritorna l'item Set in pag con indice pari a quello passato come parametro*/
	public ItemSet get_itemSet(int indice){ 
		// An index at or past the end gives null instead of an exception; a negative index still
		// throws.
		if(indice < pag.length)	
			return pag[indice];
		else
			return null;
	}
	
	/**ritorna la grandezza del vector-array pag*/
	public int get_numElement(){ 
		return pag.length;
	} 
}
