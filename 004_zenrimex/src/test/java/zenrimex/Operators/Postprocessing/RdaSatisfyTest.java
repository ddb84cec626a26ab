package zenrimex.Operators.Postprocessing;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Core.DataMining.DataDictionary;
import zenrimex.Core.DataMining.MiningSchema;
import zenrimex.Core.DataMining.AssociationRules.AssociationModel;
import zenrimex.Core.DataMining.AssociationRules.AssociationRule;
import zenrimex.Core.DataMining.AssociationRules.EmptyAssociationFactory;
import zenrimex.Core.DataMining.AssociationRules.Item;
import zenrimex.Core.DataMining.AssociationRules.Itemset;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Operators.ZENRIMEXOperatorFactory;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * RDA_SATISFY keeps the transactions that hold a rule of the model, RDA_EXCEPTION the others.
 */
public class RdaSatisfyTest {

	/** The transaction ids of the rows the operator keeps, in order. */
	private static String run(String operator, AssociationModel model, InternalTable table) throws Exception {
		Hashtable h = new Hashtable();
		h.put("xml_dest", new ZENRIMEXScalar(null, operator + ".xml"));
		ZENRIMEXOperatorSettings s = ZENRIMEXOperatorFactory.newSettingsInstance(operator);
		s.applySettings(h);
		Vector args = new Vector();
		args.add(model);
		table.reset();
		args.add(table);
		InternalTable out = (InternalTable) ZENRIMEXOperatorFactory.newResolverInstance(operator).execute(s, args);
		out.saveToRepository();
		Instances rows = (Instances) out.load(InternalTable.ALL);
		String ids = "";
		for (int i = 0; i < rows.numInstances(); i++)
			ids += (int) rows.instance(i).value(0);
		return ids;
	}

	@Test
	public void satisfyAndExceptionSplitTheTransactionsOfATableBetweenThem() throws Exception {
		FastVector attrs = new FastVector();
		attrs.addElement(new Attribute("transaction"));
		FastVector events = new FastVector();
		events.addElement("bread");
		events.addElement("milk");
		events.addElement("eggs");
		attrs.addElement(new Attribute("event", events));
		Instances data = new Instances("baskets", attrs, 0);
		int[] ids = { 1, 1, 2, 3, 3, 3, 4 };
		String[] items = { "bread", "milk", "bread", "eggs", "milk", "bread", "milk" };
		for (int i = 0; i < ids.length; i++) {
			Instance r = new Instance(2);
			r.setDataset(data);
			r.setValue(0, ids[i]);
			r.setValue(1, items[i]);
			data.add(r);
		}
		WekaFactory fact = new WekaFactory(new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + "baskets.xml"), data);
		fact.setOverwrite(true);
		InternalTable table = (InternalTable) fact.newInstance();
		table.saveToRepository();

		EmptyAssociationFactory mf = new EmptyAssociationFactory(new File(ZENRIMEXObjectType.PMML_ASSOCIATION_MODEL.getRepositoryPath() + "bm.xml"),
				new DataDictionary(), new MiningSchema(), 0.1, 0.1, 4);
		AssociationModel model = (AssociationModel) mf.newInstance();
		Itemset body = new Itemset();
		body.addItem(new Item("bread"));
		Itemset head = new Itemset();
		head.addItem(new Item("milk"));
		model.addRule(new AssociationRule(body, head, 0.5, 1.0));

		// transactions 1 and 3 hold bread and milk, 2 and 4 do not
		assertEquals("11333", run("RDA_SATISFY", model, table));
		assertEquals("24", run("RDA_EXCEPTION", model, table));
	}
}
