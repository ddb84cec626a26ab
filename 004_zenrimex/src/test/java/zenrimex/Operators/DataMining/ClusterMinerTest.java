/*
 * Mines clusters with CLUSTER_MINER queries run through DmQuery, reloads the saved model with
 * CLUSTER_LOADER and checks, point by point, that each group of four is kept together and apart
 * from the others. The last test also copies the EM model through PMML_CLUSTER_LOADER and checks
 * the nominal value of each seed in both models.
 */
package zenrimex.Operators.DataMining;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;

import org.junit.Test;

import weka.core.Instance;
import weka.core.Instances;

import zenrimex.Core.DataMining.Clustering.ClusteringModel;

/**
 * CLUSTER_MINER on three clear groups of four points (dm/groups.arff): each algorithm finds them,
 * and the model read back from the repository still puts each point in its group.
 */
public class ClusterMinerTest {

	private static void assertFindsTheGroups(String algorithm) throws Exception {
		// Each algorithm gets its own repository file, so the kmeans and em tests do not overwrite
		// each other's model.
		String dest = "dm_groups_" + algorithm + ".xml";
		ClusteringModel mined = (ClusteringModel) DmQuery.run("<CLUSTER_MINER xml_dest=\"" + dest + "\">"
				+ DmQuery.table("groups") + "<ALGORITHM algorithm_name=\"" + algorithm
				+ "\"><PARAM name=\"number_of_clusters\" value=\"3\"/></ALGORITHM></CLUSTER_MINER>");
		DmQuery.assertPage(mined);
		ClusteringModel model = (ClusteringModel) DmQuery.run("<CLUSTER_LOADER xml_source=\"" + dest + "\"/>");
		assertEquals(3, model.getNumberOfClusters());
		// Of the two algorithms, only kmeans gives a centroid-based model, both as mined and as
		// reloaded.
		assertEquals(algorithm.equals("kmeans"), mined.isCentroidBased());
		assertEquals(algorithm.equals("kmeans"), model.isCentroidBased());
		Instances points = DmQuery.data("groups");
		HashSet clusters = new HashSet();
		for (int i = 0; i < points.numInstances(); i++) {
			String cluster = model.getCluster(points.instance(i)).getName();
			// i - i % 4 is the first point of i's group of four (i = 6 gives 4), so every point
			// must share the cluster of its group's first point; 3 distinct names then show the
			// groups are separated.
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

	/** examples/points.arff: kind {small,large} follows x; its counts stay with their values when written and read back */
	@Test
	public void emSavesTheCountsOfANominalFieldWithTheirValues() throws Exception {
		String mined = DmQuery.run("<CLUSTER_MINER xml_dest=\"dm_points_em.xml\"><ARFF_LOADER xml_dest=\"dm_points.xml\""
				+ " arff_file_path=\"examples/\" arff_file_name=\"points.arff\"/><ALGORITHM algorithm_name=\"em\">"
				+ "<PARAM name=\"number_of_clusters\" value=\"2\"/></ALGORITHM></CLUSTER_MINER>").getPhysicalObject().getPath();
		// The mined file is read as PMML into dm_points_copy.xml, and the loop checks both the
		// original and the copy.
		DmQuery.run("<PMML_CLUSTER_LOADER xml_dest=\"dm_points_copy.xml\" pmml_source=\"" + mined + "\"/>");
		for (int f = 0; f < 2; f++) {
			ClusteringModel model = (ClusteringModel) DmQuery.run("<CLUSTER_LOADER xml_source=\"dm_points_" + (f == 0 ? "em" : "copy") + ".xml\"/>");
			for (int i = 0; i < 2; i++) {
				Instance seed = (Instance) model.getCluster(i).getSeedAsInstance();
				// Attribute 2 is kind and attribute 0 is x; a seed with x above 4 must carry
				// "large", so the counts of the nominal field must stay with their values.
				assertEquals(seed.value(0) > 4 ? "large" : "small", seed.stringValue(2));
			}
		}
	}
}
