/*
 * Mines sequential patterns in PrefixSpan style. run, spann and onlySpann each ask cercaItem for
 * the frequent extension items of the current pattern in a projected database. They extend a clone
 * of the pattern with each item, store it in a result isVector and recurse on the database
 * projected by the new pattern. run and spann hand a projection larger than maxSession to a new
 * PrefixSpanThread when the shared numTotThread counter grants a slot, give it its own result
 * vector and merge that vector after join; otherwise they recurse in the calling thread.
 * onlySpann, chosen through the static OKonlySpan flag, never starts threads, and each run gives
 * its counter slot back with V() when it ends.
 */
package obsazo;

import java.util.Vector;

/** PrefixSpanThread con maxSession */
class PrefixSpanThread extends Thread {
    private  SP pattern;// pattern su cui viene applicato PrefixSpan
    private  Database db;// database proiettato su cui viene applicato PrefixSpan
    private  isVector myAllSP;// vettore di Sequential Pattern da ritornare
    private  isVector itemFrequenti;//item con support maggiore o uguale alla soglia minima
    private  numTotThread countThread;//numero logico di thread attivi
    private  int min_sup;//min_sup
    private  int maxSession;
    final static int init = 0;//nessun item candidato in ingresso
    final static int notInit = 1;//item candidati presenti in ingresso
    /**
     * Copied from PrefixSpan.isInteger when the object is built; it selects whether items are
     * handled as Integer or as Long in the casts below.
     */
    boolean isInteger = PrefixSpan.isInteger;
    /**
     * Static, so one value holds for every thread; run reads it to pick the thread-free onlySpann
     * path.
     */
    static boolean OKonlySpan;

    /**costruttore di default */
    public PrefixSpanThread(){}

    /**
     * The result vector and the counter are kept by reference: a child writes straight into the
     * isVector its parent placed in vSPThread, and every thread shares one numTotThread.
     */
    public PrefixSpanThread(boolean onlySpann,SP patternI, int min_supI, Database dbI, isVector  myAllSPI, isVector itemFrequentiI, numTotThread countThread,int maxSessionI ){
        this.itemFrequenti = itemFrequentiI;
        this.pattern = patternI;
        this.min_sup = min_supI;
        this.db = dbI;
        this.myAllSP = myAllSPI;
        this.countThread = countThread;
        this.maxSession = maxSessionI;
    }

    /**esegue l'algoritmo PrefixSpan a partire dal pattern e dal database proiettato.<br>
     * La seguente implementazione gestisce i thread. Se il database da proiettare ha un numero
     * sufficientemente alto di sessioni (cioè maggiore del valore maxSession) allora viene
     * creato un thread che va a lavorare sulla sottoparte del database restante.
     * Se durante tale processo si accorge che sono stati creati troppi thread si torna
     * all'applicazione sequenziale dell'algoritmo PrefixSpan.
     * */
    public void run() {
         // cercaItem returns a two-element vector: the candidate items, then their supports,
         // aligned by index.
         isVector returnS = cercaItem(itemFrequenti,pattern,db,min_sup);
        isVector items = (isVector)returnS.firstElement();
        isVector support = (isVector)returnS.lastElement();
         Vector threadVector = new Vector();
         Vector vSPThread = new Vector();
         SP sp2 = new SP();
         isVector keepSPThread;
         SP fpn;
         Database projectDB;
        boolean OK = true;
        // Items before the Boolean.FALSE marker are I-step extensions appended to the pattern's
        // last itemset; items after it open a new itemset. For example, items [3, FALSE, 1, 5]
        // with OK starting true adds 3 to the last itemset, then 1 and 5 each as a new itemset.
        for (int i=0;i<items.size();i++){
          // When any item was found the list holds the marker plus at least one item, so a size of
          // 0 or 1 leaves nothing to extend.
          if(items.size()>1){
            // OK stays false for the rest of the loop once the marker is passed.
            if(items.get(i).equals(Boolean.FALSE))
              OK = false;
            else{
              //per ogni item in items trovato
              fpn = pattern.myClone();
              // support has the FALSE marker at the same index as items, so this cast is reached
              // only for real items.
              fpn.setSupSP((Integer) support.get(i));
              // aggiunta con controllo in myAllSp
              if(!isInteger)
                fpn.add_item_SP((Long)items.get(i),OK);
              else
                fpn.add_item_SP((Integer)items.get(i),OK);
              // The pattern is stored before its extensions are mined, and addSP groups it with
              // the stored patterns it contains or is contained in.
              myAllSP.addSP(fpn); //aggiungo sp trovato compresi i figli
              projectDB = new Database(fpn,db);
              // An empty projection has no sessions to extend from, so this branch ends there.
              if(projectDB.get_size()!=0){//verifica se il db è vuoto
                if(OKonlySpan){
                  keepSPThread= new isVector();     //niente thread
                  onlySpann(fpn, min_sup, projectDB,keepSPThread,items);
                  for(Vector vect : (Iterable<Vector>) keepSPThread){
                    myAllSP.addSP(vect);
                  }
                }
                else{
                      // Only projections with more than maxSession entries are worth a thread;
                      // smaller ones are mined inline.
                      if(projectDB.get_size()>maxSession){
                        // isAvailable reserves a slot by incrementing the shared count; the child
                        // gives it back with V() at the end of its run.
                        if(countThread.isAvailable()){
                          // The child's result vector is added at the same index as the thread in
                          // threadVector, so the join loop below can pair them by i.
                          vSPThread.addElement(new isVector());
                          threadVector.addElement( new PrefixSpanThread(OKonlySpan, fpn,min_sup,projectDB,(isVector)vSPThread.lastElement(),items,countThread, maxSession));
                          ((Thread)threadVector.lastElement()).start();
                        }
                        else{
                          // With no slot free the work runs in this thread, and its results are
                          // merged through addSP(Vector).
                          keepSPThread= new isVector();     //niente thread
                          spann(fpn, min_sup, projectDB,keepSPThread,items,maxSession);
                          for(Vector vect : (Iterable<Vector>) keepSPThread){
                              myAllSP.addSP(vect);
                          }
                        }
                      }
                      else{
                        keepSPThread= new isVector();     //niente thread

                        spann(fpn, min_sup, projectDB,keepSPThread,items,maxSession);
                        for(Vector vect : (Iterable<Vector>) keepSPThread){
                          myAllSP.addSP(vect);
                        }
                      }
                }
              }
            }
          }
        }
        // Children run alongside the loop above; their results are merged only here, after each
        // join.
        for(int i =0; i<threadVector.size() ;i++){
          try {
            if( threadVector.get(i)!=null)
            {
              ((Thread)threadVector.get(i)).join();
              for(int k=0;k<((isVector)vSPThread.get(i)).size();k++){
                  myAllSP.addSP( (Vector)((isVector)vSPThread.get(i)).get(k) );
              }
            }
          } catch (java.lang.InterruptedException error) {
            System.out.println(" IOException ");
          }
        }
        // Gives back the slot that was reserved with isAvailable before this thread was started.
        countThread.V();
    }


    /**
     * Same recursion as run, but in the current thread. It may still start children when a slot is
     * free, and it merges their vectors into myAllSP.
     */
    public void spann(SP pattern,int min_sup, Database db, isVector  myAllSP, isVector itemFrequenti,int maxSess)
    {
          Object S;
          isVector SPThread;
          SP fpn;
          Database projectDB;
         isVector returnS = cercaItem(itemFrequenti,pattern,db,min_sup);

        isVector items = (isVector)returnS.firstElement();
        isVector support = (isVector)returnS.lastElement();
         Vector thread = new Vector();
         Vector vSPThread = new Vector();
        boolean OK = true;
        for (int i=0;i<items.size();i++){
          if(items.size()>1){
            if(items.get(i).equals(Boolean.FALSE))
              OK = false;
            else{
              fpn = pattern.myClone();
              fpn.setSupSP((Integer) support.get(i));
              if (!isInteger)
                fpn.add_item_SP((Long)items.get(i),OK);
              else
                fpn.add_item_SP((Integer)items.get(i),OK);
              myAllSP.addSP(fpn);
              projectDB = new Database(fpn,db);
              if(projectDB.get_size()!=0){
                // maxSess plays the role of maxSession and is passed down unchanged to each child
                // and recursive call.
                if(projectDB.get_size()>maxSess){
                  if(countThread.isAvailable()){
                    vSPThread.addElement(new isVector());
                    thread.addElement( new PrefixSpanThread(OKonlySpan, fpn,min_sup,projectDB,(isVector)vSPThread.lastElement(),items,countThread, maxSess));
                    ((Thread)thread.lastElement()).start();
                  }
                  else{
                    SPThread= new isVector();
                    spann(fpn, min_sup, projectDB,SPThread,items,maxSess);
                    for(Vector vect : (Iterable<Vector>) SPThread){
                      myAllSP.addSP(vect);
                    }
                  }
                }else{
                      SPThread= new isVector();     //niente thread
                      spann(fpn, min_sup, projectDB,SPThread,items,maxSess);
                      for(Vector vect : (Iterable<Vector>) SPThread){
                        myAllSP.addSP(vect);
                      }
                }
              }

              // Placed inside the item loop, so after each item every thread started so far in
              // this call is joined and its vector merged into myAllSP.
              for(int i3 =0; i3<thread.size() ;i3++){
                try {
                  if( thread.get(i3)!=null){
                    ((Thread)thread.get(i3)).join();
                    for(int i4=0;i4<((Vector)vSPThread.get(i3)).size();i4++){
                        myAllSP.addSP( (Vector)((Vector)vSPThread.get(i3)).get(i4) );
                    }
                  }
                } catch (java.lang.InterruptedException error) {
                  System.out.println(" InterruptedException ");
                }
              }
           }}
        }


    }

    /**
     * Purely sequential variant: it never touches countThread, and each recursive call fills a
     * fresh SPThread that is then merged into myAllSP.
     */
    public void onlySpann(SP pattern,int min_sup, Database db, isVector  myAllSP, isVector itemFrequenti)
    {



          isVector SPThread;
          SP fpn;
          Database projectDB;
          isVector returnS = cercaItem(itemFrequenti,pattern,db,min_sup);

         isVector items = (isVector)returnS.firstElement();
         isVector support = (isVector)returnS.lastElement();
         Vector thread = new Vector();
         Vector vSPThread = new Vector();
         boolean OK = true;
         for (int i=0;i<items.size();i++){
           if(items.size()>1){
             if(items.get(i).equals(Boolean.FALSE))
               OK = false;
             else{
                fpn = pattern.myClone();
                fpn.setSupSP((Integer) support.get(i));
                if (!isInteger)//Long
                  fpn.add_item_SP((Long)items.get(i),OK);
                else//Integer
                  fpn.add_item_SP((Integer)items.get(i),OK);
                 myAllSP.addSP(fpn);
                 projectDB = new Database(fpn,db);
                 if(projectDB.get_size()!=0){

                    SPThread= new isVector();     //niente thread
                    onlySpann(fpn, min_sup, projectDB,SPThread,items);
                    for(Vector vect : (Iterable<Vector>) SPThread){
                        myAllSP.addSP(vect);
                    }
                 }
              }
           }
        }
    }


   /**
    * Returns [items, supports]. An empty itemsI means a first scan (init) that counts every item;
    * otherwise only items from itemsI are counted, with I-step extensions kept apart from S-step
    * ones.
    */
   public isVector cercaItem(isVector itemsI, SP patternI, Database dbI, int minsupI){

    isVector itemsT=new isVector();//item candidati trovati
    isVector sup= new isVector();// frequenza degli item
     isVector items = new  isVector();//item frequenti da ritornare
     isVector frequenza=new  isVector();// freq degli item da ritornare
     isVector itemsFrequency = new isVector();//item frequenti nel caso I-item
     isVector hisOccurrences = new isVector();// freq degli item nel caso I-item
     int prevElement = -1;
     int prevElement1 = -1;
     int contaDB;
     int contaSez;
     int integer;
     int t;
     // Frequent items found in the init case are appended to itemsI, so a later call that gets
     // that same vector takes the notInit branch.
     if (itemsI.isEmpty())
      t = PrefixSpanThread.init;
     else
      t = PrefixSpanThread.notInit;

     switch(t){

      // SELEZIONA GLI ITEM FREQUENTI
      case PrefixSpanThread.init:
            contaDB = 0;
            isVector intraItemSp;
            // Each session's items are deduplicated in intraItemSp first, so support counts
            // sessions, not occurrences.
            while(contaDB < dbI.get_size()) {
              intraItemSp = new isVector();
              Sessione session = dbI.get_sessione(contaDB);
              for(int indice = 0; indice<session.get_numElement();indice++){
                  ItemSet itemSet = session.get_itemSet(indice);
                  for(int i=0;i<itemSet.getLength();i++)
                    if(!intraItemSp.myContain(itemSet.getItem(i)))
                      intraItemSp.myAddElement(itemSet.getItem(i));
              }
              // itemsT stays sorted through myAddElement, and sup is inserted at the same index,
              // so the two vectors keep their pairing.
              for(int indice = 0; indice<intraItemSp.size();indice++){
                if(itemsT.myContain(intraItemSp.get(indice))){
                  prevElement=itemsT.get_index(intraItemSp.get(indice));
                  integer =(Integer)sup.get(prevElement);
                  integer++;
                  sup.setElementAt(new Integer(integer), prevElement);
                }
                else{
                  itemsT.myAddElement(intraItemSp.get(indice));
                  sup.add(itemsT.get_index(intraItemSp.get(indice)),new Integer(1));
                }
              }
              contaDB++;
            }
            /*
            rimuovi quelli con supp < MIN_SUP
            genera candidati frequenti con (PFj) nel db D
             */
            integer = new Integer(minsupI);
            // After a removal t is reset to -1, so the t++ restarts the scan at 0. For example,
            // sup [1,3] with minsup 2 drops index 0 and rescans [3].
            for(t=0;t< sup.size();t++){
              if(integer>((Integer)sup.get(t)).intValue()){
                sup.remove(t);
                itemsT.remove(t);
                t=-1;
              }
            }
            // gli item frequenti vengono aggiunti anche al vettore ricevuto in input
            for(t=0;t< itemsT.size();t++)
              itemsI.addElement(itemsT.get(t));
            // In this case there are no I-step items, so the marker added below ends up at index 0
            // and every item opens a new itemset.
            items=itemsT;
            frequenza=sup;
            break;
      // SELEZIONA GLI S STEP ITEM
      case PrefixSpanThread.notInit:
            contaDB = 0;
            isVector candidati = new isVector();
            // The marker is skipped, and duplicates in itemsI are dropped, giving a sorted
            // candidate set for the binary-search lookups.
            for(int i=0;i<itemsI.size();i++)
              if(!itemsI.get(i).equals(Boolean.FALSE) && !candidati.myContain(itemsI.get(i)))
                  candidati.myAddElement(itemsI.get(i));

            isVector itemsStep = new isVector();
            int indice_it,indice_item,inizio_it;
            while(contaDB < dbI.get_size()) {  // scansiona il db
              itemsT =new isVector();
              Sessione session = dbI.get_sessione(contaDB);
              // The session offset gives the itemset where scanning resumes; in that first
              // itemset, scanning starts at indice_item.
              indice_it= dbI.get_offset(contaDB).indic_trans;
              inizio_it= indice_it;
              while(indice_it<session.get_numElement()){
                ItemSet itemSet = session.get_itemSet(indice_it);
                // trovo lastItem elemento di patternI
                ItemSet  lastItem = (ItemSet)patternI.get_item(patternI.get_sizeSP()-1);

                indice_item = 0;
                // Only the first itemset scanned starts partway through; later itemsets are read
                // from position 0.
                if(indice_it==inizio_it)
                  indice_item=dbI.get_offset(contaDB).indice_item;
                // seleziona tra gli elementi di db quelli contenuti tra i candidati
                contaSez=0;
                for(int i=indice_item;i<itemSet.getLength();i++){
                  if(candidati.myContain(itemSet.getItem(i))){
                    // When the offset marks the first itemset as intra-item, its candidates count
                    // only as I-step extensions of the last pattern itemset.
                    if(indice_it==inizio_it && dbI.get_offset(contaDB).isIntraItem){
                        if(!itemsStep.myContain(itemSet.getItem(i)))
                          itemsStep.myAddElement(itemSet.getItem(i));
                    }
                    else  {

                          // Every other candidate counts as an S-step extension, once per session.
                          if(!itemsT.myContain(itemSet.getItem(i)))
                            itemsT.myAddElement(itemSet.getItem(i));
                          // contaSez advances through lastItem as its items are matched by
                          // equals_items. Once all of lastItem has been matched, the later items
                          // of this itemset are also counted as I-step extensions.
                          if(lastItem.isContained(itemSet)){
                            // scandisco lastItem e conto le occorrenze
                            if(contaSez<lastItem.getLength()){
                              if(lastItem.equals_items(contaSez,itemSet.getItem(i)))
                                contaSez++;
                            }
                            else
                              if(!itemsStep.myContain(itemSet.getItem(i)))
                                itemsStep.myAddElement(itemSet.getItem(i));

                          }
                    }
                  }
                }
          indice_it++;
          }
          // itemsT holds each item once per session, so each session adds at most 1 to an item's
          // S-step support.
          for(int indice = 0; indice<itemsT.size();indice++){
            if(!items.myContain(itemsT.get(indice))){
              items.myAddElement(itemsT.get(indice));
              frequenza.add(items.get_index(itemsT.get(indice)),new Integer(1));
            }
            else{
              prevElement=items.get_index(itemsT.get(indice));
              integer = (Integer)frequenza.get(prevElement);
              integer++;
              frequenza.setElementAt(new Integer(integer), prevElement);
            }
          }
          // I-step support is kept in its own vectors, because an item can be frequent as one kind
          // of extension and not as the other.
          for(int indice = 0; indice<itemsStep.size();indice++){
            if(!itemsFrequency.myContain(itemsStep.get(indice))){
              itemsFrequency.myAddElement(itemsStep.get(indice));
              hisOccurrences.add(itemsFrequency.get_index(itemsStep.get(indice)),new Integer(1));
            }
            else{
              prevElement1=itemsFrequency.get_index(itemsStep.get(indice));
              integer=(Integer)hisOccurrences.get(prevElement1);
              integer++;
              hisOccurrences.setElementAt(new Integer(integer), prevElement1);
            }
          }
          // itemsStep is reset per session, so it is deduplicated per session just as itemsT is.
          itemsStep = new isVector();
          contaDB++;
         }
          integer = new Integer(minsupI);
          //genero candidati frequenti con (PFj) nel db D
          for(t=0;t< items.size();t++){
            if(integer>((Integer)frequenza.get(t)).intValue()){
              frequenza.remove(t);
                items.remove(t);
                t=-1;
              }
          }

          // Uses the same restart-on-removal pruning as above, applied to the I-step counts.
          for(t=0;t< itemsFrequency.size();t++){
            if(integer>((Integer)hisOccurrences.get(t)).intValue()){
                hisOccurrences.remove(t);
                itemsFrequency.remove(t);
                t=-1;
            }
          }
          break;
      }
    isVector SP_to_return = new isVector();
    // Both result vectors get the marker only when something survived; otherwise two empty vectors
    // are returned.
    if(items.size()!=0 || itemsFrequency.size()!=0){
      items.add(0,Boolean.FALSE);
      frequenza.add(0,Boolean.FALSE);
      // Each insertion at i pushes the marker right, so the I-step items end up before it in their
      // sorted order. For example, I-step [3] with S-step [1,5] gives [3, FALSE, 1, 5].
      if(itemsFrequency.size()!=0){
        for(int i=0;i<itemsFrequency.size();i++){
        items.add(i,itemsFrequency.get(i));
        frequenza.add(i,hisOccurrences.get(i));
        }
      }
    }
    SP_to_return.addElement(items);
    SP_to_return.addElement(frequenza);
    return SP_to_return;
  }
}
