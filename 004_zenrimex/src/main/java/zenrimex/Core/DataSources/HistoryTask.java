package zenrimex.Core.DataSources;

import zenrimex.Core.XMLUtility;

import org.w3c.dom.Element;

/**
 * This class contains a part of the 
 * preprocessing history. It provides useful embedded functions for XML-oriented 
 * information access.
 * 
 *
 */
class HistoryTask implements java.io.Serializable {
        protected String description;     // Description of the operation
		protected String operation;       // Name of the operation

        /** Constructor used to build a new history task */
        protected HistoryTask(String op, String descr){
        	super();
        	// The values are stored as given, with no check for null.
        	this.operation = op;
        	this.description = descr;
        }
 
        /**
         * This constructors take as input the XML description of the 
         * task in order to specify the task description.
         * 
         * @param task_element An XML element describing the operation
         */
        protected HistoryTask(Element task_element){
            super();            
        	this.operation = XMLUtility.getAttribute(task_element,"operation_name");
        	this.description =  XMLUtility.getAttribute(task_element,"description");
        }
        
        public String toString(){
		     // The operation name is printed under the label "Attribute".
		     String s = "Attribute < "+this.operation+" >" +"\n";     	
		     s += "description: "+description+"\n";     	
		     return s;     	
         }

        /**
         * The XML representation of the History task element.<br>
		 * @return The related XML element.
         */
		protected  Element toXML(){
			// The element name and both attribute names must match those read by the XML
			// constructor and History, or saved histories no longer load.
			Element elemento = XMLUtility.doc.createElement("PREPROCESSING_TASK");                   
			XMLUtility.setAttribute(elemento,"operation_name",this.operation);
			XMLUtility.setAttribute(elemento,"description",this.description);	
		    return elemento;
		}

} // end class HistoryTask.
