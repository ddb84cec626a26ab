package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;

import org.junit.Test;

import weka.core.Instances;

import zenrimex.Core.DataMining.Clustering.ClusteringModel;

/**
 * CLUSTER_MINER on three clear groups of four points (dm/groups.arff): each algorithm finds them,
 * and the model read back from the repository still puts each point in its group.
 */
public class ClusterMinerTest {

	private static void assertFindsTheGroups(String algorithm) throws Exception {
		String dest = "dm_groups_" + algorithm + ".xml";
		ClusteringModel mined = (ClusteringModel) DmQuery.run("<CLUSTER_MINER xml_dest=\"" + dest + "\">"
				+ DmQuery.table("groups") + "<ALGORITHM algorithm_name=\"" + algorithm
				+ "\"><PARAM name=\"number_of_clusters\" value=\"3\"/></ALGORITHM></CLUSTER_MINER>");
		DmQuery.assertPage(mined);
		ClusteringModel model = (ClusteringModel) DmQuery.run("<CLUSTER_LOADER xml_source=\"" + dest + "\"/>");
		assertEquals(3, model.getNumberOfClusters());
		Instances points = DmQuery.data("groups");
		HashSet clusters = new HashSet();
		for (int i = 0; i < points.numInstances(); i++) {
			String cluster = model.getCluster(points.instance(i)).getName();
			assertEquals(model.getCluster(points.instance(i - i % 4)).getName(), cluster);
			clusters.add(cluster);
		}
		assertEquals(3, clusters.size());
	}

	@Test
	public void kmeansFindsTheGroups() throws Exception {
		assertFindsTheGroups("kmeans");
	}

	@Test
	public void emFindsTheGroups() throws Exception {
		assertFindsTheGroups("em");
	}
}
