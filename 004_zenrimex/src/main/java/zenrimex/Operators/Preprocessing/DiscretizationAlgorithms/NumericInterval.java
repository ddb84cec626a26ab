package zenrimex.Operators.Preprocessing.DiscretizationAlgorithms;

/**
 * One bin bound parsed from a Weka range label, such as '(-inf-1.5]', '(1.5-3]', '(3-inf)' or
 * 'All'.
 */
class NumericInterval {

	private boolean is_open_sup;
	private boolean is_open_inf;
	private double inf;
	private double sup;
	
	/**
	 * Create a new NumericInterval obect from the passes parameters
	 */
	protected NumericInterval(String intervallo,double min,double max){		
		// 'All' (a single bin) keeps the bounds min and max.
		double fine = max;
		double inizio = min;
		
		//build sup and inf bounds from weka interval label
		if (!intervallo.equals("'All'")){
			
			// The separator is the first '-' after the opening bracket and an optional leading
			// sign, so "'(-inf--1.5]'" gives "-inf" and "-1.5", and "'(1.5-3]'" gives "1.5" and "3".
			int sep = intervallo.indexOf("-", 3);
			String primo = intervallo.substring(2, sep);
			String secondo = intervallo.substring(sep+1, intervallo.length()-2);
			
			//from "-inf-xxx"
			if (primo.equals("-inf"))
			{	
				fine = new Double(secondo);
			}
			
			// from "xxx-inf"
			else if (secondo.equals("inf")){
				inizio = new Double(primo);
			}
			
			// from other intervals
			else {
				inizio = new Double(primo);
				fine = new Double(secondo);
			}
		}
		
		//set the built limits
		this.inf = inizio;
		this.sup = fine;
		
		//set the sup and inf boolean properties
		if (intervallo.startsWith("'[") || intervallo.startsWith("'(-inf")){
			this.is_open_inf = false;}
		else this.is_open_inf = true;

		if (intervallo.endsWith("]'") || intervallo.endsWith("inf)'")){
			this.is_open_sup = false;}
		else this.is_open_sup = true;
	}

	
	/**
	 * Return true if the passed value belongs to the current interval
	 */
	protected boolean belongs(double d){
		boolean inf_value = false;
		boolean sup_value = false;
		// A zero-width interval matches only its exact value.
		if (this.inf == this.sup){
			if( d == this.inf)
				return true;
			else return false;
		}

		//checking inferior value
		if (d > this.inf)
			inf_value = true;
		else if (d == this.inf && !this.is_open_inf)
			inf_value = true;
		
		//checking superior value
		if (d < this.sup)
			sup_value = true;
		else if (d == this.sup && !this.is_open_sup)
			sup_value = true;
		
		if (inf_value && sup_value)
			return true;
		else return false;
	}



	/**
	 * Return the max value of the array passed to this method based on the
	 *    inf and sup values of this class. Return the first element of the
	 *    array if no element in the array is in this interval
	 */
	protected double getMax(double[] values) {
		double max = -Double.MAX_VALUE;
		int position = 0;
		for (int i=0; i<values.length;i++){
			if (belongs(values[i])){
				if (values[i] > max){
					max = values[i];
					position = i;
				}}}

		// If no value belongs, position stays 0 and values[0] is returned. An empty array throws.
		return values[position];
	}

	/** 
	 * Return the mean value of the passed array base on the
	 *    inf and sup values of this class
	 */
	protected double getMean(double[] values) {
		double sum = 0;
		double count = 0;
		for (int i=0; i<values.length; i++){
			if (belongs(values[i])){
				sum += values[i];
				count ++;
			}}
		// Returns 0 when no value belongs.
		if (count != 0)
			return sum/count;
		else return 0;
	}

	/**
	 * Return the value of the passed array closest to the mean of the
	 *    values that belong to this interval
	 */
	protected double getMedian(double[] values){
		double sum = 0;
		double count = 0;
		for (int i=0; i<values.length; i++){
			if (belongs(values[i])){
				sum += values[i];
				count ++;
			}}
		if (count == 0)
			return 0;
		else {
			// The closest value is searched across the whole array, not only the members. Ties
			// keep the lowest index.
			double mean = sum/count;
			int position = 0;
			double current_min = Double.MAX_VALUE;
			for (int i=0; i<values.length; i++){
				double distance =  Math.abs(mean - values[i]);
				if ( distance < current_min){
					current_min = distance;
					position = i;
				}}
			return values[position];
		}

	}

	/**
	 * Return the min value of the passed array base on the
	 *    inf and sup values of this class
	 */	
	protected double getMin(double[] values) {
		double min = Double.MAX_VALUE;
		int position = 0;
		for (int i=0; i<values.length;i++){
			if (belongs(values[i])){
				if (values[i] < min){
					min = values[i];
					position = i;
				}}}
		// Like getMax, this falls back to values[0] when nothing belongs.
		return values[position];
	}

	/**
	 * return a string representing the bounds of this interval
	 */
	public String toString(){
		// Format example: "[0.0 - 1.5]" or "(1.5 - 3.0]".
		String s = "";
		if (is_open_inf)
			s+= "(";
		else s += "[";
		
		s+= (new Double(this.inf)).toString()+" - ";
		s+= (new Double(this.sup)).toString();
		if (is_open_sup)
			s+= ")";
		else s+="]";
		return s;
	}


}
