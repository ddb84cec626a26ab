/*
 * Runs each preprocessing operator and algorithm on a small table of people through the
 * interpreter and checks the resulting rows and metadata value by value, then checks the messages
 * of the settings they refuse. savePeople stores the table once as pp_people.xml, which PEOPLE
 * reloads. Other inputs are built as nested queries or as ARFF files written by table. pp runs an
 * operator, checks its saved page and history, and returns the data rows together with the
 * parallel metadata rows; col turns a column into a comparable string. The columns are, in order,
 * name, city, age, income, kids and sex, and each metadata column holds marks ending in ";" or a
 * missing value.
 */
package zenrimex.Operators.Preprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import weka.core.Attribute;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.Utils;

import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.PPInternalTable;
import zenrimex.Interpreter.QueryRunner;

/**
 * Every preprocessing operator and algorithm run by the interpreter on the people of
 * src/test/resources/pp (a string, two nominal and three numeric attributes, some values
 * missing), then the mistakes their settings refuse. Every repository file is named pp_*.
 */
public class PreprocessingQueryTest {

	/** The people as a preprocessing table, saved once as pp_people.xml */
	private static final String PEOPLE = "<PP_TABLE_LOADER xml_source=\"pp_people.xml\"/>";

	/**
	 * A condition that holds on every row, for operators that require one.
	 */
	private static final String TRUE = "<CONDITION><TRUE/></CONDITION>";

	@BeforeClass
	public static void savePeople() throws Exception {
		QueryRunner.run("<TABLE_2_PP_TABLE xml_dest=\"pp_people.xml\">" + QueryRunner.arff("pp/pp_people") + "</TABLE_2_PP_TABLE>");
	}

	/** The rows and metadata of a saved preprocessing table */
	private static Instances[] rows(ZENRIMEXObject table) throws Exception {
		// The load gives two parallel tables: index 0 holds the data rows, and index 1 holds one
		// metadata column per attribute.
		return (Instances[]) ((PPInternalTable) table).load(InternalTable.ALL);
	}

	/**
	 * Runs op with its attributes on input and the further arguments; checks that its result is
	 * saved with its page and the op in its history, and gives its rows and metadata.
	 */
	private static Instances[] pp(String op, String attrs, String input, String args) throws Exception {
		// Every run writes pp_out.xml, replacing the previous one. The input is pasted as the
		// first child, followed by the further arguments.
		ZENRIMEXObject out = QueryRunner.run("<" + op + " xml_dest=\"pp_out.xml\" " + attrs + ">" + input + args + "</" + op + ">").getResult();
		// The page is written next to the XML, at the same path with ".html" added.
		assertTrue(new File(out.getPhysicalObject().getPath() + ".html").exists());
		String xml = new String(Files.readAllBytes(out.getPhysicalObject().toPath()));
		// The operation's name has to appear after the opening history tag.
		assertTrue(xml.indexOf("<HISTORY>") < xml.indexOf("operation_name=\"" + op + "\""));
		return rows(out);
	}

	/** One column: its values joined by ",", "?" for missing, numbers to 3 decimals */
	private static String col(Instances t, String name) {
		Attribute a = t.attribute(name);
		String s = "";
		for (int i = 0; i < t.numInstances(); i++) {
			Instance r = t.instance(i);
			// Utils.doubleToString drops trailing zeros, so 1200.0 prints as "1200", and 0.27272
			// rounds to "0.273".
			s += (i > 0 ? "," : "") + (r.isMissing(a) ? "?" : a.isNumeric() ? Utils.doubleToString(r.value(a), 3) : r.stringValue(a));
		}
		return s;
	}

	/** A preprocessing table pp_<name>.xml of an ARFF file written in the home from its text */
	private static String table(String name, String text) throws Exception {
		// The ARFF file goes into the working directory, which is why arff_file_path is empty. The
		// query is returned unrun and runs when it is nested in another query.
		Files.write(new File("pp_" + name + ".arff").toPath(), text.getBytes());
		return "<TABLE_2_PP_TABLE xml_dest=\"pp_" + name + ".xml\"><ARFF_LOADER xml_dest=\"pp_" + name + "_t.xml\" arff_file_path=\"\" arff_file_name=\"pp_"
				+ name + ".arff\"/></TABLE_2_PP_TABLE>";
	}

	@Test
	public void table2PPTableAddsAnEmptyMetadataColumnPerAttribute() throws Exception {
		ZENRIMEXObject out = QueryRunner.run("<TABLE_2_PP_TABLE xml_dest=\"pp_t2pp.xml\">" + QueryRunner.arff("pp/pp_people") + "</TABLE_2_PP_TABLE>").getResult();
		assertEquals(ZENRIMEXObjectType.INTERNAL_PPTABLE, out.getType());
		assertTrue(new File(out.getPhysicalObject().getPath() + ".html").exists());
		assertTrue(((PPInternalTable) out).getHistory().toString().indexOf("TABLE_2_PPTABLE") >= 0);
		Instances[] t = rows(out);
		// Row 2 has no age.
		assertEquals("34,51,?,23,45,67,34,29", col(t[0], "age"));
		// The metadata table has one column per data attribute, six in all.
		assertEquals(6, t[1].numAttributes());
		assertTrue(t[1].attribute("age_metadata").isString());
		// A fresh conversion leaves all eight age_metadata values missing.
		assertEquals(8, t[1].attributeStats(t[1].attribute("age_metadata").index()).missingCount);
	}

	@Test
	public void ppTable2TableGivesThePlainRowsBack() throws Exception {
		ZENRIMEXObject out = QueryRunner.run("<PP_TABLE_2_TABLE xml_dest=\"pp_plain.xml\">" + PEOPLE + "</PP_TABLE_2_TABLE>").getResult();
		assertEquals(ZENRIMEXObjectType.INTERNAL_TABLE, out.getType());
		assertTrue(new File(out.getPhysicalObject().getPath() + ".html").exists());
		Instances t = (Instances) ((InternalTable) out).load(InternalTable.ALL);
		assertEquals(6, t.numAttributes());
		// anna.rossi appears twice, at rows 0 and 6; the duplicate tests rely on this.
		assertEquals("anna.rossi,bruno.verdi,carla.bianchi,dario.neri,elena.gialli,franco.blu,anna.rossi,gino", col(t, "name"));
		assertEquals("1200,2500,1800,?,3000,2200,1200,1500", col(t, "income"));
	}

	@Test
	public void changeTypeConvertsTheColumnInPlace() throws Exception {
		// The column keeps its position at index 2, and its nominal labels are the numbers written
		// as doubles.
		Instances t = pp("PP_CHANGE_TYPE", "attribute_name=\"age\" new_type=\"nominal\"", PEOPLE, "")[0];
		assertEquals(2, t.attribute("age").index());
		assertTrue(t.attribute("age").isNominal());
		assertEquals("34.0,51.0,?,23.0,45.0,67.0,34.0,29.0", col(t, "age"));
		// the history text keeps its "-->" through the saved XML
		String xml = new String(Files.readAllBytes(new File("repository/data/preprocessing/pp_out.xml").toPath()));
		assertTrue(xml.indexOf("numeric --&gt; nominal") >= 0);
	}

	@Test
	public void dividingSplitsAtTheFirstMatchAndMarksRowsWithoutOne() throws Exception {
		// The XML value "\." matches a literal dot. The source is split at the first match, and
		// the match stays with the second part.
		Instances[] t = pp("PP_DIVIDING_ATTRIBUTE", "source_attribute_name=\"name\" destination_attribute_name_1=\"first\" "
				+ "destination_attribute_name_2=\"last\" regular_expression=\"\\.\" remove_source_attribute=\"true\"", PEOPLE, "");
		assertNull(t[0].attribute("name"));
		assertEquals("anna,bruno,carla,dario,elena,franco,anna,?", col(t[0], "first"));
		assertEquals(".rossi", t[0].instance(0).stringValue(t[0].attribute("last")));
		// gino has no dot, so its first part is missing and its last_metadata is marked
		// no_RE_match.
		assertEquals("?,?,?,?,?,?,?,no_RE_match;", col(t[1], "last_metadata"));
		// a numeric source is split as it is written
		t = pp("PP_DIVIDING_ATTRIBUTE", "source_attribute_name=\"income\" destination_attribute_name_1=\"i1\" "
				+ "destination_attribute_name_2=\"i2\" regular_expression=\"[0]\"", PEOPLE, "");
		// The income is split on "0" as its text is written, so "1200" gives "12", "3000" gives
		// "3", and a missing value stays missing.
		assertEquals("12,25,18,?,3,22,12,15", col(t[0], "i1"));
	}

	@Test
	public void filterTakesOrRemovesTheListedAttributes() throws Exception {
		Instances[] t = pp("PP_FILTER_ATTRIBUTES", "attributes_list=\"name,age\"", PEOPLE, "");
		// take_or_remove defaults to taking, and the metadata keeps the same two columns.
		assertEquals(2, t[0].numAttributes());
		assertEquals(2, t[1].numAttributes());
		t = pp("PP_FILTER_ATTRIBUTES", "attributes_list=\"name,age\" take_or_remove=\"remove\"", PEOPLE, "");
		// Removing name and age leaves four columns, with city first.
		assertEquals("city", t[0].attribute(0).name());
		assertEquals(4, t[0].numAttributes());
	}

	@Test
	public void foldingAppendsEveryRowWithTheSourceInTheDestination() throws Exception {
		// Folding removes age and appends eight rows in which income holds the ages, while the
		// other columns are copied from the original rows.
		Instances t = pp("PP_FOLDING", "source_attribute_name=\"age\" destination_attribute_name=\"income\"", PEOPLE, "")[0];
		assertNull(t.attribute("age"));
		assertEquals("1200,2500,1800,?,3000,2200,1200,1500,34,51,?,23,45,67,34,29", col(t, "income"));
		assertEquals("1,2,0,0,3,2,1,0,1,2,0,0,3,2,1,0", col(t, "kids"));
		// Row 8 is the copy of row 0, so it keeps row 0's city, pisa.
		assertEquals("pisa", t.instance(8).stringValue(t.attribute("city")));
	}

	@Test
	public void hierarchicalDiscretizationGivesTheAncestorAtTheLevel() throws Exception {
		// City is turned into a string attribute in pp_cities.xml, and the hierarchy built from
		// pp_places is passed as a further argument.
		String cities = "<PP_CHANGE_TYPE xml_dest=\"pp_cities.xml\" attribute_name=\"city\" new_type=\"string\">" + PEOPLE + "</PP_CHANGE_TYPE>";
		String places = "<TABLE_2_HIERARCHY xml_dest=\"pp_places.xml\">" + QueryRunner.arff("pp/pp_places") + "</TABLE_2_HIERARCHY>";
		Instances[] t = pp("PP_HIERARCHICAL_DISCRETIZATION", "attribute_name=\"city\" level=\"1\"", cities, places);
		// Level 1 replaces each city by its ancestor one step up. Row 4 finds no ancestor, so its
		// city becomes missing.
		assertEquals("center,center,center,north,?,center,center,north", col(t[0], "city"));
		// Index 1 of the metadata is city_metadata.
		assertEquals("Exception: no_hierarchy_generalization;", t[1].instance(4).stringValue(1));
		// At level 2, the first city is replaced by an ancestor whose name starts with "italy".
		assertEquals("italy", col(pp("PP_HIERARCHICAL_DISCRETIZATION", "attribute_name=\"city\" level=\"2\"", cities, places)[0], "city").substring(0, 5));
	}

	@Test
	public void markingMarksTheRowsThatMeetTheCondition() throws Exception {
		Instances[] t = pp("PP_MARKING", "attribute_name=\"age\" mark=\"old\"", PEOPLE,
				"<CONDITION><BASE_COND op_type=\"greater\" term1=\"@age\" term2=\"40\"/></CONDITION>");
		// Only ages 51, 45 and 67 (rows 1, 4 and 5) exceed 40. The missing age in row 2 gets no
		// mark.
		assertEquals("?,old;,?,?,old;,old;,?,?", col(t[1], "age_metadata"));
	}

	@Test
	public void removeRowsOnMarksExceptionsAndMissingValues() throws Exception {
		String marked = "<PP_MARKING xml_dest=\"pp_marked.xml\" attribute_name=\"age\" mark=\"old\">" + PEOPLE
				+ "<CONDITION><BASE_COND op_type=\"greater\" term1=\"@age\" term2=\"40\"/></CONDITION></PP_MARKING>";
		// Removing the rows marked old drops rows 1, 4 and 5 from both tables, which leaves five
		// rows including the missing age.
		Instances[] t = pp("PP_REMOVE_ROWS", "", marked, "<CONDITION><BASE_COND op_type=\"has_mark\" term1=\"@age\" term2=\"old\"/></CONDITION>");
		assertEquals("34,?,23,34,29", col(t[0], "age"));
		assertEquals(5, t[1].numInstances());

		String rewritten = "<PP_REWRITING xml_dest=\"pp_rewritten.xml\" attribute_name=\"name\">" + PEOPLE
				+ "<ALGORITHM algorithm_name=\"rule_s_rewriting\"><PARAM name=\"regular_expression\" value=\"(\\w+)\\.(\\w+)\"/>"
				+ "<PARAM name=\"substitution_then\" value=\"$1\"/></ALGORITHM>" + TRUE + "</PP_REWRITING>";
		// $1 keeps the part before the dot. gino does not match, gets the no_rule_s_matching
		// exception, and is the row removed.
		t = pp("PP_REMOVE_ROWS", "", rewritten, "<CONDITION><BASE_COND op_type=\"has_exception\" term1=\"@name\" term2=\"no_rule_s_matching\"/></CONDITION>");
		assertEquals("anna,bruno,carla,dario,elena,franco,anna", col(t[0], "name"));

		t = pp("PP_REMOVE_ROWS", "", PEOPLE, "<CONDITION><BASE_COND op_type=\"is_missing\" term1=\"@income\"/></CONDITION>");
		// Only row 3 lacks an income.
		assertEquals("1200,2500,1800,3000,2200,1200,1500", col(t[0], "income"));
	}

	@Test
	public void markDuplicatesMarksEqualRowsAndKeepsEveryMarkOnItsRow() throws Exception {
		Instances[] t = pp("PP_MARK_DUPLICATES", "", PEOPLE, "");
		int marked = 0;
		// Rows are located by their content rather than their position. A row counts as marked
		// when its name_metadata is filled, and then its sex_metadata must read duplicate;.
		for (int i = 0; i < 8; i++)
			if (!t[1].instance(i).isMissing(0)) {
				assertEquals("anna.rossi", t[0].instance(i).stringValue(0));
				assertEquals("duplicate;", t[1].instance(i).stringValue(5));
				marked++;
			}
		// Only the two anna.rossi rows are equal in every attribute.
		assertEquals(2, marked);

		// rows marked before the sort keep their marks
		String old = "<PP_MARKING xml_dest=\"pp_marked.xml\" attribute_name=\"age\" mark=\"old\">" + PEOPLE
				+ "<CONDITION><BASE_COND op_type=\"greater\" term1=\"@age\" term2=\"40\"/></CONDITION></PP_MARKING>";
		// The input already carries the old marks on age. Whatever order the rows come back in, a
		// row's age mark must still agree with its age being above 40. A missing age compares
		// false and has no mark.
		t = pp("PP_MARK_DUPLICATES", "attributes_list=\"sex\" mark=\"same\"", old, "");
		for (int i = 0; i < 8; i++)
			assertEquals(t[0].instance(i).value(2) > 40, !t[1].instance(i).isMissing(2));
		// With sex as the only key, every row shares its sex with another row, so row 0 gets the
		// custom mark.
		assertEquals("same;", t[1].instance(0).stringValue(5));
	}

	@Test
	public void markDuplicatesOnTwoKeysHandlesManyDistinctValues() throws Exception {
		// The first row, 5,2, repeats the row with i = 5, since 5 % 3 is 2. Those two rows are the
		// only duplicates among 10000 distinct values of a.
		StringBuilder text = new StringBuilder("@relation pp_many\n@attribute a numeric\n@attribute b numeric\n@data\n5,2\n");
		for (int i = 0; i < 10000; i++)
			text.append(i).append(",").append(i % 3).append("\n");
		Instances[] t = pp("PP_MARK_DUPLICATES", "attributes_list=\"a,b\"", table("many", text.toString()), "");
		assertEquals(10001, t[0].numInstances());
		// Two marked rows leave 9999 of the 10001 metadata values missing.
		assertEquals(9999, t[1].attributeStats(0).missingCount);
	}

	@Test
	public void mergeDuplicatesKeepsOneRowPerKey() throws Exception {
		Instances[] t = pp("PP_MERGE_DUPLICATES", "", PEOPLE, "");
		// The two anna.rossi rows become one, which gives 7 rows, and the kept row is marked in
		// its name_metadata.
		assertEquals(7, t[0].numInstances());
		assertEquals("merged_duplicates;", t[1].instance(0).stringValue(0));

		// rows of the same key stay together whatever the first key
		String pairs = "<TABLE_2_PP_TABLE xml_dest=\"pp_pairs.xml\">" + QueryRunner.arff("pp/pp_pairs") + "</TABLE_2_PP_TABLE>";
		// The pairs table is merged on the two keys a and b, leaving 4 rows.
		t = pp("PP_MERGE_DUPLICATES", "attributes_list=\"a,b\"", pairs, "");
		assertEquals(4, t[0].numInstances());
	}

	@Test
	public void newAttributeIsEmptyOrTakesTheValueOfTheFirstCaseThatHolds() throws Exception {
		Instances t = pp("PP_NEW_ATTRIBUTE", "attribute_name=\"note\" attribute_type=\"string\"", PEOPLE, "")[0];
		// Without a position, the attribute is appended after the six existing ones. Without an
		// expression, all eight values are missing.
		assertEquals(6, t.attribute("note").index());
		assertEquals(8, t.attributeStats(6).missingCount);

		// The cases are tried in order and the first that holds gives the value, otherwise the
		// default. For example, 2500 gives high, the missing income fails greater but meets
		// is_missing and gives none, and 1800 gives low.
		t = pp("PP_NEW_ATTRIBUTE", "attribute_name=\"band\" attribute_type=\"string\" position=\"1\"", PEOPLE,
				"<EXPRESSION default=\"low\"><CASE value=\"high\"><CONDITION><BASE_COND op_type=\"greater\" term1=\"@income\" term2=\"2000\"/>"
						+ "</CONDITION></CASE><CASE value=\"none\"><CONDITION><BASE_COND op_type=\"is_missing\" term1=\"@income\"/></CONDITION></CASE></EXPRESSION>")[0];
		assertEquals(1, t.attribute("band").index());
		assertEquals("low,high,low,none,high,high,low,low", col(t, "band"));
	}

	@Test
	public void numericLabelingGivesTheCategoryIndexOrItsLabel() throws Exception {
		// Running the loader alone gives the original rows to compare against.
		Instances in = rows(QueryRunner.run(PEOPLE).getResult())[0];
		Instances t = pp("PP_NUMERIC_LABELING", "attribute_name=\"city\"", PEOPLE, "")[0];
		Instances u = pp("PP_NUMERIC_LABELING", "attribute_name=\"city\" numeric_values_list=\"10,20,30\"", PEOPLE, "")[0];
		assertTrue(t.attribute("city").isNumeric());
		for (int i = 0; i < 8; i++) {
			// Without a list, each city becomes its category index. With the list "10,20,30",
			// index k becomes the (k+1)th value, so index 0 becomes 10 and index 2 becomes 30.
			assertEquals(in.instance(i).value(1), t.instance(i).value(1), 0);
			assertEquals(10 * (in.instance(i).value(1) + 1), u.instance(i).value(1), 0);
		}
		// Row 4 has no city, and it stays missing.
		assertTrue(u.instance(4).isMissing(1));
	}

	@Test
	public void renameRenamesTheAttributesAndTheirMetadata() throws Exception {
		// The old and new names pair up by position, and each metadata column is renamed along
		// with its attribute.
		Instances[] t = pp("PP_RENAME_ATTRIBUTES", "old_attributes_list=\"age,sex\" new_attributes_list=\"years,gender\"", PEOPLE, "");
		assertEquals("years", t[0].attribute(2).name());
		assertEquals("gender", t[0].attribute(5).name());
		assertEquals("years_metadata", t[1].attribute(2).name());
		assertEquals("34,51,?,23,45,67,34,29", col(t[0], "years"));
	}

	@Test
	public void sortingByFrequencyAscendingAndDescending() throws Exception {
		Instances t = pp("PP_SORTING_ATTRIBUTE", "sorting_type=\"by_frequency\" attribute_name=\"city\"", PEOPLE, "")[0];
		// by_frequency adds a column holding the count of each row's city and sorts by it in
		// ascending order. Two cities have 2 rows each, pisa has 3, and the row without a city
		// comes last with a missing count.
		assertEquals("2,2,2,2,3,3,3,?", col(t, "city_frequency"));
		assertEquals("pisa,pisa,pisa,?", col(t, "city").substring(col(t, "city").indexOf("pisa")));
		t = pp("PP_SORTING_ATTRIBUTE", "sorting_type=\"ascending\" attribute_name=\"age\"", PEOPLE, "")[0];
		// An ascending sort places the missing age last, and a descending sort places it first.
		assertEquals("23,29,34,34,45,51,67,?", col(t, "age"));
		t = pp("PP_SORTING_ATTRIBUTE", "sorting_type=\"descending\" attribute_name=\"age\"", PEOPLE, "")[0];
		assertEquals("?,67,51,45,34,34,29,23", col(t, "age"));
		// After the descending sort, row 1 holds the oldest person, aged 67.
		assertEquals("franco.blu", t.instance(1).stringValue(0));
	}

	@Test
	public void ruleSRewritesMatchingValuesAndMarksTheOthers() throws Exception {
		Instances[] t = pp("PP_REWRITING", "attribute_name=\"name\"", PEOPLE, "<ALGORITHM algorithm_name=\"rule_s_rewriting\">"
				+ "<PARAM name=\"regular_expression\" value=\"(\\w+)\\.(\\w+)\"/><PARAM name=\"substitution_then\" value=\"$2\"/></ALGORITHM>" + TRUE);
		// $2 keeps the surname. gino does not match, keeps its value, and is marked with an
		// exception.
		assertEquals("rossi,verdi,bianchi,neri,gialli,blu,rossi,gino", col(t[0], "name"));
		assertEquals("?,?,?,?,?,?,?,Exception: no_rule_s_matching;", col(t[1], "name_metadata"));
	}

	@Test
	public void ruleTReplacesEveryMatchWhereTheConditionHolds() throws Exception {
		Instances t = pp("PP_REWRITING", "attribute_name=\"name\"", PEOPLE, "<ALGORITHM algorithm_name=\"rule_t_rewriting\">"
				+ "<PARAM name=\"regular_expression\" value=\"a\"/><PARAM name=\"substitution_then\" value=\"A\"/></ALGORITHM>"
				+ "<CONDITION><BASE_COND op_type=\"equal\" term1=\"@sex\" term2=\"f\"/></CONDITION>")[0];
		// Every "a" is replaced, but only in rows whose sex is f. Rows of other sexes keep their
		// names.
		assertEquals("AnnA.rossi,bruno.verdi,cArlA.biAnchi,dario.neri,elenA.giAlli,franco.blu,AnnA.rossi,gino", col(t, "name"));
	}

	@Test
	public void ruleMWithoutAnExpressionMarksMissingValues() throws Exception {
		Instances[] t = pp("PP_REWRITING", "attribute_name=\"age\"", PEOPLE,
				"<ALGORITHM algorithm_name=\"rule_m_rewriting\"><PARAM name=\"mark\" value=\"unknown\"/></ALGORITHM>" + TRUE);
		// Without a regular expression, rule_m marks only the missing value, in row 2, and leaves
		// the ages unchanged.
		assertEquals("?,?,unknown;,?,?,?,?,?", col(t[1], "age_metadata"));
		assertEquals("34,51,?,23,45,67,34,29", col(t[0], "age"));
	}

	@Test
	public void rewritingRunsItsRulesInTurnEachWithItsCondition() throws Exception {
		// The rules run in order, each under the condition that follows it. The first removes
		// everything from the dot on in every row, and the second marks the names that match
		// "anna" in rows whose city is pisa.
		Instances[] t = pp("PP_REWRITING", "attribute_name=\"name\"", PEOPLE,
				"<ALGORITHM algorithm_name=\"rule_t_rewriting\"><PARAM name=\"regular_expression\" value=\"\\..*\"/><PARAM name=\"substitution_then\" value=\"\"/></ALGORITHM>"
						+ TRUE + "<ALGORITHM algorithm_name=\"rule_m_rewriting\"><PARAM name=\"regular_expression\" value=\"anna\"/><PARAM name=\"mark\" value=\"anna\"/></ALGORITHM>"
						+ "<CONDITION><BASE_COND op_type=\"equal\" term1=\"@city\" term2=\"pisa\"/></CONDITION>");
		assertEquals("anna,bruno,carla,dario,elena,franco,anna,gino", col(t[0], "name"));
		// Row 7's exception from the first rule stays in the same metadata column that the second
		// rule writes to.
		assertEquals("anna;,?,?,?,?,?,anna;,Exception: no_rule_t_matching;", col(t[1], "name_metadata"));
	}

	@Test
	public void simpleSamplingTakesTheShareOfTheRows() throws Exception {
		Instances[] t = pp("PP_SAMPLING", "", PEOPLE, "<ALGORITHM algorithm_name=\"simple_sampling\"><PARAM name=\"percentage\" value=\"0.5\"/></ALGORITHM>");
		// Half of 8 rows gives 4, and the metadata rows are sampled together with the data rows.
		assertEquals(4, t[0].numInstances());
		assertEquals(4, t[1].numInstances());
	}

	@Test
	public void stratifiedSamplingTakesTheShareOfEachCategory() throws Exception {
		Instances t = pp("PP_SAMPLING", "", PEOPLE, "<ALGORITHM algorithm_name=\"stratified_sampling\">"
				+ "<PARAM name=\"attribute_name\" value=\"city\"/><PARAM name=\"percentage\" value=\"0.5\"/></ALGORITHM>")[0];
		int[] counts = t.attributeStats(1).nominalCounts;
		Attribute city = t.attribute(1);
		// pisa's 3 rows give 2, and rome's and milan's 2 rows give 1 each.
		assertEquals(2, counts[city.indexOfValue("pisa")]);
		assertEquals(1, counts[city.indexOfValue("rome")]);
		assertEquals(1, counts[city.indexOfValue("milan")]);
	}

	@Test
	public void byClusterSamplingTakesWholeCategories() throws Exception {
		Instances t = pp("PP_SAMPLING", "", PEOPLE, "<ALGORITHM algorithm_name=\"by_cluster_sampling\">"
				+ "<PARAM name=\"attribute_name\" value=\"sex\"/><PARAM name=\"number_of_categories\" value=\"1\"/></ALGORITHM>")[0];
		String sex = t.instance(0).stringValue(5);
		// All rows of one sex are taken: 4 when the chosen sex is f, otherwise 3.
		assertEquals(sex.equals("f") ? 4 : 3, t.numInstances());
		for (int i = 0; i < t.numInstances(); i++)
			assertEquals(sex, t.instance(i).stringValue(5));
	}

	@Test
	public void naturalBinningLabelsEachValueWithTheMeanOfItsInterval() throws Exception {
		Instances t = pp("PP_NUMERIC_DISCRETIZATION", "attribute_name=\"age\"", PEOPLE, "<ALGORITHM algorithm_name=\"natural_binning_discretization\">"
				+ "<PARAM name=\"labeling\" value=\"mean\"/><PARAM name=\"number_of_intervals\" value=\"3\"/></ALGORITHM>")[0];
		// The sorted ages 23, 29, 34, 34, 45, 51 and 67 fall into intervals whose means are 30, 48
		// and 67. For example, 45 and 51 give 48, and the missing age stays missing.
		assertEquals("30,48,?,30,48,67,30,30", col(t, "age"));
	}

	@Test
	public void naturalBinningReadsTheBoundsOfNegativeIntervals() throws Exception {
		// min-max normalization gives ages from -1 to 1, bounds -1/3 and 1/3
		String normalized = "<PP_NORMALIZATION xml_dest=\"pp_normalized.xml\" attributes_list=\"age\">" + PEOPLE
				+ "<ALGORITHM algorithm_name=\"min_max_normalization\"/></PP_NORMALIZATION>";
		Instances t = pp("PP_NUMERIC_DISCRETIZATION", "attribute_name=\"age\"", normalized, "<ALGORITHM algorithm_name=\"natural_binning_discretization\">"
				+ "<PARAM name=\"labeling\" value=\"mean\"/><PARAM name=\"number_of_intervals\" value=\"3\"/></ALGORITHM>")[0];
		// The normalized ages -1, -0.727, -0.5 and -0.5 average to -0.682, 0 and 0.273 average to
		// 0.136, and 1 stands alone.
		assertEquals("-0.682,0.136,?,-0.682,0.136,1,-0.682,-0.682", col(t, "age"));
	}

	@Test
	public void equalFrequencyPutsAsManyValuesInEachInterval() throws Exception {
		// the algorithm's name in any case
		Instances t = pp("PP_NUMERIC_DISCRETIZATION", "attribute_name=\"age\"", PEOPLE, "<ALGORITHM algorithm_name=\"Equal_Frequency_Discretization\">"
				+ "<PARAM name=\"labeling\" value=\"list\"/><PARAM name=\"number_of_intervals\" value=\"3\"/>"
				+ "<PARAM name=\"enumerated_label_list\" value=\"young,adult,old\"/></ALGORITHM>")[0];
		// -1 marks the missing age of row 2 in this local copy.
		double[] ages = { 34, 51, -1, 23, 45, 67, 34, 29 };
		String[] labels = col(t, "age").split(",");
		int young = 0;
		for (int i = 0; i < 8; i++) {
			// Ages below 34 must be young and ages above 51 old. Ages from 34 to 51 may be young
			// or adult, and the count below fixes the total of young at three.
			String expected = ages[i] < 0 ? "?" : ages[i] < 34 ? "young" : ages[i] > 51 ? "old" : labels[i].equals("young") ? "young" : "adult";
			assertEquals(expected, labels[i]);
			young += labels[i].equals("young") ? 1 : 0;
		}
		assertEquals(3, young);

		// intervals of two values, each labelled with the least of its values
		t = pp("PP_NUMERIC_DISCRETIZATION", "attribute_name=\"income\"", PEOPLE, "<ALGORITHM algorithm_name=\"equal_frequency_discretization\">"
				+ "<PARAM name=\"labeling\" value=\"min\"/><PARAM name=\"cardinality_of_intervals\" value=\"2\"/></ALGORITHM>")[0];
		// The sorted incomes pair up as {1200, 1200}, {1500, 1800}, {2200, 2500} and {3000}, and
		// each value is labelled with its interval's least value. For example, 1800 gives 1500 and
		// 2500 gives 2200.
		assertEquals("1200,2200,1500,?,3000,2200,1200,1500", col(t, "income"));
	}

	@Test
	public void minMaxNormalizationMapsTheListedAttributesOntoTheInterval() throws Exception {
		Instances t = pp("PP_NORMALIZATION", "attributes_list=\"age\"", PEOPLE, "<ALGORITHM algorithm_name=\"min_max_normalization\"/>")[0];
		// The ages span 23 to 67 and are mapped onto -1 to 1. For example, 34 gives 2*(34-23)/44-1
		// = -0.5 and 45 gives 0. Income is not listed and is unchanged.
		assertEquals("-0.5,0.273,?,-1,0,1,-0.5,-0.727", col(t, "age"));
		assertEquals("1200,2500,1800,?,3000,2200,1200,1500", col(t, "income"));
	}

	@Test
	public void normalizationOfAConstantAttributeGivesNumbers() throws Exception {
		// Every known value is 5, so the range and the spread are zero. Min-max gives the lower
		// bound -1, z-score gives 0, and the missing value stays missing.
		String same = table("same", "@relation pp_same\n@attribute v numeric\n@data\n5\n5\n?\n5\n");
		assertEquals("-1,-1,?,-1", col(pp("PP_NORMALIZATION", "", same, "<ALGORITHM algorithm_name=\"min_max_normalization\"/>")[0], "v"));
		assertEquals("0,0,?,0", col(pp("PP_NORMALIZATION", "", same, "<ALGORITHM algorithm_name=\"z_score_normalization\"/>")[0], "v"));
	}

	@Test
	public void zScoreNormalizationGivesMeanZeroAndVarianceOne() throws Exception {
		// Without attributes_list, all three numeric columns, indexes 2 to 4, are normalized.
		Instances t = pp("PP_NORMALIZATION", "", PEOPLE, "<ALGORITHM algorithm_name=\"z_score_normalization\"/>")[0];
		for (int a = 2; a <= 4; a++) {
			assertEquals(0, t.meanOrMode(a), 1e-9);
			assertEquals(1, t.variance(a), 1e-9);
		}
		assertTrue(t.instance(2).isMissing(2));
	}

	@Test
	public void settingsNamingAnUnknownAttributeAreRefused() throws Exception {
		// Each operator is given the unknown attribute agee, and its message has to name "< agee
		// >".
		String[][] cases = {
				{ "PP_CHANGE_TYPE", "attribute_name=\"agee\" new_type=\"nominal\"", "" },
				{ "PP_FILTER_ATTRIBUTES", "attributes_list=\"name,agee\"", "" },
				{ "PP_FOLDING", "source_attribute_name=\"agee\" destination_attribute_name=\"income\"", "" },
				{ "PP_MARKING", "attribute_name=\"agee\" mark=\"x\"", TRUE },
				{ "PP_MARK_DUPLICATES", "attributes_list=\"agee\"", "" },
				{ "PP_NUMERIC_LABELING", "attribute_name=\"agee\"", "" },
				{ "PP_SORTING_ATTRIBUTE", "sorting_type=\"ascending\" attribute_name=\"agee\"", "" },
				{ "PP_REWRITING", "attribute_name=\"agee\"", "<ALGORITHM algorithm_name=\"rule_m_rewriting\"><PARAM name=\"mark\" value=\"m\"/></ALGORITHM>" + TRUE },
				{ "PP_SAMPLING", "", "<ALGORITHM algorithm_name=\"stratified_sampling\"><PARAM name=\"attribute_name\" value=\"agee\"/></ALGORITHM>" } };
		for (int i = 0; i < cases.length; i++)
			QueryRunner.assertFails("<" + cases[i][0] + " xml_dest=\"pp_x.xml\" " + cases[i][1] + ">" + PEOPLE + cases[i][2] + "</" + cases[i][0] + ">", "< agee >");
		// has_mark looks for the metadata column, so its message names agee_metadata instead.
		QueryRunner.assertFails("<PP_REMOVE_ROWS xml_dest=\"pp_x.xml\">" + PEOPLE + "<CONDITION><BASE_COND op_type=\"has_mark\" term1=\"@agee\" term2=\"x\"/></CONDITION></PP_REMOVE_ROWS>",
				"agee_metadata");
	}

	@Test
	public void settingsWithABadValueAreRefused() throws Exception {
		String places = "<TABLE_2_HIERARCHY xml_dest=\"pp_places.xml\">" + QueryRunner.arff("pp/pp_places") + "</TABLE_2_HIERARCHY>";
		// Each row holds the operator, its attributes, the children that follow PEOPLE, and a
		// fragment of the expected message.
		String[][] cases = {
				{ "PP_CHANGE_TYPE", "attribute_name=\"age\" new_type=\"date\"", "", "'string', 'numeric' or 'nominal'" },
				{ "PP_CHANGE_TYPE", "attribute_name=\"age\" new_type=\"numeric\"", "", "already numeric" },
				{ "PP_DIVIDING_ATTRIBUTE", "source_attribute_name=\"name\" destination_attribute_name_1=\"city\" destination_attribute_name_2=\"b\" regular_expression=\"a\"",
						"", "< city > already exists" },
				{ "PP_FILTER_ATTRIBUTES", "attributes_list=\"age\" take_or_remove=\"keep\"", "", "'take' or 'remove'" },
				{ "PP_FOLDING", "source_attribute_name=\"age\" destination_attribute_name=\"city\"", "", "same type" },
				{ "PP_HIERARCHICAL_DISCRETIZATION", "attribute_name=\"city\" level=\"5\"", places, "hierarchy depth" },
				{ "PP_HIERARCHICAL_DISCRETIZATION", "attribute_name=\"age\" level=\"1\"", places, "< age > is numeric" },
				{ "PP_NEW_ATTRIBUTE", "attribute_name=\"age\" attribute_type=\"numeric\"", "", "< age > already exist" },
				{ "PP_NUMERIC_LABELING", "attribute_name=\"city\" numeric_values_list=\"1,2\"", "", "number of numeric labels" },
				{ "PP_RENAME_ATTRIBUTES", "old_attributes_list=\"age,sex\" new_attributes_list=\"years\"", "", "same cardinality" },
				{ "PP_SORTING_ATTRIBUTE", "sorting_type=\"by_frequency\" attribute_name=\"age\"", "", "in not nominal" },
				{ "PP_REWRITING", "attribute_name=\"name\"", "<ALGORITHM algorithm_name=\"rule_s_rewriting\"><PARAM name=\"regular_expression\" value=\"a\"/></ALGORITHM>" + TRUE,
						"< substitution_then >" },
				{ "PP_SAMPLING", "", "<ALGORITHM algorithm_name=\"simple_sampling\"><PARAM name=\"percentage\" value=\"50\"/></ALGORITHM>", "between 0 and 1" },
				{ "PP_NUMERIC_DISCRETIZATION", "attribute_name=\"city\"", "<ALGORITHM algorithm_name=\"equal_frequency_discretization\"><PARAM name=\"labeling\" value=\"mean\"/>"
						+ "<PARAM name=\"number_of_intervals\" value=\"3\"/></ALGORITHM>", "is not numeric" },
				{ "PP_NORMALIZATION", "", "<ALGORITHM algorithm_name=\"min_max_normalization\"><PARAM name=\"inf\" value=\"2\"/><PARAM name=\"sup\" value=\"1\"/></ALGORITHM>",
						"inf > sup" },
				{ "PP_NUMERIC_DISCRETIZATION", "attribute_name=\"age\"", "<ALGORITHM algorithm_name=\"equal_frequency_discretization\"><PARAM name=\"labeling\" value=\"mean\"/>"
						+ "<PARAM name=\"number_of_intervals\" value=\"2\"/><PARAM name=\"enumerated_label_list\" value=\"low,high\"/></ALGORITHM>", "labeling is numeric" },
				{ "PP_NORMALIZATION", "", "<ALGORITHM algorithm_name=\"no_such\"/>", "< no_such > not supported" } };
		for (int i = 0; i < cases.length; i++)
			QueryRunner.assertFails("<" + cases[i][0] + " xml_dest=\"pp_x.xml\" " + cases[i][1] + ">" + PEOPLE + cases[i][2] + "</" + cases[i][0] + ">", cases[i][3]);
	}
}
