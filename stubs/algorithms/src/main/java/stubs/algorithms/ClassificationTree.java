// Stand-in for the external classification-tree programs `cage-run` (run by CAGE_RESOLVER) and
// `yadt-run` (run by YADT_RESOLVER), not part of the product. Command line, as YADT_RESOLVER passes
// it and the cage-run wrapper in bin/ translates to it:
//   -i <input ARFF> -t <target attribute> -o <output PMML> [-c <confidence for pruning>]
//   [-m <min instances per leaf>] [-d <max depth>] [-n <program name>]
// Reads the ARFF that the resolvers write, builds a C4.5 tree on the target with weka's J48 (-c and
// -m are J48's; -d cuts the tree so that no node lies deeper than that) and writes it as the PMML
// TreeModel that PMMLClassificationFactory reads: Header/Application, DataDictionary, TreeModel
// with MiningSchema then the root Node; each Node holds its predicate first (True,
// SimplePredicate), then its ScoreDistributions and child Nodes.
package stubs.algorithms;

import java.io.FileReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import weka.classifiers.trees.J48;
import weka.classifiers.trees.j48.C45Split;
import weka.classifiers.trees.j48.ClassifierSplitModel;
import weka.classifiers.trees.j48.ClassifierTree;
import weka.classifiers.trees.j48.Distribution;
import weka.core.Attribute;
import weka.core.Instances;
import weka.core.Utils;

public class ClassificationTree {

    public static void main(String[] args) throws Exception {
        Instances data = new Instances(new FileReader(Utils.getOption('i', args)));
        Attribute target = data.attribute(Utils.getOption('t', args));
        data.setClass(target);
        J48 j48 = new J48();
        String c = Utils.getOption('c', args), m = Utils.getOption('m', args), d = Utils.getOption('d', args);
        if (c.length() > 0)
            j48.setConfidenceFactor(Float.parseFloat(c));
        if (m.length() > 0)
            j48.setMinNumObj(Integer.parseInt(m));
        j48.buildClassifier(data);

        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PMML version=\"2.0\">\n");
        s.append("  <Header copyright=\"-\"><Application name=\"").append(esc(Utils.getOption('n', args)))
         .append("\" version=\"stand-in\"/></Header>\n");
        s.append("  <DataDictionary numberOfFields=\"").append(data.numAttributes()).append("\">\n");
        for (int a = 0; a < data.numAttributes(); a++) {
            Attribute att = data.attribute(a);
            s.append("    <DataField name=\"").append(esc(att.name())).append("\" optype=\"")
             .append(att.isNumeric() ? "continuous" : "categorical").append("\">");
            for (int v = 0; att.isNominal() && v < att.numValues(); v++)
                s.append("<Value value=\"").append(esc(att.value(v))).append("\"/>");
            s.append("</DataField>\n");
        }
        s.append("  </DataDictionary>\n");
        s.append("  <TreeModel modelName=\"").append(esc(data.relationName()))
         .append("\" algorithmName=\"C4.5 (weka J48)\" functionName=\"classification\" splitCharacteristic=\"multiSplit\">\n");
        s.append("    <MiningSchema>");
        for (int a = 0; a < data.numAttributes(); a++)
            s.append("<MiningField name=\"").append(esc(data.attribute(a).name())).append("\" usageType=\"")
             .append(a == target.index() ? "predicted" : "active").append("\"/>");
        s.append("</MiningSchema>\n");
        node(s, (ClassifierTree) field(J48.class, "m_root").get(j48), "<True/>", null, target, data,
             d.length() > 0 ? Integer.parseInt(d) : Integer.MAX_VALUE, "    ");
        s.append("  </TreeModel>\n</PMML>\n");

        try (PrintWriter out = new PrintWriter(Utils.getOption('o', args), "UTF-8")) {
            out.print(s);
        }
    }

    /**
     * Writes one Node and its subtree, down to depth more levels. An empty node (no training
     * records) predicts as its parent, as J48 does.
     */
    private static void node(StringBuilder s, ClassifierTree tree, String predicate, String parent_score,
                             Attribute target, Instances data, int depth, String indent) throws Exception {
        ClassifierSplitModel model = (ClassifierSplitModel) field(ClassifierTree.class, "m_localModel").get(tree);
        Distribution dist = model.distribution();
        String score = dist.total() > 0 || parent_score == null ? target.value(dist.maxClass()) : parent_score;
        s.append(indent).append("<Node score=\"").append(esc(score)).append("\" recordCount=\"")
         .append(dist.total()).append("\">").append(predicate).append("\n");
        for (int c = 0; c < target.numValues(); c++)
            s.append(indent).append("  <ScoreDistribution value=\"").append(esc(target.value(c)))
             .append("\" recordCount=\"").append(dist.perClass(c)).append("\"/>\n");
        if (depth > 0 && !field(ClassifierTree.class, "m_isLeaf").getBoolean(tree)) {
            ClassifierTree[] sons = (ClassifierTree[]) field(ClassifierTree.class, "m_sons").get(tree);
            Attribute att = data.attribute(((C45Split) model).attIndex());
            for (int i = 0; i < sons.length; i++) {
                String op, value;
                if (att.isNumeric()) {
                    op = i == 0 ? "lessOrEqual" : "greaterThan";
                    value = String.valueOf(field(C45Split.class, "m_splitPoint").getDouble(model));
                } else {
                    op = "equal";
                    value = att.value(i);
                }
                node(s, sons[i], "<SimplePredicate field=\"" + esc(att.name()) + "\" operator=\"" + op
                     + "\" value=\"" + esc(value) + "\"/>", score, target, data, depth - 1, indent + "  ");
            }
        }
        s.append(indent).append("</Node>\n");
    }

    /** J48 keeps its tree in non-public fields. */
    private static Field field(Class c, String name) throws NoSuchFieldException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
