/*
 * Reports interpreter progress on standard output and, unless disabled, in a report.log file in
 * the working directory. The log writer is static, so all instances share it and each new instance
 * closes the previous one before opening its own. Callers pair executionOperatorStart with
 * executionOperatorEnd, and savingResultsStart with savingResultsEnd, on the same instance, since
 * each pair measures elapsed time through instance fields. exitWhitError or exitWithoutError
 * closes the log at the end.
 */
package zenrimex.Interpreter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

class OutputWriterManager {

    private static PrintWriter log_file;

    long starting_time;

    private static final String line = "----------------------------------------------------------\n";

    long end_time;

    long save_start_time;

    long save_end_time;

    /**
     * FileWriter without append truncates report.log, so each new instance starts an empty report;
     * if the file cannot be opened, logging falls back to the console only.
     */
    protected OutputWriterManager(boolean disable_log_writing) {
        if (log_file != null) {
            log_file.close();
        }
        if (disable_log_writing) {
            log_file = null;
        } else {
            FileWriter f = null;
            String lastResult = System.getProperty("user.dir") +
                    File.separator + "report.log";
            try {
                f = new FileWriter(new File(lastResult));
            } catch (IOException ex) {
            }
            // Auto-flush makes each println reach the file at once.
            log_file = (f != null) ? new PrintWriter(f, true) : null;
        }
    }

    /**
     * Duration is this end minus the last start on this instance: a start at 1000 ms and an end at
     * 1250 ms prints Time: 250 milliseconds.
     */
    protected void executionOperatorEnd(String op_name) {
        end_time = GregorianCalendar.getInstance().
                getTimeInMillis();
        System.out.println("Execution end for operator: " + op_name +
                " --- " + "Time: " + (end_time - starting_time) + " milliseconds");
        if (log_file != null) {
            log_file.println("Execution end for operator: " + op_name +
                    " --- " + "Time: " + (end_time - starting_time) + " milliseconds");
        }
    }

    protected void executionOperatorStart(String op_name) {
        starting_time = GregorianCalendar.getInstance().getTimeInMillis();
        System.out.println("Execution start for operator: " + op_name);
        if (log_file != null) {
            log_file.println(line);
            log_file.println("Execution start for operator: " + op_name);
        }
    }

    /**
     * Writes only to the log, not the console, heading the report with a timestamp and the query
     * text.
     */
    protected void executionQueryStart(String query) {
        if (log_file != null) {
            log_file.println(line);
            log_file.println("EXECUTION QUERY REPORT");
            Calendar c = Calendar.getInstance();
            log_file.println(c.getTime());
            log_file.println(line);
            log_file.println("Input KDD Query:");
            log_file.println(query);
            log_file.println(line);
        }
    }

    protected void exitWhitError(String error) {
        System.out.println(error);
        if (log_file != null) {
            log_file.println(error);
            log_file.close();
        }
    }

    protected void exitWithoutError() {
        if (log_file != null) {
            log_file.close();
        }
    }

    protected void printResults(String results) {
        System.out.println("Results: ");
        System.out.println(results);
        if (log_file != null) {
            log_file.println(results);
        }
    }

    /**
     * Elapsed time is measured from the last savingResultsStart call on this instance.
     */
    protected void savingResultsEnd(String op_name, String xml_dest) {
        save_end_time = GregorianCalendar.getInstance().
                getTimeInMillis();
        System.out.println("Result saved in the repository: " + xml_dest +
                " --- " + "Time: " + (save_end_time - save_start_time) + " milliseconds");
        if (log_file != null) {
            log_file.println(line);
            log_file.println("Result saved in the repository: " + xml_dest +
                    " --- " + "Time: " + (save_end_time - save_start_time) + " milliseconds");
        }
    }

    protected void savingResultsStart(String op_name) {
        save_start_time = GregorianCalendar.getInstance().getTimeInMillis();
    }
}
