package obsazo;

/** Struttura dati contenente l'offset*/
public class TransOffset {

  int indic_trans;//transazione temporale associata all'itemset
  int indice_item;//offset all'interno dell'itemset
  /**
   * When true, cercaItem treats matches in the first itemset as I-step items.
   */
  boolean isIntraItem;

  /**costruttore con indice di transazione, offset e flag intraItem*/
  public TransOffset(int indt,int indi,boolean b) {
    indic_trans = indt;
    indice_item = indi;
    isIntraItem = b;
  }
}
