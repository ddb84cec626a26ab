package pippo;

/**
*	Filtro que acepta directorios y archivos fuente de java
*
**/

class JavaFileFilter implements java.io.FilenameFilter
{
	public boolean accept(java.io.File dir,java.lang.String name)
	{
		/*
		*	1) Si son directorios los acepta.
		*	2) Si su final termina en "java", lo acepta.
		*/
		String path=dir.toString()+java.io.File.separator+name;
		if((new java.io.File(path)).isDirectory())
			return true;
		// Names of three characters or fewer cannot hold the four-character suffix.
		if(name.length()>3)
		{
			// Compares only the last four characters, without checking for a dot.
			String extension=name.substring(name.length()-4,name.length());
			if(extension.toLowerCase().equals("java"))
				return true;
			else
				return false;
		}
		else
			return false;
	}
}
