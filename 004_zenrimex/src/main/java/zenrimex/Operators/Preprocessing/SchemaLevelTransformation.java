/*
 * Base resolver for operators that reshape a preprocessed table together with its row-aligned
 * metadata table. The public execute first calls readInput, then loads a first chunk and passes it
 * to the abstract execute to get the new tuple and meta-tuple schemas. It creates the output table
 * on those schemas and copies the taxonomies. It then streams the remaining chunks, either
 * transforming each one or copying its rows into the new schemas. Finally it records one history
 * entry for the operator.
 */
package zenrimex.Operators.Preprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataSources.History;
import zenrimex.Core.DataSources.HistoryManager;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.DataSources.PPWekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instance;
import weka.core.Instances;

public abstract class SchemaLevelTransformation extends PreprocessingResolver
{
	public boolean highDiskAccessIsNeeded()
	{
		return true;
	}
	/**
	 * Returning false makes the chunk loop skip the abstract execute and copy every row into the
	 * new schemas attribute by attribute instead.
	 */
	protected boolean dataTransformationIsNeeded() {
		return true;
	}
	/**
	 * Takes a tuple batch and its metadata batch and returns a two-element array, index 0 the new
	 * tuples and index 1 the new metadata; it is called once to derive the output schemas and
	 * again for each chunk when transformation is needed.
	 */
	protected abstract Instances[] execute(Instances tuple, Instances metatuple)
			throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException,
    ZENRIMEXCoreException {
  PPInternalTableManager input = (PPInternalTableManager) arguments.get(0);

	/**
	 * Retrieve the history of the internal preprocessed
	 * table in oder to modify it
	 */
	HistoryManager hist = input.getHistory();
	 // reading input data of the operator
	 readInput(settings, arguments);
	 // creating the preprocessed table;
	 File dest = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() +
						settings.getXMLDestination());
	
	 // Reading the first chunk of data
	 Instances[] inst = (Instances[]) input.load(0);
	
	 // applying the transformation to obtain the new schemas
	 Instances[] new_ = execute(inst[0], inst[1]);
	 Instances new_schema = new_[0]; // new tuple schema
	 Instances new_metaschema = new_[1]; // new meta-tuple schema
	
	 // creating and setting the instance of PPInternalTableManager
	
	 PPWekaFactory fact = new PPWekaFactory(dest, new_schema,
								   new_metaschema);
	 fact.setOverwrite(true);
	 PPInternalTable output = (PPInternalTable) fact.newInstance();
	 PreprocessingResolver.setAllTaxonomies(input, output);
	
	 long opt = input.optimize();
	 while (input.hasNext()) {
	   // The schema objects also serve as per-chunk buffers in the copy branch, so their rows are
	   // cleared first to keep addInstances from resending earlier chunks.
	   new_schema.delete();
	   new_metaschema.delete();
	
	   // Reading next chunk of data
	   Instances[] inst2 = (Instances[]) input.load(opt);
	   Instances tuple = inst2[0];
	   Instances metatuple = inst2[1];
	
			 if(dataTransformationIsNeeded()){

		  Instances[] new_inst = execute(tuple, metatuple);
	
		  tuple = new_inst[0];
		  metatuple = new_inst[1];

			 output.addInstances(tuple, metatuple);
			 }
			else {
				// Columns are matched only by position: the new schema must have the same
				// attribute count and order as the loaded tuple and metadata, since j runs to
				// new_schema.numAttributes() for both.
				for (int i = 0; i < tuple.numInstances(); i++) {
										  Instance cloned1 = new Instance(tuple.
													   numAttributes());
										  Instance cloned2 = new Instance(metatuple.
													   numAttributes());
										  cloned1.setDataset(new_schema);
										  cloned2.setDataset(new_metaschema);

										  for (int j = 0;
											   j < new_schema.numAttributes(); j++) {
											if (tuple.instance(i).isMissing(j)) {
												cloned1.setMissing(j);
											}
											else {

												if (tuple.attribute(j).isNumeric()) {
													if (new_schema.attribute(j).isNumeric()) {
														cloned1.setValue(j, tuple.instance(i).value(
																	   j));
													}
													else
													{
													  // Numeric source into a string column stores the
													  // double as Java text, so 3.0 becomes "3.0".
													  cloned1.setValue(j, (new Double(tuple.instance(i).value(
														  j)).toString()));
													}
								   }
								   else {
									if (new_schema.attribute(j).isNumeric()) {
														// String source into a numeric column parses the
														// text, so "2.5" gives 2.5, while non-numeric text
														// throws NumberFormatException.
														cloned1.setValue(j, (new Double(tuple.instance(i).stringValue(
														  j))).doubleValue());
								   }
								   else
													{
														cloned1.setValue(j, tuple.instance(i).stringValue(j));
													   }
													}
										  }
											if (metatuple.instance(i).isMissing(j)) {
												cloned2.setMissing(j);
												 }
												else
												  cloned2.setValue(j,
																   metatuple.
																   instance(
																		   i).
																   stringValue(j));
									 }
										  new_schema.add(cloned1);
										  new_metaschema.add(cloned2);

								 }

								 // Writing next chunk of data
								 output.addInstances(new_schema, new_metaschema);
							   }

			  }
	
			  String desc = createDescription();
			  // Update the history
			  HistoryManager new_hist = new History((History)hist);
			  new_hist.addHistory(settings.getOperatorName(),desc);
			  output.setHistory(new_hist);

			  return output;
  }
}
