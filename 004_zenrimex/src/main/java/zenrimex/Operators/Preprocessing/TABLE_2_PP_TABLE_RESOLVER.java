/*
 * Converts a plain internal table into a preprocessed table that carries a parallel metadata
 * table. The code loads a first chunk to take the schema and derives one string metadata attribute
 * per data attribute. It creates the output with an overwriting factory, copies taxonomies by
 * attribute name, then streams the input in chunks of the optimized size. Each chunk is written
 * together with an all-missing metadata batch of equal row count. No history entry is added here.
 */
package zenrimex.Operators.Preprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataMining.Taxonomy.HierarchyModelManager;
import zenrimex.Core.DataSources.AttributeStatisticManager;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.DataSources.PPWekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class TABLE_2_PP_TABLE_RESOLVER
    extends PreprocessingResolver {
    /**
     * Builds an empty header that mirrors the tuple's attributes. For example, relation "iris"
     * with attributes "sepal" and "class" gives relation "iris_metadata" with string attributes
     * "sepal_metadata" and "class_metadata".
     */
    private Instances createMetatupleSchema(Instances tuple) {
		  FastVector lista_attributi = new FastVector(0);
	
		  for(int i = 0; i < tuple.numAttributes(); i++){
			  // The null value list makes the Weka Attribute constructor create a string attribute
			  // rather than a nominal one.
			  FastVector FV=new FastVector(0);  FV=null;
			  Attribute attr =
				  new Attribute(tuple.attribute(i).name()+"_metadata", FV);
			  lista_attributi.addElement(attr);
		   }
		  return new Instances(tuple.relationName()+"_metadata", lista_attributi, 0);
    }

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings,
                               Vector arguments) throws ZENRIMEXOperatorException,
        ZENRIMEXCoreException {
  InternalTableManager table = (InternalTableManager) arguments.get(0);

  System.out.println("A: "+table.getNumOfAttributes());
  System.out.println("I: "+table.getNumOfInstances());


  // creating the preprocessed table;
  File dest = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() +
                         settings.getXMLDestination());

  // Optimizing chunk size for the table 
  long opt = table.optimize();
  System.out.println("OPT___________ " + opt);

  // Reading the first chunk of data
  Instances tuple = (Instances) table.load(0);

  // creating and setting the instance of PPInternalTableManager
  Instances metatuple_schema = createMetatupleSchema(tuple);

  PPWekaFactory fact = new PPWekaFactory(dest, tuple, metatuple_schema);
  fact.setOverwrite(true);
  PPInternalTable output = (PPInternalTable) fact.newInstance();
  // Because table is an InternalTableManager, this call binds to the static overload in this
  // class, not to the inherited one that takes PPInternalTableManager.
  setAllTaxonomies(table, output);

  // cnt grows by opt per chunk rather than by the rows actually read, so with opt 1000 and 2500
  // rows the last message can report 3000.
  long cnt = 0;
  while (table.hasNext()) {

    // Reading next chunk of data
    tuple = (Instances) table.load(opt);

	 // The metadata batch is sized by the chunk's row count so that data and metadata rows stay
	 // paired one to one.
	 Instances metatuple = setMetatupleToMissing(metatuple_schema,
												 tuple.numInstances());

	 cnt += opt;
	 System.out.println("Reading " + cnt + " instances of " +
					  table.getNumOfInstances());
	 // Writing next chunk of data
	 output.addInstances(tuple,metatuple);
  }

  return output;
}

        /**
         * Unlike the base resolver, argument 0 must be a plain INTERNAL_TABLE.
         */
        public final ZENRIMEXObjectType getParamType(int i) {
            if (i == 0) {
                return ZENRIMEXObjectType.INTERNAL_TABLE;
            }
            else {
                return null;
            }
        }

        public void readInput(ZENRIMEXOperatorSettings settings,
                              Vector arguments) throws ZENRIMEXCoreException {}

        /**
         * execute here never calls this, so the empty description is unused.
         */
        protected String createDescription() throws ZENRIMEXCoreException {
            return "";
        }

        protected static void setAllTaxonomies(InternalTableManager input,
                                               PPInternalTableManager output)

        {

            ///A- carico il DataStatisticsManager dall'InternalTable
            DataStatisticsManager statistics1 = input.getStatistic();
            DataStatisticsManager statistics2 = output.getStatistic();
            AttributeStatisticManager as[] = statistics1.getStatistics();
            int i;
            for (i = 0; i < as.length; i++) {
                String name = as[i].getName();
                HierarchyModelManager m = as[i].getTaxonomy();

                if (m != null) {
                    AttributeStatisticManager attr = statistics2.getStatistic(
                        name);
                    attr.setTaxonomy(m);
                }
            }
        }
		
		/**
		 * Copies the header and appends num_tuple rows whose every attribute is missing; for
		 * example, 3 rows over 2 attributes give three rows of "?,?".
		 */
		private Instances setMetatupleToMissing(Instances metatuple_schema,
												int num_tuple)
				throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
	  
	  Instances metatuple = new Instances(metatuple_schema);
			for (int i = 0; i < num_tuple; i++) {
				Instance instance = new
							Instance(metatuple_schema.numAttributes());
				instance.setDataset(metatuple);

				/**
				 *Setting metadata as missing values;
				 */
				for (int j = 0; j < metatuple_schema.numAttributes(); j++)
				{
					instance.setMissing(j);
				}
				metatuple.add(instance);

			}
			return metatuple;
		}
	 
}
