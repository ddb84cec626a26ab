package zenrimex.Core.DataMining;

/** 
 *<p><b>SymmetricMatrixManager</b></p>
 *<p>Defines the interface needed to read and write the matrix values.</p>
 */

public interface SymmetricMatrixManager extends CategoryMatrixManager{
	
}
