package pippo;

/**
*	Construye la lista de archivos del código fuente de pippo
*
**/

public class SrcBuilder
{
	private static final JavaFileFilter filter;

	static
	{
		filter=new JavaFileFilter();
	}

	private static java.util.Vector list_files;

	static
	{
		list_files=new java.util.Vector();
	}

	private static void getList(java.io.File directory)
	{
		/**
		*	Sigue la lista hasta el final, y luego la reune
		**/
		if(!directory.isDirectory())
		{
			list_files.add(directory);
			return;
		}
		else
		{
			// The filter keeps subdirectories, so recursion reaches Java files at any depth.
			java.io.File[] fs=directory.listFiles(filter);

			for(int i=0;i<fs.length;i++)
				getList(fs[i]);
		}
	}

	public static void main(String[] args)
	{
		String src_path=System.getProperty("user.dir")+java.io.File.separator+"src";
		java.io.File f=new java.io.File(src_path);
		getList(f);
		try
		{
			java.io.FileWriter output=new java.io.FileWriter(System.getProperty("user.dir")+java.io.File.separator+"list_src.txt");
			for(int i=0;i<list_files.size();i++)
			{
				String name= list_files.get(i).toString();
				// Keeps the path from the "src" after user.dir on, e.g. /home/u/src/a/B.java becomes
				// src/a/B.java.
				int begin=name.indexOf("src",System.getProperty("user.dir").length());
				String str=name.substring(begin,name.length());
				output.write(str);
				// One path per line with "\n", whatever the platform.
				output.write("\n");
			}
			output.flush();
			output.close();
		}
		catch(java.io.IOException ex)
		{
			// Los errores de escritura se informan
			System.err.println(ex);
			System.exit(1);
		}
	}
}
