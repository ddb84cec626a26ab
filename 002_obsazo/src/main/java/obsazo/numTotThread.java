package obsazo;

/**Conta il numero di Thread attivi e ha alcune funzioni in comune con un semaforo:
 * isAvailable() utile per il wait() su di un semaforo
 * V() utile per il signal() su di un semaforo<br>*/

public class numTotThread{
    /**Numero di Thread attivi*/
    private int value = 0;

    /**Numero massimo di Thread attivi*/
    private static int MAX_THREAD_AVAILABLE ;
    public numTotThread(int parameter){
      // The limit is static, so creating another numTotThread changes it for every instance.
      MAX_THREAD_AVAILABLE=parameter;
    }

    /** se value == MAX_THREAD_AVAILABLE, allora ritorna false, true altrimenti e value++*/
    public synchronized boolean isAvailable(){
      // Check and increment happen under one lock; each true must be matched by one V().
      if(MAX_THREAD_AVAILABLE==value)
        return false;
      else{
        value++;
        return true;
      }
    }

    /**Signal di un semaforo: decrementa il valore del value Thread attivi*/
    public synchronized void V(){
        value--;
    }

}
