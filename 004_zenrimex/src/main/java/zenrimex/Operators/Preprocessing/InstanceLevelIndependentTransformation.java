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

/**
 * Base for operators that transform a table row by row, each row independently of the others.
 * The schema stays the input's; every chunk is passed through the transformation one row at a
 * time.
 */
public abstract class InstanceLevelIndependentTransformation extends PreprocessingResolver
{
	/**
	 * Must return a two-element array: the tuple, then the metatuple. A null result removes the
	 * row from both tables.
	 */
	protected abstract Instance[] execute(Instance tuple, Instance metatuple)
			throws ZENRIMEXOperatorException, ZENRIMEXCoreException;
	public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) throws ZENRIMEXOperatorException,
    ZENRIMEXCoreException {
		// Argument 0 is the preprocessed input table. Its history is the base for the output's
		// history.
		PPInternalTableManager input = (PPInternalTableManager) arguments.get(0);
		HistoryManager hist = input.getHistory();
		// reading input data of the operator
		readInput(settings, arguments);
		File dest = new File(ZENRIMEXObjectType.INTERNAL_PPTABLE.getRepositoryPath() +
						settings.getXMLDestination());

		// the output has the schemas of the input
		Instances[] inst = (Instances[]) input.load(0L);
		PPWekaFactory fact = new PPWekaFactory(dest, inst[0], inst[1]);
		fact.setOverwrite(true);
		PPInternalTable output = (PPInternalTable) fact.newInstance();
		PreprocessingResolver.setAllTaxonomies(input, output);

		long opt = input.optimize();
		while (input.hasNext()) {
			Instances[] inst2 = (Instances[]) input.load(opt);
			Instances tuple = inst2[0];
			Instances metatuple = inst2[1];
			// Copies without rows keep the schemas; the transformed rows are added to them.
			Instances new_tuple = new Instances(tuple, 0);
			Instances new_metatuple = new Instances(metatuple, 0);
			for (int i = 0; i < tuple.numInstances(); i++) {
				Instance[] instance = execute(tuple.instance(i), metatuple.instance(i));
				if (instance != null) {
					new_tuple.add(instance[0]);
					new_metatuple.add(instance[1]);
				}
			}
			output.addInstances(new_tuple, new_metatuple);
		}

		// The description and history entry are added only after all chunks are written.
		String desc = createDescription();
		HistoryManager new_hist = new History((History)hist);
		new_hist.addHistory(settings.getOperatorName(), desc);
		output.setHistory(new_hist);

		return output;
	}
}
