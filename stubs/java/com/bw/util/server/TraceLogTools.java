// Stand-in for the back end's own infrastructure, which the app never reaches. It only lets
// ValidationResult compile; trace data handed to it is dropped, nothing is sent.
package com.bw.util.server;

public class TraceLogTools {

    public static void logTraceDataToKinesis(String formName, String validationThread, String message) {
    }
}
