package zenrimex.Core;

import java.io.File;
import java.util.Iterator;

/**
 	This class represents the ZENRIMEX object type. It is used
	largely within the ZENRIMEX framework since it is fundamental
	to enable the client/message interaction within the
	KDD distributed environment.<br>
	The different type tags are extensively used by other packages
	inside the KDDSystem implementation. For example they enable 
	the Manager to generate requests to the correct
	DataManager in the correct repository via a dynamic messaging
	architecture.
 */
public final class ZENRIMEXObjectType extends ZENRIMEXObjectTypeEnum
{
	/**
	 	Null type identifing any type.
	 	Typically it is returned by object that do not
	 	keep track of its ZENRIMEXObject definition (like ZENRIMEX configration elements).
	 */
	public static final ZENRIMEXObjectType ANY=
	new ZENRIMEXObjectType(
	"Any","any type",null,"kdd_query_object",null,null,null);
	/**
		Type given to any kind of KDDQuery object.
		Within the local KDD Repository, queries are stored
		in the examples folder under the working path.
	 */
	public static final ZENRIMEXObjectType KDD_QUERY=
	new ZENRIMEXObjectType(
	"KDDQuery","KDD query",
	RepositoryResolver.WORKING_PATH+"examples"+File.separator,
	"kdd_operator",null,"zenrimex_query.dtd",null);		
	/**
		Type given to a scalar definition.
		Scalar can be empty or contain one ZENRIMEX expression.
		They are intended to provide a method to enable
		operands processing at run-time inside a ZENRIMEX framework.
		Within the local KDD Repository, scalars are stored
		in the scalar repository path.
	 */
	public static final ZENRIMEXObjectType ZENRIMEX_SCALAR=
	new ZENRIMEXObjectType(
	"ZENRIMEXScalar","scalar",
	RepositoryResolver.SCALAR_PATH,
	"kdd_query_scalar","SCALAR","zenrimex_scalar.dtd","scalar.xsl");		
	/**
		Type given to any kind of table object.
		Within the local KDD Repository, data are stored
		in the tables folder of the data path.
	 */
	public static final ZENRIMEXObjectType INTERNAL_TABLE=
	new ZENRIMEXObjectType(
	"InternalTable","table",
	RepositoryResolver.DATA_PATH+"tables"+File.separator,
	"kdd_query_table","TABLE","zenrimex_table.dtd","metadata.xsl");
	/**
	 	Type given to any kind of preprocessing
	 	table object.
		Within the local KDD Repository, data are stored
		in the preprocessing folder of the data path.
	 */
	public static final ZENRIMEXObjectType INTERNAL_PPTABLE=
	new ZENRIMEXObjectType(
	"PPInternalTable","preprocessing table",
	RepositoryResolver.DATA_PATH+"preprocessing"+File.separator,
	"kdd_query_PPtable","PP_TABLE","zenrimex_table.dtd","metadata.xsl");	
	/**
	 	Type given to any kind of rules model object.
		Within the local KDD Repository, models are stored
		in the rda folder of the models path.
	 */
	public static final ZENRIMEXObjectType PMML_ASSOCIATION_MODEL=
	new ZENRIMEXObjectType(
	"AssociationModel","association model",
	RepositoryResolver.MODELS_PATH+"rda"+File.separator,
	"kdd_query_rules","RDA","pmml_v2_0.dtd","RdA.xsl");	
	/**
	 	Type given to any kind of trees model object.
		Within the local KDD Repository, models are stored
		in the trees folder of the models path.
	 */
	public static final ZENRIMEXObjectType PMML_CLASSIFICATION_MODEL=
	new ZENRIMEXObjectType(
	"TreeModel","classification model",
	RepositoryResolver.MODELS_PATH+"trees"+File.separator,
	"kdd_query_trees","TREE","pmml_v2_0.dtd","tree.xsl");	
	/**
	 	Type given to any kind of clusters model object.
		Within the local KDD Repository, models are stored
		in the clusters folder of the models path.
	 */
	public static final ZENRIMEXObjectType PMML_CLUSTERING_MODEL=
	new ZENRIMEXObjectType(
	"ClusteringModel","clustering model",
	RepositoryResolver.MODELS_PATH+"clusters"+File.separator,
	"kdd_query_clusters","CLUSTER","pmml_v2_0.dtd","cluster.xsl");		
	/**
	 	Type given to any kind of sequences model object.
		Within the local KDD Repository, models are stored
		in the sequences folder of the models path.
	 */
	public static final ZENRIMEXObjectType PMML_SEQUENCE_MODEL=
	new ZENRIMEXObjectType(
	"SequenceModel","sequence model",
	RepositoryResolver.MODELS_PATH+"sequences"+File.separator,
	"kdd_query_sequence","SEQUENCE","pmml_v2_0.dtd","sequence.xsl");			
	/**
	 	Type given to any kind of hierarchy model object.
		Within the local KDD Repository, models are stored
		in the hierarchies folder of the models path.
	 */
	public static final ZENRIMEXObjectType PMML_HIERARCHY=
	new ZENRIMEXObjectType(
	"HierarhcyModel","item hierarchy",
	RepositoryResolver.MODELS_PATH+"hierarchies"+File.separator,
	"kdd_query_hierarchy","HIERARCHY","pmml_v2_0.dtd","hierarchy.xsl");			
	/**
	 	Type given to any kind of condition ZENRIMEX-Statement.
	 */
	public static final ZENRIMEXObjectType CONDITION=
	new ZENRIMEXObjectType("Condition","condition",null,null,null,null,null);	
    	/**
     		Type given to any kind of expression ZENRIMEX-Statement.
	 */
	public static final ZENRIMEXObjectType EXPRESSION=
	new ZENRIMEXObjectType("Expression","expression",null,null,null,null,null);	
	/**
	    	Type given to any kind of algorithm ZENRIMEX-Statement.
	 */
	public static final ZENRIMEXObjectType ALGORITHM= 
	new ZENRIMEXObjectType("Algorithm","algorithm",null,null,null,null,null);	
	/**
	    	Type given to any kind of xml object.
	 */
	public static final ZENRIMEXObjectType XML=
	new ZENRIMEXObjectType("XML","xml",null,null,null,null,null);	
	/**
	 	Textual description of the zenrimex object type.
	 */
	private String description;
	/**
	 	The repository path for the selected object type.
	 */
	private String repository_path;
	/**
	 	The ZENRIMEX entity entity_name for the selected object type.
	 */
	private String entity_name;
	/**
	 	The correct KDD operator class name, used by the CoreManager
	 	in order to correclty bind the KDD operations to the related class.
	 */
	private String operator_core_name;
	/**
	 	Name of the dtd file to validate ZENRIMEX objects.
	 */
	private String dtd_name;
	/**
	 	Name of the xsl file to be used in order to obtain
	 	an HTML Format of the ZENRIMEX object.
	 */
	private String xsl_name;
	
	/**
	 	Construct a new ZENRIMEXObjectType, with a textual
	 	description and a repository path.
	 	@param name Complete name of this ZENRIMEXObjectType.
	 	@param description Textual description of this ZENRIMEXObjectType.
	 	@param repository_path The repository path where objects of this
	 	type are to be stored or searched.
	 	@param entity_name ZENRIMEX Entity name of this ZENRIMEXObjectType.
	 	@param operator_core_name The name of the operator class
	 	bound to this ZENRIMEXObjectType.
	 	@param dtd_resolver_name Name of the dtd file to validate 
	 	ZENRIMEX objects.
	 	@param xsl_resolver_name Name of the xsl doc translating
	 	the content of the object in HTML format.
	 */
	private ZENRIMEXObjectType(String name,String description,String repository_path,
		String entity_name,String operator_core_name,String dtd_resolver_name,String xsl_resolver_name)
	{
		// enumList is a static of the base class, already initialized before any of these
		// constants is built. Each constant registers itself here, so all of them are listed once
		// this class is initialized.
		super(name);
		this.description=description;
		this.repository_path=repository_path;
		this.entity_name=entity_name;
		this.operator_core_name=operator_core_name;
		// Several types share one dtd file: every PMML model uses pmml_v2_0.dtd and both table
		// types use zenrimex_table.dtd. ANY, CONDITION, EXPRESSION, ALGORITHM and XML hold null.
		this.dtd_name=dtd_resolver_name;
		this.xsl_name=xsl_resolver_name;
		//do not add two objects with the same name
		if(!ZENRIMEXObjectTypeEnum.enumList.contains(name))
			ZENRIMEXObjectTypeEnum.enumList.put(name,this);	
	}
	/**
	 	Get the name of the dtd definition file, given 
	 	the related ZENRIMEX types.
	 	@return The String name of the dtd definition file.
	 */
	public String getDTDName()
	{
		// Null for types without a dtd. DTDResolver needs a non-null value here.
		return dtd_name;
	}	
	/**
	 	Return the description of this ZENRIMEXObjectType.
	 	@return The String description of this ZENRIMEXObjectType. 
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 	Get the ZENRIMEX Entity Name of the current ZENRIMEXObjectType.
	 	@return The string XML Entity associated to the current ZENRIMEXObjectType.
	 */
	public String getEntityName()
	{
		// Null for CONDITION, EXPRESSION, ALGORITHM and XML. ANY and KDD_QUERY carry entity names
		// but no operator.
		return entity_name;
	}	
	/**
	 	Get the ZENRIMEX operator name of the current ZENRIMEXObjectType.
	 	@return The string class name associated to the used KDD operator.
	 */
	public String getOperatorCoreName()
	{
		// Null for ANY, KDD_QUERY and the statement and XML types. Only the scalar, table and
		// model types name an operator.
		return operator_core_name;
	}
	/**
	 	Get the repository path of the selected ZENRIMEXObjectType.
	 	@return The string repository path of this ZENRIMEXObjectType.
	 */
	public String getRepositoryPath()
	{
		// Null for ANY and the statement and XML types. The paths built in this class end with a
		// file separator, so a file name can be appended directly.
		return repository_path;
	}
	/**
	 	Get the name of the xsl definition file, given 
	 	the related ZENRIMEX types.
	 	@return The String name of the xsl definition file.
	 */
	public String getXSLName()
	{
		// Null where the type has no HTML form, including KDD_QUERY and ANY.
		return xsl_name;
	}	
	/**
	 	Get an array of all the ZENRIMEX object types statically
	 	defined in the KDD framework.
	 	@return An array of retrieved ZENRIMEXObjectType.
	 */
	public static ZENRIMEXObjectType[] list()
	{
		// Hashtable iteration order is unspecified, so the result does not follow declaration
		// order.
		Iterator enums=ZENRIMEXObjectTypeEnum.enumList.values().iterator();
	
		// Sized from the table, which holds one entry per registered name. The cast below assumes
		// every entry is a ZENRIMEXObjectType.
		ZENRIMEXObjectType[] types=new ZENRIMEXObjectType[ZENRIMEXObjectTypeEnum.enumList.size()];
		int i=0;
		while(enums.hasNext())
		{
			types[i]=(ZENRIMEXObjectType)(enums.next());
			i++;
		}	
		return types;
	}
	/**
	 	Prints the list of the available ZENRIMEX enumeration types.
	 */
	public static void main(String[] args)
	{
		// Prints getName() of each type, such as "TreeModel" or "KDDQuery", one per line in table
		// order.
		ZENRIMEXObjectType[] list=list();
		for(int i=0;i<list.length;i++)
		{
			System.out.println(list[i].getName());
		}
	}
	/**
	 	Returns the object type in a String format. 
	 	The String is the same returned from getName().
	 	@return The String representation of the current
	 	object type.
	 */
	public String toString()
	{
		// Same as getName(), so ANY prints as "Any" rather than its description.
		return super.getName();
	}
}
