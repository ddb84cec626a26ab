package zenrimex.Operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import org.junit.Test;

import zenrimex.Core.ZENRIMEXScalar;
import zenrimex.Operators.Preprocessing.PPAlgorithmSettings;
import zenrimex.Operators.Preprocessing.DiscretizationAlgorithms.EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS;

/**
 * Operator settings that name an algorithm: the name is looked up in the registry, and the
 * algorithm's own settings are read from the operator's attributes.
 */
public class AlgorithmSettingsTest {

	private static Hashtable attributes(String[] pairs) {
		Hashtable h = new Hashtable();
		for (int i = 0; i < pairs.length; i += 2)
			h.put(pairs[i], new ZENRIMEXScalar(null, pairs[i + 1]));
		return h;
	}

	@Test
	public void anAlgorithmThatIsNotRegisteredIsNotSupportedWithCode2() throws Exception {
		AlgorithmFactory.initialize();
		String[] operators = { "CLUSTER_MINER", "TREE_MINER", "PP_NORMALIZATION", "PP_NUMERIC_DISCRETIZATION" };
		for (int i = 0; i < operators.length; i++) {
			ZENRIMEXOperatorSettings s = ZENRIMEXOperatorFactory.newSettingsInstance(operators[i]);
			try {
				s.applySettings(attributes(new String[] { "xml_dest", "out.xml", "algorithm_name", "no_such",
						"target_attribute", "play" }));
				fail(operators[i]);
			} catch (ZENRIMEXOperatorException e) {
				assertEquals(2, e.getErrorCode());
				assertTrue(e.getErrorMessage().indexOf("no_such") >= 0);
			}
		}
	}

	@Test
	public void ppAlgorithmSettingsFillTheAlgorithmSettingsFromTheSameAttributes() throws Exception {
		AlgorithmFactory.initialize();
		PPAlgorithmSettings s = (PPAlgorithmSettings) ZENRIMEXOperatorFactory.newSettingsInstance("PP_NUMERIC_DISCRETIZATION");
		s.applySettings(attributes(new String[] { "xml_dest", "d.xml", "algorithm_name", "Equal_Frequency_Discretization",
				"attribute_name", "age", "labeling", "median", "number_of_intervals", "3" }));
		EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS a = (EQUAL_FREQUENCY_DISCRETIZATION_SETTINGS) s.alg_settings;
		assertEquals("d.xml", a.getXMLDestination());
		assertEquals("age", a.getAttributeName());
		assertEquals(1, a.getLabelType());
		assertTrue(a.havingNumberOfIntervals());
		assertEquals(3, a.getNumberOfIntervals().intValue());

		// an enumerated label list needs the list labeling
		try {
			ZENRIMEXOperatorFactory.newSettingsInstance("PP_NUMERIC_DISCRETIZATION").applySettings(attributes(new String[] {
					"xml_dest", "d.xml", "algorithm_name", "equal_frequency_discretization", "attribute_name", "age",
					"labeling", "mean", "number_of_intervals", "2", "enumerated_label_list", "low,high" }));
			fail();
		} catch (ZENRIMEXOperatorException e) {
			assertEquals(0, e.getErrorCode());
		}
	}
}
