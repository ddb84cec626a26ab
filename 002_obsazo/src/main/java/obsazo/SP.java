package obsazo;

import java.util.Vector;

/**Rappresenta le Sequence Pattern (SP), cioè una lista di item Set:<br>
 * sp: [item Set1, item Set2 , ...]<br>
 * sp est un vector di item Set:<br>
 *<li>add_item_SP((Long)value,boolean) se il boolean è true aggiunge value all'ultimo item Set,
 * altrimenti crea un nuovo item Set contenente il value (usato dalla
 * classe PrefixSpanThread)<br>
 *<li>get_item(int) ritorna l'item Set all'indice uguale a quello passato in input<br>
 *<li>myClone() ritorna un clone dell'oggetto sp<br>
 *<li>anOtherClone() ritorna un clone dell'oggetto sp ma svuotato dell'ultimo item Set<br>
 *<li>get_sizeSP() ritorna la grandezza del vector che rappresenta lo sp (numero di item Set contenuti)<br>
 *<li>get_length_SP() ritorna la lunghezza dello sp, cioè la somma delle lunghezze degli item Set
 * contenuti nel vector<br>
 *<li>isContained(SP) ritorna -1 se non c'è containment, 0 se l'SP ricevuto in input è contenuto
 * in quello che riceve la chiamata, 1 se l'SP che riceve la chiamata è contenuto in quello ricevuto in input<br>
 *<li>isBiggerThan(SP) Dato l'sp[this], ritorna true se sp[this] ha un numero maggiore di item Set
 * oppure, a parità di item Set, un numero maggiore o uguale di item<br>
 *<br>
 * @see SP
 *
 * @see #isContained(SP)
 *
 * @see #isBiggerThan(SP)
 *
 * @see #get_sizeSP()
 *
 * @see #get_item(int)
 *
 */

public class SP {

  /**
   * List of ItemSet objects, one per itemset of the pattern, in sequence order.
   */
  private Vector sp;
  /**
   * Set by setSupSP; the constructors taking arguments leave it at 0.
   */
  private int sup;

  /**costruttore di default*/
  public SP(){
    sp = new Vector();
    sup=0;
  }

  /**crea un SP contenente il solo itemSet*/
  public SP(ItemSet itemSetin){
    sp = new Vector();
    sp.addElement(itemSetin);
  }

  /**se OK aggiunge value all'ultimo item Set,
   * altrimenti crea un nuovo item Set contenente il value
   * (usato dalla classe PrefixSpanThread)*/
  public void add_item_SP(Long value, boolean OK){
    // With OK true the SP must already hold an itemset, since lastElement() throws on an empty
    // Vector.
    if(OK){
     ItemSet element;
     element=(ItemSet)sp.lastElement();
     element.add_item_itemSet(value);
     sp.setElementAt(element,sp.size()-1);
   }
    else{
      sp.addElement(new ItemSet(value));
    }
  }

  public void add_item_SP(Integer value, boolean OK){
    if(OK){
     ItemSet element;
     element=(ItemSet)sp.lastElement();
     element.add_item_ItemSet(value);
     sp.setElementAt(element,sp.size()-1);
   }
    else{
      sp.addElement(new ItemSet(value));
    }
  }

  /**costruttore senza controllo su vector*/
  public SP(Vector vectinput){
    // The vector is kept by reference, so later changes made through it show in this SP.
    sp = vectinput;
  }

  /** imposta il support dell'SP (usato nell'algoritmo)*/
  public void setSupSP(int i){
    sup = i;
  }

  public int getSupSP(){
    return sup;
  }



  public boolean isEqual(SP spin){
      if(get_length_SP()!=spin.get_length_SP())
          return false;
      for(int i=0;i<spin.get_sizeSP();i++){
        // Total lengths are compared first, then itemsets pairwise over spin's count.
        if (! ((ItemSet)get_item(i)).myEquals((ItemSet)spin.get_item(i))) {
            return false;
        }
      }

      return true;
  }

  /**Dati 2 Sequential Pattern ritorna 1 se il primo è contenuto nel secondo,
   * 0 se il secondo è contenuto nel primo (o sono uguali), -1 se non c'è containment*/
  public int isContained(SP spin){
    SP sp1;
    SP sp2;
    int flag=0;
    int integer = 0;
    int i=0;

    // The larger pattern becomes sp1; flag records which side that was, so 0 means spin is in this
    // and 1 the reverse.
    if(isBiggerThan(spin)){//vuol dire controllo quanti item di sp2 sono contenuti in sp1
      sp1=this;
      sp2=spin;
      flag=0;
    }
    else{
      sp1=spin;
      sp2=this;
      flag=1;
    }
    while (i<sp1.get_sizeSP()) {
      // Ordered greedy match: each itemset of sp2 must be matched by a later itemset of sp1 than
      // the previous match.
      if(((ItemSet)sp2.get_item(integer)).isContained((ItemSet)sp1.get_item(i))){
        integer++;
        if(integer==sp2.get_sizeSP())
          return flag;
      }
      i++;
    }
    return -1;
  }

  /**Dato l'sp[this], ritorna true se sp[this] ha un numero maggiore di item Set
   * oppure, a parità di item Set, un numero maggiore o uguale di item*/
  public boolean isBiggerThan(SP spin){
    int length1=0,length2=0;
    // Mode read through a fresh PrefixSpanThread, which copies PrefixSpan.isInteger.
    boolean isInteger = new PrefixSpanThread().isInteger;
    if(get_sizeSP()<spin.get_sizeSP())
      return false;
    else
     if(get_sizeSP()>spin.get_sizeSP())
       return true;
     else{
       for(int i = 0; i<get_sizeSP();i++)
         if(!isInteger)
           length1+= ((ItemSet)get_item(i)).itemSet.length;
         else
           length1+= ((ItemSet)get_item(i)).itemSetInt.length;
       for(int i = 0; i<spin.get_sizeSP();i++)
         if(!isInteger)
           length2+= ((ItemSet)spin.get_item(i)).itemSet.length;
         else
           length2+= ((ItemSet)spin.get_item(i)).itemSetInt.length;
       // Ties count as bigger, so [(1 2)(3)] and [(4)(5 6)], both 2 itemsets and 3 items, each
       // report true against the other.
       if(length1>=length2)
         return true;
        else
         return false;
      }
  }

  /**ritorna la grandezza del vector-lista che rappresenta l'SP (numero di item Set contenuti)*/
  public int get_sizeSP(){
    return sp.size();
  }

  /**ritorna la lungheza dell'SP (somma delle lunghezze degli itemSet)*/
  public int get_length_SP(){
    int index=0;
    for (int i=0;i<sp.size( );i++)
        index=index+((ItemSet)get_item(i)).getLength();
    return index;
  }

  /**ritorna il vector che rappresenta l'SP*/
  public Vector get_SP(){
    // The live vector, not a copy.
    return sp;
  }

  /**ritorna l'item Set all'indice passato in input*/
  public Object get_item(int temp){
    return sp.get(temp);
  }

  /**rimuove l'ultimo item Set */
  public void myRemove(){
    sp.remove(sp.size()-1);
  }

  /**ritorna un clone dell'oggetto SP*/
  public SP myClone(){
    Vector  temp = new Vector();
    for(int i=0;i<sp.size();i++)
      temp.addElement(((ItemSet)sp.get(i)).clona_ItemSet());
    return new SP(temp);
  }

  /**ritorna un clone dell'oggetto SP ma svuotato dell'ultimo item Set*/
  public SP anOtherClone(){

    if(sp.size()!=0){
      ItemSet or = (ItemSet)sp.lastElement();
      long[] itemS = new long[or.itemSet.length-1];
      if(or.itemSet.length-1>0){
          System.arraycopy(or.itemSet, 0, itemS, 0, or.itemSet.length-1);
          or.itemSet = itemS;

          Vector clone = (Vector)sp.clone( );
          return new SP(  clone);
      }
      else{
        sp.removeElement(sp.lastElement());
        Vector clone = (Vector)sp.clone( );
        return new SP(  clone);
      }
    }
    else{
        // An empty SP has no last itemset: its clone is empty too.
        Vector clone = (Vector)sp.clone( );
        return new SP(  clone);
    }
  }

}
