/*
 * Keeps a static registry of supported algorithms, keyed by upper-cased name, in the table
 * inherited from AlgorithmEnum, and builds settings and resolver objects for them by reflection.
 * initialize empties the table and registers each built-in name through the factory subclass of
 * its family. Lookups depend on that call having run first: isSupported and both new...Instance
 * methods give false or null for any name not in the table. To find the class to instantiate, the
 * code takes the registered factory's package and adds the upper-cased name with a _SETTINGS or
 * _RESOLVER suffix.
 */
package zenrimex.Operators;

import java.util.Collection;

import zenrimex.Operators.DataMining.AssociationAlgorithms.AssociationAlgorithmFactory;
import zenrimex.Operators.DataMining.ClassificationAlgorithms.ClassificationAlgorithmFactory;
import zenrimex.Operators.DataMining.ClusteringAlgorithms.ClusteringAlgorithmFactory;
import zenrimex.Operators.DataMining.SequenceAlgorithms.SequenceAlgorithmFactory;
import zenrimex.Operators.Preprocessing.DiscretizationAlgorithms.DiscretizationAlgorithmFactory;
import zenrimex.Operators.Preprocessing.NormalizationAlgorithms.NormalizationAlgorithmFactory;
import zenrimex.Operators.Preprocessing.RewritingAlgorithms.RewritingAlgorithmFactory;
import zenrimex.Operators.Preprocessing.SamplingAlgorithms.SamplingAlgorithmFactory;

public class AlgorithmFactory extends AlgorithmEnum {
    
    /**
     * Each name, upper-cased, must be the prefix of classes NAME_SETTINGS and NAME_RESOLVER in the
     * package of the factory that registers it, e.g. "min_max_normalization" needs
     * MIN_MAX_NORMALIZATION_SETTINGS beside NormalizationAlgorithmFactory.
     */
    private static final String[] DISCRETIZATION_ALGORITHMS = {
        "natural_binning_discretization",
        "equal_frequency_discretization"    
    };
    
    private static final String[] NORMALIZATION_ALGORITHMS = {
        "min_max_normalization",
        "z_score_normalization"
    };
    
    private static final String[] REWRITING_ALGORITHMS={
        "rule_s_rewriting",
        "rule_t_rewriting",
        "rule_m_rewriting"
    };
    
    private static final String[] SAMPLING_ALGORITHMS={
        "simple_sampling",
        "stratified_sampling",
        "by_cluster_sampling"
    };
    
    /**
     * Registered through AssociationAlgorithmFactory in initialize.
     */
    private static final String[] RDA_ALGORITHMS={
        "dci"
    };
    
    private static final String[] CLASSIFICATION_ALGORITHMS={
        "yadt",
        "cage"
    };
    
    private static final String[] CLUSTERING_ALGORITHMS={
        "em",
        "kmeans"
    };
    
    private static final String[] SEQUENCE_ALGORITHMS={
        "prefix_span"
    };
    
    /**
     * Name as the caller gave it; every lookup upper-cases it, so "EM" and "em" reach the same
     * entry.
     */
    protected String alg_name;
    
    public AlgorithmFactory (String name) {
        
        super(name);
        this.alg_name=name;
    }
    
    /**
     * Registers this object under its upper-cased name; registering the same name again, in any
     * letter case, throws ALGORITHM_ALREADY_EXIST rather than replacing the first entry.
     */
    public void addAlgorithm () throws ZENRIMEXOperatorException {
        if (!this.enumList.containsKey(this.alg_name.toUpperCase())) {
            this.put(this.alg_name,this);
        } else {
            throw new ZENRIMEXOperatorException (
                    new StringBuffer (this.alg_name).append (" algorithm already exist!").toString(),null,ZENRIMEXOperatorException.ALGORITHM_ALREADY_EXIST);
        }
    }
      
    
    public String getAlgorithmName () {
        return this.alg_name;
    }
    
    public static void initialize () throws ZENRIMEXOperatorException {
        
        // Clearing first lets initialize run more than once; otherwise a second run would throw
        // ALGORITHM_ALREADY_EXIST on the first name.
        enumList.clear();
        
        // DISCRETIZATION ALGORITHMS
        for (int i=0;i<DISCRETIZATION_ALGORITHMS.length;i++) {
            DiscretizationAlgorithmFactory fact=new DiscretizationAlgorithmFactory (DISCRETIZATION_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
                
        // NORMALIZATION ALGORITHMS
        for (int i=0;i<NORMALIZATION_ALGORITHMS.length;i++) {
            NormalizationAlgorithmFactory fact=new NormalizationAlgorithmFactory (NORMALIZATION_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
        
        // REWRITING ALGORITHMS
        for (int i=0;i<REWRITING_ALGORITHMS.length;i++) {
            RewritingAlgorithmFactory fact=new RewritingAlgorithmFactory (REWRITING_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
        
        // SAMPLING ALGORITHMS
        for (int i=0;i<SAMPLING_ALGORITHMS.length;i++) {
            SamplingAlgorithmFactory fact=new SamplingAlgorithmFactory (SAMPLING_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
        
        // CLASSIFICATION ALGORITHMS
        for (int i=0;i<CLASSIFICATION_ALGORITHMS.length;i++) {
            ClassificationAlgorithmFactory fact=new ClassificationAlgorithmFactory (CLASSIFICATION_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
        
        // ASSOCIATION ALGORITHMS
        for (int i=0;i<RDA_ALGORITHMS.length;i++) {
            AssociationAlgorithmFactory fact=new AssociationAlgorithmFactory (RDA_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
        
        // CLUSTERING ALGORITHMS
        for (int i=0;i<CLUSTERING_ALGORITHMS.length;i++) {
            ClusteringAlgorithmFactory fact=new ClusteringAlgorithmFactory (CLUSTERING_ALGORITHMS[i]);
            fact.addAlgorithm ();
        }
        
        // SEQUENCE ALGORITHMS
        for (int i=0;i<SEQUENCE_ALGORITHMS.length;i++) {
            SequenceAlgorithmFactory fact=new SequenceAlgorithmFactory (SEQUENCE_ALGORITHMS[i]);
            fact.addAlgorithm();
        }
    }
    
    /**
     * True when any registered factory has this name, whatever its subclass; after initialize a
     * plain AlgorithmFactory("EM") is supported because "em" was registered by the clustering
     * factory.
     */
    public boolean isSupported () {
        
        return AlgorithmEnum.enumList.containsKey(this.alg_name.toUpperCase());
    }
        
    /**
     * Compares without regard to case against the names the settings class reports; false when no
     * settings object can be built, which includes unsupported names.
     */
    public boolean isSupportedParam (String param_name) {
        AlgorithmSettingsTask s=this.newSettingsInstance();
        if (s==null)
            return false;
        String[] params=s.getSupportedParameters();
        
        for (int i=0;i<params.length;i++)
            if (params[i].equalsIgnoreCase(param_name))
                return true;
        
        return false;
    }
    
    /**
     * Order follows Hashtable iteration, not registration order; the array is sized from the
     * table, so the table must not change while the copy is made.
     */
    public static AlgorithmFactory[] list () {
        Collection c=AlgorithmEnum.enumList.values();
        Object[] o=c.toArray();
        AlgorithmFactory[] a=new AlgorithmFactory[AlgorithmEnum.enumList.size()];
        System.arraycopy (o,0,a,0,AlgorithmEnum.enumList.size());
        return a;
    }

    /**
     * Demo run: registers the built-ins, checks "EM", builds its settings object and prints every
     * registered name.
     */
    public static void main (String[] args) {
        try {
            AlgorithmFactory.initialize();
            AlgorithmFactory fact = new AlgorithmFactory("EM");
            System.out.println (fact.isSupported());
            fact.newSettingsInstance();
            
            AlgorithmFactory[] list = AlgorithmFactory.list();
            for (int i=0;i<list.length;i++)
                System.out.println(list[i].alg_name);
        
        } catch (ZENRIMEXOperatorException e) { System.out.println (e.getDetailErrorMessage()); };

    }

    
    public AlgorithmResolverTask newResolverInstance () {
        
        if (!this.isSupported())
            return null;
        
        try {
            // Uses the registered instance rather than this one, so the package comes from the
            // family subclass even when this object is a plain AlgorithmFactory.
            AlgorithmFactory alg=(AlgorithmFactory)AlgorithmFactory.get (this.alg_name);
            String package_name=new StringBuffer (alg.getClass().getPackage().getName()).append(".").toString();
            String algorithm_name=new StringBuffer (this.alg_name.toUpperCase()).append("_RESOLVER").toString();
            // For "kmeans", registered by ClusteringAlgorithmFactory, this loads
            // zenrimex.Operators.DataMining.ClusteringAlgorithms.KMEANS_RESOLVER; newInstance
            // needs an accessible no-argument constructor.
            Class resolver_class=Class.forName (new StringBuffer (package_name).append(algorithm_name).toString());
            AlgorithmResolverTask as=(AlgorithmResolverTask)resolver_class.newInstance();
        
            return as;
        } catch (Exception e) {
            System.out.println (e.toString());
            return null;
        }
    }
    
    /**
     * Same lookup as newResolverInstance with the _SETTINGS suffix, e.g. "em" gives
     * zenrimex.Operators.DataMining.ClusteringAlgorithms.EM_SETTINGS.
     */
    public AlgorithmSettingsTask newSettingsInstance () {
        
        if (!this.isSupported())
            return null;
        
        try {        
            AlgorithmFactory alg=(AlgorithmFactory)AlgorithmFactory.get (this.alg_name);
            String package_name=new StringBuffer (alg.getClass().getPackage().getName()).append(".").toString();
            String algorithm_name=new StringBuffer (this.alg_name.toUpperCase()).append("_SETTINGS").toString();
            Class settings_class=Class.forName (new StringBuffer (package_name).append(algorithm_name).toString());
            AlgorithmSettingsTask as=(AlgorithmSettingsTask)settings_class.newInstance();
        
            return as;
        } catch (Exception e) {
            System.out.println (e.toString());
            return null;
        }
    }
}
