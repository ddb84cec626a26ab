package zenrimex.Operators.Preprocessing;

import java.io.File;
import java.util.Vector;

import zenrimex.Core.DataSources.History;
import zenrimex.Core.DataSources.HistoryManager;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Core.DataSources.PPInternalTableManager;
import zenrimex.Core.DataSources.PPWekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Base for operators whose result for a row depends on the other rows (sorting, sampling,
 * duplicates, discretization). The whole table is loaded at once and transformed in one call; the
 * output takes the schemas the transformation returns.
 */
public abstract class InstanceLevelDependentTransformation extends PreprocessingResolver
{
	/**
	 * Receives every row of the table. Must return a two-element array: the tuple set, then the
	 * metatuple set.
	 */
	protected abstract Instances[] execute(Instances tuple, Instances metatuple)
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

		// the whole table
		Instances[] inst = (Instances[]) input.load(InternalTable.ALL);
		Instances[] new_ = execute(inst[0], inst[1]);

		// The factory gets the new schemas; the rows follow through addInstances.
		PPWekaFactory fact = new PPWekaFactory(dest, new Instances(new_[0], 0),
								   new Instances(new_[1], 0));
		fact.setOverwrite(true);
		PPInternalTable output = (PPInternalTable) fact.newInstance();
		PreprocessingResolver.setAllTaxonomies(input, output);
		output.addInstances(new_[0], new_[1]);

		// The description is read after the transformation, which may set it.
		String desc = createDescription();
		HistoryManager new_hist = new History((History)hist);
		new_hist.addHistory(settings.getOperatorName(), desc);
		output.setHistory(new_hist);

		return output;
	}
}
