package zenrimex.Operators.Preprocessing;

import java.util.Enumeration;

import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Operators.ZENRIMEXOperatorException;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 *Contains some common routine used by different preprocessing operators.
 */

class PreprocessingUtility {

	/**
	 * Appends "Exception: valore;" to the attribute's string value. A missing value starts fresh,
	 * so "x" gives "Exception: x;". An existing "a;" gives "a; Exception: x;".
	 */
	protected static void addExceptionInAttribute(int posAttributo, String valore,
										Instance instanza) throws
												ZENRIMEXOperatorException {
  // Se l'attributo e' missing aggiungo l'eccezione come primo operatore
		if (instanza.isMissing(posAttributo)) {
			instanza.
			   setValue(posAttributo, "Exception: " + valore + ";");
		}

		// Altrimenti opero come sopra dopo aver preso il vecchio valore
		else {
			String old_value = instanza.stringValue(posAttributo);
			instanza.
					setValue(posAttributo, old_value + " " + "Exception: "+valore + ";");
		}

	}
	/**
	 * Appends "valore;" as a marker. A missing value gives "m1;", and adding "m2" after it gives
	 * "m1; m2;".
	 */
	protected static void addMarkInAttribute(int posAttributo, String valore,
										Instance instanza) throws
												ZENRIMEXOperatorException {
  // Se l'attributo e' missing aggiungo il marcatore come primo operatore
		if (instanza.isMissing(posAttributo)) {
			instanza.
			   setValue(posAttributo, valore + ";");
		}

		// Altrimenti opero come sopra dopo aver preso il vecchio valore
		else {
			String old_value = instanza.stringValue(posAttributo);
			instanza.
					setValue(posAttributo, old_value + " " + valore +";");
		}

	}

	/**
	 * The tuple is changed in place and also returned. Any type other than STRING, NOMINAL or
	 * NUMERIC returns null without changing it.
	 */
	protected static Instances addNewAttribute(Instances tuple, String nome_nuovo,
									 AttributeType type, int pos, Enumeration enum_values)
															throws ZENRIMEXOperatorException {

		if (type.equals(AttributeType.STRING)) {
			return makeStringAttribute(nome_nuovo, pos, tuple);
		} else if (type.equals(AttributeType.NOMINAL)) {
			return makeEnumeratedAttribute(nome_nuovo, pos, enum_values, tuple);
		} else if (type.equals(AttributeType.NUMERIC)) {
			return makeNumericAttribute(nome_nuovo, pos, tuple);
		}

		return null;
	}

	/**
	 * Adds the attribute to the tuple and a string "nome_metadata" attribute at the same position
	 * in the metatuple, so the two stay aligned by index. For an unmatched type, ris[0] is null
	 * while the metatuple is still extended.
	 */
	protected static Instances[] addNewAttribute(Instances tuple,Instances metatuple, String nome_nuovo,
	AttributeType type, int pos, Enumeration enum_values)
		throws ZENRIMEXOperatorException {
Instances[] ris;
Instances inst1 = null;
Instances inst2 = null;

if (type.equals(AttributeType.STRING)) {
inst1 = makeStringAttribute(nome_nuovo, pos, tuple);
} else if (type.equals(AttributeType.NOMINAL)) {
inst1 =
 makeEnumeratedAttribute(nome_nuovo, pos, enum_values, tuple);
} else if (type.equals(AttributeType.NUMERIC)) {
inst1 = makeNumericAttribute(nome_nuovo, pos, tuple);
}
inst2 = makeStringAttribute(nome_nuovo + "_metadata", pos, metatuple);

ris = new Instances[2];
ris[0] = inst1;
ris[1] = inst2;
return ris;
}


       /**
        * Nominal values keep the enumeration's order. Each element is cast to String, and the
        * enumeration is used up.
        */
       protected static Instances makeEnumeratedAttribute(String nome,
    												   int pos,
												   Enumeration enum2,
												   Instances istanze) throws
													ZENRIMEXOperatorException {
				  // dichiaro l'attributo nominale
				  FastVector my_nominal_values = new FastVector();
				  String value;

				  while (enum2.hasMoreElements()) {
					// leggo i valori nominali
					value = (String) enum2.nextElement();
					my_nominal_values.addElement(value);
				  }

				  // creo l'attributo nominale
				  Attribute nuovo_Attributo = new Attribute(nome,
					   my_nominal_values);
			  // Attributes from pos onward shift right by one.
			  istanze.insertAttributeAt(nuovo_Attributo, pos);
			return(istanze);
       }

       protected static Instances makeNumericAttribute(String nome,
    		   										int pos,
    		   										Instances istanze) throws
    			 ZENRIMEXOperatorException {
    		 // creo l'attributo numerico
    		 Attribute nuovo_Attributo = new Attribute(nome);
    		   istanze.insertAttributeAt(nuovo_Attributo, pos);
    		 return(istanze);
       }

       protected static Instances makeStringAttribute(String nome,
    		   										int pos,
    		   										Instances istanze) throws
    			 ZENRIMEXOperatorException {
    		 // creo l'attributo stringa
    		 FastVector FV = new FastVector(0);
    		 // A null value list makes Weka create a string attribute instead of a nominal one.
    		 FV = null;
    		 Attribute nuovo_Attributo = new Attribute(nome, FV);
    		   istanze.insertAttributeAt(nuovo_Attributo, pos);
    		 return(istanze);
       }

       protected static void setAsMissing(int posAttributo,
							   Instances istanze) throws
																		ZENRIMEXOperatorException {
			 // Marks the attribute missing in every instance of the set.
			 for (int i = 0; i < istanze.numInstances(); i++)
			   istanze.instance(i).setMissing(posAttributo);
       }

       /**
           * Inserts the double value "valore" in the
           * instance reached by "indiceIstanza" within
           * "instanze" and attribute "posAttributo"
           * If "valore" is -1 it sets value to missing
           */
          protected static void setDoubleValue(int posAttributo, double valore,
    							   Instances instanze, int indiceIstanza) throws
    																		ZENRIMEXOperatorException {
    		  // -1 is the missing marker here, so a real value of -1 cannot be stored.
    		  if (valore != -1) {
    			instanze.instance(indiceIstanza).setValue(posAttributo, valore);
    		  }
    		  else
    			instanze.instance(indiceIstanza).setMissing(posAttributo);
            }
       /**
        * Inserts the vector  of double values
        * "valoriNumerici" in  the attribute within "instanze" reached by
        * "indiceAttributo" and for all instances contained in "instanze"
        * If some "valoriNumerici" is -1 it sets value to missing
        */
       protected static void setDoubleValues(int indiceAttributo,
    										 double[] valoriNumerici,
    										 Instances istanze) throws
    												ZENRIMEXOperatorException {
    			 // valoriNumerici needs at least one entry per instance. Entries equal to -1
    			 // become missing.
    			 for (int i = 0; i < istanze.numInstances(); i++) {
    			   if (valoriNumerici[i] != -1) {
    				 istanze.instance(i).setValue(indiceAttributo,
    											  valoriNumerici[i]);
                                                                                                          }

    			   else
    				 istanze.instance(i).setMissing(indiceAttributo);
    			 }
       }

       /**
        * Inserts the string value "valore" in the
        * instance reached by "indiceIstanza" within
        * "instanze" and attribute "posAttributo"
        * If "valore" is "?" it sets value to missing
        */
       protected static void setStringValue(int posAttributo, String valore,
    										 Instances instanze,
    										 int indiceIstanza) throws
    														 ZENRIMEXOperatorException,
    											 ZENRIMEXOperatorException {
               // Numeric attributes are rejected before anything is written.
               if (instanze.attribute(posAttributo).isNumeric()) {
			   String msg = " attribute < " +
			   				  instanze.attribute(posAttributo).name() +
			   				  " >has wrong type.";
			   throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ILLEGAL_CASTING);
		 }
		 else {
				// "?" means missing. Any other value, null included, goes to setValue.
				if (!"?".equals(valore)) {
					instanze.instance(indiceIstanza).setValue(posAttributo, valore);
				}
				else
					instanze.instance(indiceIstanza).setMissing(posAttributo);
		 }
       }
       /**
         * Inserts the vector  of string values "valoriString" in the attribute
         * "indiceAttributo" and for all instances contained in "instanze"
         * If some "valoriString" is "?" it sets value to missing
         */
        protected static void setStringValues(int indiceAttributo,
                                              String[] valoriString,
                                              Instances istanze) throws
            ZENRIMEXOperatorException, ZENRIMEXOperatorException {

            // The type is checked once for the whole column, before any instance changes.
            if (istanze.attribute(indiceAttributo).isNumeric()) {
              String msg = " attribute < " +
                  istanze.attribute(indiceAttributo).name() +
                  " >has wrong type.";
              throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ILLEGAL_CASTING);
            }
            else {
              for (int i = 0; i < istanze.numInstances(); i++) {

                // valoriString needs at least one entry per instance.
                if (!"?".equals(valoriString[i])) {
                  istanze.instance(i).setValue(indiceAttributo,
                                               valoriString[i]);
                }
                else
                  istanze.instance(i).setMissing(indiceAttributo);
              }
            }
        }

	/**
	 * Appends the instances of sub_instances[1..num-1] to
	 * sub_instances[0] and returns it.
	 */

	protected static Instances unify(Instances[] sub_instances, int num)
																	throws ZENRIMEXOperatorException
	{
		// sub_instances[0] is modified and returned. With num 3 it gains the rows of [1], then of
		// [2]. num of 1 or less returns it unchanged.
		Instances nuoveTuple = sub_instances[0];

		for (int i = 1; i < num; i++) {

			for (int k = 0; k < sub_instances[i].numInstances(); k++) {

				nuoveTuple.add(sub_instances[i].instance(k));
			}

		}

		return nuoveTuple;
	}


}
