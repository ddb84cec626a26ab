package obsazo;

import java.util.Vector;

/**isVector è un vector di Sequence Pattern (SP)*/
public class isVector extends Vector {
  boolean isInteger = PrefixSpan.isInteger;

  /**aggiunge un SP al vector*/
  public  void addSP(SP sp){
    int i=0, integer = 0;
    int position=0;
    Vector d2o;
    Vector inSP = new Vector();
    inSP.add(sp);
    if(size()==0)
      add(inSP);
    else{
      for(int k=0;k<size();k++){
        d2o = (Vector)get(k);
        integer= ((SP)d2o.get(0)).isContained(sp);
        if(integer==1){//sp piu grande
          for(int i2=0;i2<d2o.size();i2++){
            //controllo quanto vale length
            int get_lenghtIndex = get_lenghtIndex( inSP, d2o.get(i2));
            if (get_lenghtIndex!=-2)
                inSP.add(get_lenghtIndex,d2o.get(i2));
          }
        }
        else if (integer==0){
            int get_lenghtIndex = get_lenghtIndex( d2o, sp);
            if (get_lenghtIndex!=-2)
                d2o.add(get_lenghtIndex,sp);
        }
      }
      add(inSP);
    }
  }

  /**aggiunge un Vector di SP al vector*/
  public void addSP(Vector d2o){
    // d2o itself is appended at the end, after gaining the members of groups whose head its first
    // SP contains.
    int i=0, integer = 0;
    SP temp = (SP)d2o.get(0);
    Vector d2o3 = new Vector();
    for(int k=0;k<size();k++){
      d2o3 = (Vector)get(k);
      integer= ((SP)d2o3.get(0)).isContained(temp);
      if(integer==0){//vuol dire che temp è contenuto in d2o3
        for(int i2=0;i2<d2o.size();i2++){
          //controllo quanto vale length
          int get_lenghtIndex = get_lenghtIndex( d2o3, d2o.get(i2));
          if (get_lenghtIndex!=-2)
              d2o3.add(get_lenghtIndex,d2o.get(i2));
        }
      }
      else if (integer==1){
        for(int i3=0;i3<d2o3.size();i3++){
          //controllo quanto vale length
          int get_lenghtIndex = get_lenghtIndex( d2o, d2o3.get(i3));
          if (get_lenghtIndex!=-2)
              d2o.add(get_lenghtIndex,d2o3.get(i3));
        }
      }
    }
    addElement(d2o);
  }

  /**aggiunge un elemento mantenendo il vector ordinato (usato dalla classe PrefixSpanThread)*/
  public void myAddElement(Object element){
    // Binary search for the first position not smaller than element keeps ascending order;
    // inserting 4 into [2, 4, 9] puts it at index 1. Duplicates are not rejected, so callers test
    // myContain first.
    int first = 0;
    int last = this.size()-1;
    int inserimento=-1;
    int medioPrec=0;
    if(this.isEmpty())
      this.addElement(element);
    else
    if(!isInteger){
      Long elem=(Long)element;
    //ora itero tra il più piccolo(first) e il più grande(last)
    while( first <= last ){
      int medio = (first+last)/2;
      medioPrec=medio;
      if( ((Long)get(medio)) < elem )//elemento più grande, cerco a destra
        first = medio + 1;


      else//elemento più piccolo o uguale, cerco a sinistra
        last = medio-1;
    }
    add(first,element);
    }
    else{
      Integer elem=(Integer)element;
      //ora itero tra il più piccolo(first) e il più grande(last)
      while( first <= last ){
        int medio = (first+last)/2;
        medioPrec=medio;
        if( ((Integer)get(medio)) < elem )//elemento più grande, cerco a destra
          first = medio + 1;

        else//elemento più piccolo o uguale, cerco a sinistra
          last = medio-1;
      }
      add(first,element);
    }
  }

  /**ritorna true se il vector contiene l'elemento ricevuto in input, false altrimenti*/
  public boolean myContain(Object element){
    if(get_index(element)==-1)
      return false;
    else
      return true;
  }

  /**ritorna l'index se il vector contiene l'elemento passato in input, -1 altrimenti*/
  public int get_index(Object element){
      // Needs ascending order, as myAddElement keeps it; returns -1 when absent.
      int first = 0;
      int last = this.size()-1;
      int index=-1;
      int medio;
      //applico la ricerca binaria
      while( first <= last ){
        medio = (first+last)/2;
        if(get(medio).equals(boolean.class))
          medio++;

        if(!isInteger){
          if(((Long)get(medio)).compareTo((Long)element)==0)
            return medio;
          else if(((Long)get(medio)).compareTo((Long)element)>0)
            last = medio-1;
          else
            first = medio + 1;
        }
        else{
          if(((Integer)get(medio)).compareTo((Integer)element)==0)
            return medio;
          else if(((Integer)get(medio)).compareTo((Integer)element)>0)
            last = medio-1;
          else
            first = medio + 1;
        }
      }
      return index;
  }

  public int get_lenghtIndex(Vector vector,Object element){
      int first = 1;
      // Index 0, the group head, is not compared; an equal SP from index 1 on gives -2, otherwise
      // the insertion point is always the end.
      int last = vector.size()-1;
      for(int i=1;i<vector.size();i++)
        if( ((SP)vector.get(i)).isEqual((SP)element) )
          return -2;
      // -2 se l'SP è già presente, altrimenti torno la lunghezza del vector
      return vector.size();
  }
}
