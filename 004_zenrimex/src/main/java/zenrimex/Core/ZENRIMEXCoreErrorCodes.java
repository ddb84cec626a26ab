package zenrimex.Core;

/**
 	Error codes for exception that can occur in the
	Core package.
 */
public interface ZENRIMEXCoreErrorCodes
{
	/**
	 	The DOM parser error type is raised when an error
	 	occurs while parsing an XML document.
	 */
	public static final int DOM_PARSER_ERROR=0;
	/**
	 	The null argument error type specifies that one of
	 	the function argument/parameter is null when one
	 	normally would expect a valid reference.
	 */
	public static final int NULL_ARGUMENT=1;
	/**
	 	The statistic casting error type specifies that
	 	the system cannot recover an occurrence of a given
	 	attribute from a given table. This occurs mostly
	 	when handling metadata resulting from the StatisticMiner.
	 */
	public static final int STATISTIC_TYPE_CASTING_ERROR=2;
	/**
	 	The JDBC connection failure error type specifies
	 	that the system cannot create a connection towards
	 	a given database.
	 */
	public static final int JDBC_CONNECTION_FAILURE=3;
	/**
	 	The I/O error type is triggered when a reader/writer
	 	related I/O error occurs either in local or in networks
	 	systems.
	 */
	public static final int IO_ERROR=4;
	/**
	 	The invalid PMML document error type is triggered
	 	when the PMML object parsed and loaded from XML
	 	resources contains incongruencies or structural errors.
	 */
	public static final int INVALID_PMML_DOCUMENT=5;
	/**
	 	The object already exist error type is triggered
	 	when during the generation of new Core objects
	 	they have as name a reserved one identifying a valid
	 	and existing ZENRIMEX repository object. Executing this 
	 	constraint means generating a new definition replacing 
	 	an old one in the repository, beside name repetitions
	 	must be avoided.
	 */
	public static final int OBJECT_EXIST_IN_REPOSITORY=6;
	/**
	 	The empty object error type is triggered when
	 	the ZENRIMEX Core factories parse an empty XML 
	 	document. This cannot be accepted, as every object,
	 	even only minimally described must carry most of its data.
	 */
	public static final int EMPTY_OBJECT=7;
	/**
	 	The object does not exist error type is triggered
	 	when a previously ZENRIMEX repository object is not
	 	found in the local ZENRIMEX repository.
	 */
	public static final int OBJECT_NOT_EXIST_IN_REPOSITORY=8;
	/**
	 	The invalid settings error type is triggered
	 	by an invalid or not consistent manager initializing.
	 */
	public static final int INVALID_SETTINGS=9;
	/**
	 	The out of memory error type is trigerred when some of
	 	the methods in the Core packege make huge use of the JVM
	 	(huge Enumarations, large lists of data, etc).
	 */
	public static final int OUT_OF_MEMORY=10;
	/**
	 	The malformed expression error type is trigerred when the 
	 	syntax of an expression is malformed.
	 	@see Expression
	 */
	public static final int MALFORMED_EXPRESSION=12;
	/**
	 	The malformed condition error type is trigerred when the 
	 	syntax of a condition is malformed (difficult to occur
	 	because a structural parsing of the condition is applied).
	 	@see Condition
	 */
	public static final int MALFORMED_CONDITION=11;
	/**
	 	The no dtd found error type is triggered when within the
	 	KDD environment a dtd file that must identify a given
	 	zenrimex object has not been found.
	 */
	public static final int NO_DTD_FOUND=13;
	/**
	 	The not yet implemented error type is triggered when
	 	a method has not been finalized yet.
	 */
	public static final int NOT_YET_IMPLEMENTED=14;
	/**
	 	Occurs during the XSL transformation process,
	 	found to be non recoverable.
	 */
	public static final int XSL_ERROR=15;
	/**
	 	Occurs when there is an error translating a ZENRIMEX object
	 	in its equivalent HTML format.
	 */
	public static final int HTML_TRANSFORMATION_ERROR=16;
	/**
	 	The unsupported condition operator error type is raised when
	 	a condition uses an operator that is not supported.
	 */
	public static final int UNSUPPORTED_CONDITION_OPERATOR=17;
	/**
	 	The invalid model error type is raised when an invalid
	 	pmml model has been parsed.
	 */
	public static final int INVALID_MODEL=18;
		
}
