package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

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
import zenrimex.Core.DataMining.Clustering.ClusterManager;
import zenrimex.Core.DataMining.Clustering.ClusteringModel;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Operators.AlgorithmFactory;
import zenrimex.Operators.ZENRIMEXOperatorFactory;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

/**
 * CLUSTER_MINER with the em algorithm gives a distribution-based model.
 */
public class EmTest {

	@Test
	public void emOnTwoObviousGroupsFindsThem() throws Exception {
		FastVector attrs = new FastVector();
		attrs.addElement(new Attribute("x"));
		attrs.addElement(new Attribute("y"));
		Instances data = new Instances("groups", attrs, 0);
		for (int i = 0; i < 20; i++) {
			double base = i < 10 ? 0 : 100;
			data.add(new Instance(1, new double[] { base + i % 5, base + i % 3 }));
		}
		WekaFactory fact = new WekaFactory(new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + "groups.xml"), data);
		fact.setOverwrite(true);
		InternalTable table = (InternalTable) fact.newInstance();
		table.saveToRepository();

		AlgorithmFactory.initialize();
		Hashtable h = new Hashtable();
		h.put("xml_dest", new ZENRIMEXScalar(null, "groups_em.xml"));
		h.put("algorithm_name", new ZENRIMEXScalar(null, "em"));
		h.put("number_of_clusters", new ZENRIMEXScalar(null, "2"));
		ZENRIMEXOperatorSettings s = ZENRIMEXOperatorFactory.newSettingsInstance("CLUSTER_MINER");
		s.applySettings(h);
		Vector args = new Vector();
		args.add(table);
		ClusteringModel model = (ClusteringModel) ZENRIMEXOperatorFactory.newResolverInstance("CLUSTER_MINER").execute(s, args);
		model.saveToRepository();

		assertEquals(2, model.getNumberOfClusters());
		ClusterManager first = model.getCluster(data.instance(0));
		ClusterManager second = model.getCluster(data.instance(10));
		assertNotSame(first, second);
		for (int i = 0; i < 20; i++)
			assertSame(i < 10 ? first : second, model.getCluster(data.instance(i)));
	}
}
