// un altro modo per lanciare il programma (usando parametri)
public class Main {
	
	private static void runSparrow(String dataset, String output, int numbird, int iteraz, int density, int radius){
		mod lmod = new mod();
		
		// impostazione dei parametri
		
		lmod.imp_dataset(dataset);
		lmod.imp_file(output);
		
		lmod.imp_numbird(numbird);
		lmod.imp_iteraz(iteraz);
		lmod.imp_density(density);
		lmod.imp_radius(radius);
		
		lmod.run();
	}
	
	public static void main(String[] args) {
		 String dataset = "input_sparrow.arff";
		 String output = "output_sparrow.arff";
		 int numbird = 100;
		 int iteraz = 200;
		 int density = 19;
		 int radius = 9;
		 
		 // secondo i parametri indicati si può scegliere se impostare
		 // od utilizzare i paramteri standard (che sono quelli scelti in questa funzione)
		if(args.length>=1){dataset = args[0];}
		if(args.length>=2){output = args[1];}
		// A non-numeric third to sixth argument makes parseInt throw NumberFormatException before
		// any run starts.
		if(args.length>=3){numbird = Integer.parseInt(args[2]);}
		if(args.length>=4){iteraz = Integer.parseInt(args[3]);}
		if(args.length>=5){density = Integer.parseInt(args[4]);}
		if(args.length>=6){radius = Integer.parseInt(args[5]);}
		

		runSparrow(dataset, output, numbird, iteraz, density, radius);
	}
}
