package zenrimex.Core.DataSources;

import java.io.Serializable;
import java.util.Vector;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * This class contains the history of the preprocessing elaborations. It provides the 
 * following methods:
 * <dl>
 * <dd>addHistory(),</dt>
 * <dd>toString(),</dt>
 * <dd>toXML().</dt>
 * </dl>
 */
public class History implements Serializable, HistoryManager {

		/** A vector containing all the preprocessing task */
        protected Vector task;


        /**
         * Constructor used to load the history from its XML element.
         */
        protected History(Element history) throws InternalTableException {
        		super();
        		task = new Vector();
                if (history == null)
                        throw new InternalTableException("Invalid XML input document.", null, InternalTableException.NULL_ARGUMENT);

                Element task_el;
                int i = 0;
                // Matches are searched among all descendants in document order; the list is
                // queried again on each pass, and null past the last match ends the loop.
                task_el = (Element) history.getElementsByTagName("PREPROCESSING_TASK").item(0);
                while (task_el != null) {
                		task.add(new HistoryTask(task_el));
                        task_el = (Element) history.getElementsByTagName("PREPROCESSING_TASK").item(++i);
                }
        }// end of the first constructor
        
        /** Constructor used to reuse a previous History object.
		 * @param hist - The previous history object.
		 */
		public History(History hist) {
			super();
			task = new Vector();
			// The copy has its own vector but shares the HistoryTask objects, so tasks added later
			// to one history do not appear in the other.
			for (int i = 0; i < hist.task.size(); i++)
				task.add((HistoryTask)hist.task.get(i));
		}
        
       
        /** Constructor used to build a new history starting the preprocessing phase. */
        public History() {
            super();
            task = new Vector();
            // Every new history starts with the TABLE_2_PPTABLE task, before any added operation.
            HistoryTask t = new HistoryTask("TABLE_2_PPTABLE", "Start preprocessing phase");
            task.add(t);
        }
        
        /**
         * Insert a new task in the preprocessing operations history.
         * @param op - A <code>String</code> containing the name of the
         *        operation.
         * @param desc - A <code>String</code> containing the operation description 
         *        (e.g. <i>removed record containing missing value for attribute age</i>).
         */
        public void addHistory(String op, String desc) {
        	// Tasks are appended, so toString and toXML list them in the order they were recorded.
        	task.add(new HistoryTask(op, desc));
        }
       
        public String toString(){
        	String s = "------------------------------------------------------" + "\n";
        	s += "Preprocessing history: " +"\n";
        	HistoryTask at;
        	for (int i=0; i<task.size();i++){
        		 at = (HistoryTask)  task.get(i);
        			s += at.toString();      
        	 }        	
        	return s;        		
}
   
        /**
         * Build the XML element with the history of the 
         * current preprocessing operations.
         */
  protected Element toXML() {
	
         String name = "HISTORY";
         Element hist = XMLUtility.doc.createElement(name);
         HistoryTask tsk;
         // Child elements keep task order, which the XML constructor reads back in the same order.
         for (int i=0; i<task.size(); i++) {
         	 tsk = (HistoryTask) task.get(i);
        	 hist.appendChild(tsk.toXML());
        }
        return hist;
  }
 } // end class History.
