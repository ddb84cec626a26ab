/*
 * Loads a stored sequence model: newInstance creates a PMMLSequenceFactory from the file and its
 * path string and returns the model that factory builds.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import java.io.File;

import zenrimex.Core.DataMining.ModelRepositoryFactory;
import zenrimex.Core.ZENRIMEXCoreException;
import zenrimex.Core.ZENRIMEXObject;

public class SequenceRepositoryFactory
  extends ModelRepositoryFactory
{
  public SequenceRepositoryFactory(File file)
    throws ZENRIMEXCoreException
  {
    super(file); 
  }
  
  public static void main(String[] args) {}
  
  public ZENRIMEXObject newInstance() throws ZENRIMEXCoreException
  {
    PMMLSequenceFactory p = new PMMLSequenceFactory(physical_file,physical_file.toString());
    return p.newInstance();
  }
}
