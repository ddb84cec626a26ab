package obsazo;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

public class PrefixSpan {

	static boolean isInteger ;
	
	//questo main esegue PrefixSpan sul database indicato e salva su file i sequential pattern trovati.
public static void main(String args[]) throws Exception{
	
	// Items are read as int only when args[3] is "true", ignoring case.
	isInteger = new Boolean(args[3]).booleanValue();
	boolean isSingleProcess=false; //grazie a questa variabile è possibile settare il tipo di processo
	double minSupportPercent; //il supporto minimo richiesto, in percentuale.
	double temp1;
	double temp2;
	int minSupportAssoluto1, minSupportAssoluto2; //supporto assoluto troncato e arrotondato.
	int p = 10; 
//arg[0] è il supporto richiesto, se contiene il simbolo '%' allora si rimuove e si imposta nella variabile l'intero restante.
	if(args[0].endsWith("%"))
		minSupportPercent = Double.parseDouble(args[0].substring(0, args[0].length()-1));
	else minSupportPercent = Double.parseDouble(args[0]);
	Database BD = new Database(args[1]);
	// Example: with 7 sessions and 50%, temp2 is 3.5, so minSupportAssoluto1 is 3 and the fraction
	// 0.5 rounds minSupportAssoluto2 up to 4.
	temp1 = (BD.get_size()* minSupportPercent);
	temp2 = temp1/100;
	temp1 = new Double(temp2).intValue();
	minSupportAssoluto1 = (int)temp1;
	temp1= temp2-temp1;
	if(temp1>=0.5){minSupportAssoluto2=minSupportAssoluto1+1;}
	else minSupportAssoluto2=minSupportAssoluto1;
	/*con 4 argomenti si esegue un singolo processo, altrimenti args[4] indica il numero di thread
	 * e args[5] il valore di p (10 di default).
	 */
	numTotThread ntt;
	// Exactly four arguments means one process with 0 threads; otherwise args[4] is the thread
	// count and args[5] replaces p.
	if(args.length == 4){
		ntt = new numTotThread(0);
		isSingleProcess=true;
		}
	else { 
		ntt=new numTotThread(Integer.valueOf(args[4]));
		p=Integer.valueOf(args[5]); 
		}
	PrefixSpan pp = new PrefixSpan();
	isVector v = new isVector();
	isVector f1= new isVector();
	// run() is called directly, so it executes in the main thread and v and f1 are complete before
	// export.
	new PrefixSpanThread(isSingleProcess,new SP(),minSupportAssoluto2,BD, v,f1,ntt,p).run();
	pp.esportaTXT(v,args[2],BD,args[0],f1); //args[2] è il posto in cui verrà salvato il file di uscita.

}

	
/* 
 * La funzione esportaTXT scrive su un file .txt il vettore di sequential pattern prodotto da PrefixSpan.
 */
public void esportaTXT(isVector sp, String outFile, Database db, String a, isVector f){
		try{	
			OutputStream f1 = new FileOutputStream(outFile);
			PrintWriter f2 = new PrintWriter(f1,true);
			
			for(int w=0;w<f.size();w++)
				f2.print(f.get(w) + " ");
			f2.println();
			for(int i=0;i<sp.size();i++){
				Vector v = (Vector)sp.get(i);
			for(int h=0;h<v.size();h++){
				SP p =(SP) v.get(h);
				// Itemsets with more than one item are printed as "(1,2)" and separated by spaces.
				for(int k=0;k<(p).get_sizeSP();k++){
					ItemSet it = (ItemSet)p.get_item(k);
					if(it.getLength()>1)
						f2.print("(");
					for(int j=0;j<it.getLength();j++){
						f2.print(it.getItem(j));
						if(j+1<it.getLength())f2.print(",");
					}
					if(it.getLength()>1)
						f2.print(")");
					if(k+1<p.get_sizeSP())
						f2.print(" ");
				}
				int temp= ((SP) v.get(h)).getSupSP();
				// The division is done on ints before widening, so 3 of 7 sessions prints 42.0,
				// not 42.857.
				double per= 100*temp/db.get_size();
				String percentuale=new StringBuffer().append(per).append("%").toString();
				f2.print(";"+percentuale);
				if(h==0 && v.size()!=1)
					f2.println();
			}
			f2.println();
		}
			
		f1.close();
	
		}catch(Exception e){System.out.println(" FileNotFoundException ");}
}	

}
