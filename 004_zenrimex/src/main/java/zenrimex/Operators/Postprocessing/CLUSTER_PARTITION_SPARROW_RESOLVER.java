package zenrimex.Operators.Postprocessing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.Vector;

import zenrimex.Core.DataSources.AttributeType;
import zenrimex.Core.DataSources.DataStatisticsManager;
import zenrimex.Core.DataSources.InternalTable;
import zenrimex.Core.DataSources.InternalTableManager;
import zenrimex.Core.DataSources.WekaFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;
import zenrimex.Core.ZENRIMEXObjectType;
import zenrimex.Operators.ZENRIMEXOperatorException;
import zenrimex.Operators.ZENRIMEXOperatorSettings;

import weka.core.Instances;

/**
 * Resolver for the CLUSTER_PARTITION_SPARROW operator: runs the Sparrow flocking clustering on
 * the numeric x and y attributes of a table and returns its labelled points (x, y,
 * cluster_number) as a new table.
 * <p>
 * Sparrow is the program of the 001_part folder (class Main, unnamed package). It runs in a child
 * JVM, so that its System.exit cannot end the interpreter, with the classpath given by the system
 * property zenrimex.sparrow.classpath, or else the folder ../001_part/target/classes of the
 * working directory. Coordinates are rounded to grid cells and must not be negative.
 */
public class CLUSTER_PARTITION_SPARROW_RESOLVER
    extends PostProcessingResolver {

	public static final String CLASSPATH_PROPERTY = "zenrimex.sparrow.classpath";

    public ZENRIMEXObject execute(ZENRIMEXOperatorSettings settings, Vector arguments) 
    throws ZENRIMEXOperatorException, ZENRIMEXCoreException {
        CLUSTER_PARTITION_SPARROW_SETTINGS s = (CLUSTER_PARTITION_SPARROW_SETTINGS)settings;
        InternalTableManager table =  (InternalTableManager)arguments.get(0);
        DataStatisticsManager statistic = table.getStatistic();
        String[] xy = {"x", "y"};
        for (int i = 0; i < xy.length; i++)
            if (statistic.getAttributeIndex(xy[i]) == -1 ||
                !statistic.getStatistic(xy[i]).getType().equals(AttributeType.NUMERIC)) {
                String msg = "The table must have a numeric attribute < " + xy[i] + " >.";
                throw new ZENRIMEXOperatorException(msg, msg, ZENRIMEXOperatorException.ATTRIBUTE_DO_NOT_EXIST);
            }
        int x = statistic.getAttributeIndex("x");
        int y = statistic.getAttributeIndex("y");

        File input = null;
        File output = null;
        try {
            input = File.createTempFile("sparrow_input_", ".arff");
            output = File.createTempFile("sparrow_output_", ".arff");

            // Sparrow reads the first two values of each data line as x and y.
            FileWriter w = new FileWriter(input);
            try {
            w.write("@relation sparrow\n\n@attribute x numeric\n@attribute y numeric\n\n@data\n");
            long opt = table.optimize();
            while (table.hasNext()) {
                Instances tuple = (Instances)table.load(opt);
                for (int i = 0; i < tuple.numInstances(); i++)
                    if (!tuple.instance(i).isMissing(x) && !tuple.instance(i).isMissing(y))
                        w.write(tuple.instance(i).value(x) + "," + tuple.instance(i).value(y) + "\n");
            }
            }
            finally {
                w.close();
            }

            String classpath = System.getProperty(CLASSPATH_PROPERTY);
            if (classpath == null)
                classpath = System.getProperty("user.dir") + File.separator + ".." + File.separator +
                            "001_part" + File.separator + "target" + File.separator + "classes";
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            String[] command = { java, "-cp", classpath, "Main",
                                 input.getAbsolutePath(), output.getAbsolutePath(),
                                 Integer.toString(s.getNumAgents()), Integer.toString(s.getNumIterations()),
                                 Integer.toString(s.getDensityThreshold()), Integer.toString(s.getVisibilityRadius()) };
            System.out.println("Invoking Sparrow...");
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String line = r.readLine(); line != null; line = r.readLine())
                System.out.println(line);
            if (p.waitFor() != 0)
                throw new ZENRIMEXOperatorException("Error invoking Sparrow: exit code " + p.exitValue() + ".", null, ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);

            // The labelled points become the output table.
            Instances result;
            FileReader fr = new FileReader(output);
            try {
                result = new Instances(fr);
            }
            finally {
                fr.close();
            }
            result.setRelationName(statistic.getRelationName() + "_sparrow");
            File dest = new File(ZENRIMEXObjectType.INTERNAL_TABLE.getRepositoryPath() + settings.getXMLDestination());
            WekaFactory fact = new WekaFactory(dest, result);
            fact.setOverwrite(true);
            return (InternalTable) fact.newInstance();
        }
        catch (ZENRIMEXOperatorException ex) {
            throw ex;
        }
        catch (ZENRIMEXCoreException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new ZENRIMEXOperatorException("Error invoking Sparrow.", ex.toString(), ZENRIMEXOperatorException.ERROR_INVOKING_EXTERNAL_LIBRARIES);
        }
        finally {
            if (input != null) input.delete();
            if (output != null) output.delete();
        }
    }

	/**
	 * Parameter 0 is the table; any other index gives null.
	 */
	public ZENRIMEXObjectType getParamType(int i) {
        if (i == 0)
            return ZENRIMEXObjectType.INTERNAL_TABLE;
        return null;
    }

}
