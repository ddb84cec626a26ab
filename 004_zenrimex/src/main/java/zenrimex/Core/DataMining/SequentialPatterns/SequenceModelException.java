/*
 * Exception for sequence model errors; its toString gives the message, a CRLF break, the detail
 * message and the error code in brackets.
 */
package zenrimex.Core.DataMining.SequentialPatterns;

import zenrimex.Core.DataMining.MiningModelException;

public class SequenceModelException extends MiningModelException 
{
  public SequenceModelException(String error_msg, String detail_msg, int error_code)
  {
    super(error_msg, detail_msg, error_code);
  }
  
  public String toString() 
  {
    String ex = 
    "SequenceModelException: "+
    getErrorMessage()+" "+"\r\n"+
    getDetailErrorMessage()+" [" + getErrorCode() + "]";
    return ex;
  }
}
