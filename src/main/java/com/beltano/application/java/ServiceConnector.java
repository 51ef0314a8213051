/*
 * Sends requests to the web service's front controller and hands the parsed response back on the
 * UI thread. The public instance request runs the private one on a shared executor. That method
 * fills in client, device and locale fields, uploads any attached files as separate binary posts,
 * then either serves the answer from the cache or posts the envelope as XML and parses the XML
 * reply. Exceptions are retried up to maxNumberOfTry times and are finally wrapped in a failure
 * envelope. Static fields hold the login info and the version and error-report state shared by
 * every instance, while instance fields keep the current request for generateCurrentCacheKey.
 */
package com.beltano.application.java;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.File;
import com.bw.core.dto.LoginInfo;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.ResponseEnvelope;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationVersionStatus;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationView.Initial_AppView;
import com.beltano.bwlmobile.ApplicationView.ShortNotificationBar_View;
import com.beltano.util.misc.ByteBuffer;
import com.beltano.util.misc.Cache;
import com.beltano.util.misc.Cacheable;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.FileTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.XMLTools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executor;

public class ServiceConnector implements Cacheable {

    // class constants
    private static final String defaultCharacterEncoding = "UTF-8";

    // class variables
    private static LoginInfo loginInfo = new LoginInfo();
    /**
     * Time of the last network-error report; it stays null until the first report and then spaces
     * later reports more than 10 seconds apart.
     */
    private static Date networkLastMessageDisplayed = null;
    private static Date newVersionLastMessageDisplayed = null;
    /**
     * Set to true only when the version status requires a newer app, and never cleared by this
     * class, so every later request skips the network and returns to the initial view.
     */
    private static boolean requireNewAppVersion = false;
    private static boolean newVersionWarningNotAddedToInfoCentre = false;

    // public variable
    public static boolean customerShortNotificationLoaded = false;

    // instance variables
    private RequestEnvelope requestEnvelope = null;
    /**
     * Reassigned on every attempt; the private request returns whatever this field holds when it
     * finishes.
     */
    private ResponseEnvelope responseEnvelope = null;
    private Context context = null;
    /**
     * Null means no caching; it is set through setCache or setUseGlobalCache.
     */
    private Cache cache = null;
    /**
     * When non-empty, this value is the cache key instead of the request ID, for both reading and
     * storing.
     */
    private String cacheSubType = "";
    /**
     * When true the cache is not read, but successful network responses are still stored whenever
     * a cache is set.
     */
    private boolean bypassCache = false;
    private int connectionTimeoutSeconds = -1;
    private int readTimeoutSeconds = -1;

    // automatic retry properties
    private int maxNumberOfTry = 1;
    /**
     * Pause between attempts; zero or less retries immediately.
     */
    private long retryIntervalMilliseconds = 0;

    /**
     * Runs the blocking network work away from the UI thread.
     */
    private Executor executor;

    /**
     * Binds to the running MainController and ResourceManager's executor, so both must exist
     * before a connector is built.
     */
    public ServiceConnector(){
        this.context = MainController.instance;
        executor = ResourceManager.executorService;
    }

    public static LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        ServiceConnector.loginInfo = loginInfo;
    }

    /**
     * Shows progress on the calling thread, runs the blocking request on the executor, then posts
     * back to the UI thread to record the maintenance flag, run the callback and hide progress, in
     * that order.
     */
    public void request(RequestEnvelope requestEnvelope,ServiceConnectorCompletion serviceConnectorCompletion){
        MainController.instance.showProgress();
        executor.execute(() -> {
            ResponseEnvelope responseEnvelope = request(requestEnvelope);
            MainController.instance.runOnUiThread(() -> {
                // set ServerUnderMaintenance
                ResourceManager.isServerUnderMaintenance = responseEnvelope.getMaintenance();
                serviceConnectorCompletion.onComplete(responseEnvelope);
                MainController.instance.hideProgress();
            });
        });
    }

    /**
     * Returns an envelope whose success is false unless the server or the cache supplied one; when
     * the version checks block the call, the initial envelope is returned untouched.
     */
    private ResponseEnvelope request(RequestEnvelope requestEnvelope){

        int numberOfAttemps = 0;
        Exception exceptionCaught = null;

        this.requestEnvelope = requestEnvelope;

        // initialize response object
        responseEnvelope = new ResponseEnvelope();
        responseEnvelope.setSuccess(false);

        // The version gate is checked in order: a required new version only redirects to the
        // initial view, a failed version check shows a retry alert, and any status other than
        // minimum-version-required goes on to the network, while that status sets the flag below.
        if (requireNewAppVersion == true)
        {
            showAlertNewVersionRequired();
        }
        else if (Global.applicationVersionStatus == ApplicationVersionStatus.versionCheckFailed)
        {
            String alertMessage = ResourceManager.getPhrase("30614004",
                    "Cannot connect to the server. Please try again later... (checkVersion)");
            // The alert's button marks the version as valid and restarts the initial view, so the
            // next request passes the gate.
            MainController.instance.showMessage(alertMessage, MessageModelMessageType.alert, MessageModelViewType.ok, false, messageModelOption ->
            {
                // try again;
                Global.applicationVersionStatus = ApplicationVersionStatus.currentVersionValid;
                MainController.instance.showAppView(new Initial_AppView(), true);
            });
        }
        else  if (Global.applicationVersionStatus != ApplicationVersionStatus.minimumVersionRequired)
        {
            // assign login information
            if(requestEnvelope.getLoginInfo() == null)
                requestEnvelope.setLoginInfo(getLoginInfo());

            // assign client OS platform: A = Android
            requestEnvelope.setClientPlatform("A");

            // assign device ID
            requestEnvelope.setWorkstationId(Global.deviceId);

            requestEnvelope.setApplicationId("29135890");
            requestEnvelope.setClientVersion(Global.applicationVersion);
            // assign the Android API level
            requestEnvelope.setClientRuntimeEnvironmentVersion("" + Build.VERSION.SDK_INT);
            // Client platform, device, application ID, client version and SDK level are always
            // overwritten, while the language and country fields are filled from Global only when
            // the caller left them null or empty.
            if(requestEnvelope.getUserLanguageId() == null || requestEnvelope.getUserLanguageId().equals(""))
                requestEnvelope.setUserLanguageId(Global.userLanguageId());
            // set country language.
            if(requestEnvelope.getUserCountryLanguageId() == null || requestEnvelope.getUserCountryLanguageId().equals(""))
                requestEnvelope.setUserCountryLanguageId(Global.userLanguageId());
            // assign country ID
            if(requestEnvelope.getRequestCountryId() == null || requestEnvelope.getRequestCountryId().equals(""))
                requestEnvelope.setRequestCountryId(Global.storeCountryId());

            String mobileInterfaceDescription = ResourceManager.getPhrase("30743838",
                    "The current App Version does not support new features. Please download the new version.");

            boolean isCacheReturnData = false;

            // a failed attempt is repeated until maxNumberOfTry is reached
            while(true){

                // Clearing both at the start of each attempt keeps a response or exception from an
                // earlier attempt from leaking into the result of this one.
                responseEnvelope = null;
                exceptionCaught = null;

                // do the request
                try{

                    // check the request
                    if(requestEnvelope != null){

                        // check if the call requires file upload
                        boolean isAllUploadFileSuccessful = false;
                        boolean isFileUploadRequired = false;

                        ArrayList uploadedFileNameList = new ArrayList(0);

                        // Each attached file is posted on its own before the main request, and the
                        // server's response data for each file is kept as that file's assigned
                        // name.
                        if((requestEnvelope.getUploadFiles() != null) && (requestEnvelope.getUploadFiles().length > 0)){
                            isFileUploadRequired = true;

                            isAllUploadFileSuccessful = true;
                            File[] filesToUpload = requestEnvelope.getUploadFiles();
                            for(int fileIndex = 0; fileIndex < filesToUpload.length; fileIndex++){
                                File uploadFile = filesToUpload[fileIndex];

                                // get the bytes from the file stream
                                InputStream inputStream = null;
                                long uploadDataSize = 0;
                                // Without a caller stream the file is read from disk into memory
                                // behind an 8192-byte block of A bytes whose start is overwritten
                                // with the marker text.
                                if(uploadFile.getFileInputStream() == null){
                                    byte[] firstBufferBytes = new byte[8192];

                                    // insert padding
                                    for(int index = 0; index < firstBufferBytes.length; index++){
                                        firstBufferBytes[index] = "A".getBytes()[0];
                                    }
                                    for(int index = 0; index < "BWL-FILE-UPLOAD-PADDING".length(); index++){
                                        firstBufferBytes[index] = "BWL-FILE-UPLOAD-PADDING".getBytes()[index];
                                    }

                                    ByteBuffer buffer = new ByteBuffer();
                                    byte[] bytesInBuffer = new byte[2048];

                                    // The whole file is held in memory, read 2048 bytes at a time,
                                    // before anything is sent.
                                    BufferedInputStream bufferedInputStream = FileTools.openBinaryFileForReading(uploadFile.getFileName());

                                    // append padding bytes into the first buffer
                                    buffer.addBytes(firstBufferBytes);

                                    int countBytes = 0;
                                    while((countBytes = bufferedInputStream.read(bytesInBuffer)) >= 0){

                                        buffer.addBytes(bytesInBuffer,0,countBytes);

                                    }

                                    bufferedInputStream.close();

                                    inputStream = new ByteArrayInputStream(buffer.getBytes());
                                    // The size counts the padding plus the file, so a 1000-byte
                                    // file gives 9192; a caller-supplied stream leaves the size at
                                    // 0.
                                    uploadDataSize = buffer.length();
                                }else{
                                    inputStream = uploadFile.getFileInputStream();
                                }

                                // The finally closes the stream whether the upload succeeded,
                                // failed or threw, including a stream the caller supplied on the
                                // File.
                                try{

                                    // create and submit the request via web service
                                    ResponseEnvelope uploadFileResponseEnvelope = sendRequest(inputStream, uploadDataSize);

                                    // check the server response
                                    if((uploadFileResponseEnvelope != null) && uploadFileResponseEnvelope.isSuccess()){
                                        // get the file ID
                                        uploadedFileNameList.add((String) uploadFileResponseEnvelope.getResponseData());

                                    }else{
                                        // upload is not successful
                                        isAllUploadFileSuccessful = false;

                                    }

                                    // check if file upload was successful
                                    if(!isAllUploadFileSuccessful){
                                        // Stops at the first failure, so later files are not sent
                                        // and the name list holds only the files uploaded before
                                        // it.
                                        break;
                                    }

                                }finally{

                                    if(inputStream != null){
                                        inputStream.close();
                                        inputStream = null;
                                    }

                                }

                            }
                        }else{
                            isAllUploadFileSuccessful = true;
                        }

                        // set the assigned file names into the request
                        File[] uploadedFiles = new File[uploadedFileNameList.size()];
                        // Names pair with the first entries of the original array by position,
                        // which holds because uploads go in order and stop at the first failure;
                        // with three files and the second failing, one renamed file results, and
                        // with no files the array is empty. The original File objects are renamed
                        // in place.
                        File[] filesToUpload = requestEnvelope.getUploadFiles();
                        for(int uploadFileIndex = 0; uploadFileIndex < uploadedFiles.length; uploadFileIndex++){
                            // add the file from the original list
                            uploadedFiles[uploadFileIndex] = filesToUpload[uploadFileIndex];

                            // update the file name of the original file
                            uploadedFiles[uploadFileIndex].setFileName((String) uploadedFileNameList.get(uploadFileIndex));
                        }

                        // add the uploaded file information
                        requestEnvelope.setUploadedFiles(uploadedFiles);


                        //
                        // Actual web service call
                        //

                        // check the cache
                        if((cache != null) && !bypassCache){

                            // cannot upload file with caching
                            if(isFileUploadRequired){
                                // Thrown inside the try, so it counts as a failed attempt and is
                                // retried like any other exception.
                                throw new Exception("ServiceConnector: Cache cannot be used while uploading file.");
                            }

                            // use cache
                            if((cacheSubType == null) || cacheSubType.equals("")){

                                // get cache data using key
                                responseEnvelope = (ResponseEnvelope) cache.getCacheData(this, requestEnvelope.getRequestId());
                            }else{

                                // get cache data using cache "subtype"
                                responseEnvelope = (ResponseEnvelope) cache.getCacheData(this, cacheSubType);

                            }

                            // A cache hit skips the network call for this and any later attempt.
                            if(responseEnvelope != null){
                                isCacheReturnData = true;
                            }

                        }

                        // A failed upload never reaches the XML post; it gets an error envelope
                        // instead.
                        if(!isCacheReturnData){

                            // network call
                            if(isAllUploadFileSuccessful){

                                // write XML into request document
                                String request = XMLTools.toXml(requestEnvelope);
                                // A non-null response that parsed clears the shared
                                // connection-failure flag, so a later successful call undoes an
                                // earlier failure report.
                                responseEnvelope = sendRequest(request);
                                // server connection valid now
                                ResourceManager.isServerConnectionFailed = false;


                                // Only successful responses are cached, under the same key that
                                // the read above uses.
                                if((cache != null) && responseEnvelope.isSuccess()){

                                    // check if using the cache "sub-type" or request ID
                                    if((cacheSubType == null) || cacheSubType.equals("")){

                                        // add the response envelope into the cache using request as the key
                                        cache.setCacheData(this,requestEnvelope.getRequestId(),responseEnvelope);

                                    }else{

                                        // add the response envelope into the cache using the cache "sub-type"
                                        cache.setCacheData(this,cacheSubType,responseEnvelope);

                                    }
                                }

                                // A missing response, an invalid session or a terminate flag
                                // forces a logout only while a user is logged in; otherwise the
                                // notification text is taken from the response.
                                if(((responseEnvelope == null) || responseEnvelope.isInvalidSession() ||  responseEnvelope.isTerminateClientApplication()) && Global.userSession.isLoggedIn()){
                                    // invalid session: logout current user
                                    UserSessionManager.enforceLogout("SC");

                                }else{

                                    // Response Envelope checks
                                    ShortNotificationBar_View.shortNotification = responseEnvelope.getCustomerShortNotification();
                                    // Set after any network response that passes the session
                                    // check, whether or not it succeeded.
                                    customerShortNotificationLoaded = true;

                                    // A maintenance value of Y shows an alert whose button marks
                                    // the version as valid again.
                                    if(responseEnvelope.getMaintenance().equals("Y")){
                                        // System is currently under scheduled maintenance. Please try again later.
                                        String maintenanceMessageText = ResourceManager.getPhrase("70481462", "System is currently under scheduled maintenance. Please try again later.");
                                        MainController.instance.showMessage(maintenanceMessageText, MessageModelMessageType.alert, MessageModelViewType.ok, false, messageModelOption ->
                                        {
                                            // try again;
                                            Global.applicationVersionStatus = ApplicationVersionStatus.currentVersionValid;
                                        });
                                    }
                                }

                            }else{

                                // upload was not successful
                                // create a failure response envelope
                                if(responseEnvelope == null){
                                    // The response was reset at the start of the attempt and not
                                    // set since, so a fresh failure envelope carries the upload
                                    // error.
                                    responseEnvelope = new ResponseEnvelope();
                                    responseEnvelope.setSuccess(false);
                                }
                                responseEnvelope.setErrorMessages(new String[] {
                                        ResourceManager.getPhrase("50631105", "Uploading file(s) not successful.")
                                });

                            }

                        }


                    }else{

                        // no request...
                        responseEnvelope = new ResponseEnvelope();
                        // A null request still returns an envelope, so callers always receive an
                        // object carrying an error message.
                        responseEnvelope.setSuccess(false);

                        // create an exception for this
                        responseEnvelope.setErrorMessages(new String[] {
                                "ServiceConnector.request(): Request is null."});



                    }

                }catch(Exception ex){
                    // Every exception, including the deliberate cache-with-upload one, is kept for
                    // the retry decision and the final failure envelope.
                    exceptionCaught = ex;
                }finally{

                    // increment the retry loop counter
                    numberOfAttemps++;

                    // Sleeps only when another attempt will follow; with maxNumberOfTry at 1 there
                    // is one attempt and no sleep.
                    if(numberOfAttemps < maxNumberOfTry){
                        try {
                            if (retryIntervalMilliseconds > 0)
                                Thread.sleep(retryIntervalMilliseconds);
                        }
                        catch (InterruptedException e){
                            // do nothing...
                        }
                    }
                }

                // retry only after a failure and while attempts remain
                if(exceptionCaught == null || numberOfAttemps >= maxNumberOfTry){
                    break;
                }
            }


            // The exception itself becomes the response data, so callers can inspect what failed.
            if(exceptionCaught != null){

                // create a return response envelope
                responseEnvelope = new ResponseEnvelope();
                responseEnvelope.setSuccess(false);

                // return the exception to caller
                responseEnvelope.setResponseData(exceptionCaught);

                // Request IDs 1 and 100 never trigger the network report or the log.
                if (!requestEnvelope.getRequestId().equals("1") && !requestEnvelope.getRequestId().equals("100"))
                {
                    // check if the Internet is not accessible or web server is not up.
                    if (exceptionCaught instanceof ConnectException || exceptionCaught instanceof  SocketTimeoutException || exceptionCaught instanceof IOException)
                    {
                        // show the network error at most once every 10 seconds
                        if (networkLastMessageDisplayed == null || DateTools.countSeconds(DateTools.today(), networkLastMessageDisplayed) > 10)
                        {

                            // store last time message displayed
                            networkLastMessageDisplayed = DateTools.today();

                            // report the network error
                            ResourceManager.failedConnectionToServer();
                        }

                    }
                    else
                    {
                        // Any IOException, including connect and timeout failures, goes to the
                        // throttled network report; every other exception is only logged.
                        Log.e("ServiceConnector", Log.getStackTraceString(exceptionCaught));
                    }
                }

            }
        }
        else
        {
            // Setting the flag sends every later request straight to the first branch of the gate.
            requireNewAppVersion = true;
            showAlertNewVersionRequired();
        }


        // return the "envelope"
        return responseEnvelope;
    }


    /**
     * No message is shown here; the method only replaces the current view with a fresh
     * Initial_AppView.
     */
    private void showAlertNewVersionRequired()
    {
        // go back to the initial view
        Initial_AppView initial_appView = new Initial_AppView();
        MainController.instance.showAppView(initial_appView, true);
    }


    /**
     * Posts the XML envelope with the content type Request and parses the XML reply.
     */
    private ResponseEnvelope sendRequest(String request) throws Exception{

        // return the response
        return receiveResponseDocument(sendRequest("Request", request, null, 0));

    }

    /**
     * Posts the raw file bytes with the content type BinUp; the reply is parsed as the same XML
     * envelope.
     */
    private ResponseEnvelope sendRequest(InputStream fileInputStream, long dataSize) throws Exception{

        // return the response
        return receiveResponseDocument(sendRequest("BinUp", null, fileInputStream, dataSize));

    }

    /**
     * Decodes the reply as UTF-8 and closes the reader and buffered stream after parsing, which
     * also closes the connection's input stream.
     */
    private ResponseEnvelope receiveResponseDocument(InputStream responseInputStream) throws Exception{

        // attach the input stream to XML object
        BufferedInputStream bufferedInputStream = new BufferedInputStream(responseInputStream);
        InputStreamReader isr = new InputStreamReader(bufferedInputStream, defaultCharacterEncoding);

        // create the XML object
        ResponseEnvelope responseEnvelope = (ResponseEnvelope) XMLTools.fromXml(isr);

        isr.close();
        isr = null;

        bufferedInputStream.close();
        bufferedInputStream = null;

        return responseEnvelope;

    }

    /**
     * POSTs to the FrontController path with the request kind in the Content-Type header and fixed
     * 60-second connect and read timeouts; an HTTP error status makes getInputStream throw, which
     * the caller treats like any other failed attempt.
     */
    private InputStream sendRequest(String requestType, String requestDocument, InputStream fileInputStream, long binaryDataSize) throws Exception{

        String server_url = Global.webServiceUrl()+"/webservice/FrontController";

        URL url = new URL(server_url);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setAllowUserInteraction(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", requestType);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());

        // A non-empty document takes precedence over the stream, and when both are absent the body
        // is empty.
        if(requestDocument != null && !requestDocument.equals("")){
            OutputStreamWriter writer = new OutputStreamWriter(bufferedOutputStream, defaultCharacterEncoding);
            writer.write(requestDocument);
            // The writer must be flushed because closing only the buffered stream below would not
            // push out characters still held in the writer's encoder.
            writer.flush();
        }else if(fileInputStream != null){
            final int requestChunkSize = 4096;
            byte[] bytesRead = new byte[requestChunkSize];
            int byteCount = 0;
            // The stream is copied in 4096-byte chunks until read returns -1.
            while((byteCount = fileInputStream.read(bytesRead)) != -1){
                // write the byte array into the server stream
                bufferedOutputStream.write(bytesRead, 0, byteCount);
            }

            bufferedOutputStream.flush();
        }

        bufferedOutputStream.close();
        bufferedOutputStream = null;

        return connection.getInputStream();
    }


    /**
     * Shares the application-wide cache instance, so entries stored by one connector are visible
     * to others.
     */
    public void setUseGlobalCache(){
        setCache(GlobalCache.getInstance());
    }

    public void setBypassCache(boolean bypassCache){
        this.bypassCache = bypassCache;
    }

    @Override
    public void setCache(Cache cache) {
        this.cache = cache;
    }

    @Override
    public Cache getCache(){
        return cache;
    }

    /**
     * Builds the key from the wrapped parameter's XML, action ID, request ID, language, country
     * and request date as YYYYMMDD, joined with "|"; it depends on request having stored an
     * envelope first.
     */
    @Override
    public String generateCurrentCacheKey(){
        String requestDocumentString = null;

        try{
            requestDocumentString = XMLTools.toXml(new DataWrapper(requestEnvelope.getRequestParameter())) + "|" + requestEnvelope.getActionId() + "|" + requestEnvelope.getRequestId() + "|" + requestEnvelope.getRequestLanguageId() + "|" + requestEnvelope.getRequestCountryId() + "|" + DateTools.convertDateToYYYYMMDD(requestEnvelope.getRequestDate());

            // check for propertyXml of null
            if(requestDocumentString.indexOf("<e></e>") >= 0){
                // Turns the empty element into its self-closing form, so both XML spellings of an
                // empty value give the same key.
                requestDocumentString = StringTools.replaceString(requestDocumentString, "<e></e>", "<e/>");
            }
        }catch(Exception ex){
            System.err.println("RequestEnvelope.generateCurrentCacheKey: Exception caught while generating cache key.");
            ex.printStackTrace();

            // Any failure, including a null stored envelope, makes the key null.
            requestDocumentString = null;
        }

        return requestDocumentString;

    }

    /**
     * Defaults to no cache and bypassing the cache; the empty country and country-language values
     * are later filled from Global by the private request.
     */
    public static void request(Context context,String requestId,Object requestParameter,ServiceConnectorCompletion serviceConnectorCompletion){
        request(context, requestId, requestParameter, "", "", "", false, true, false, serviceConnectorCompletion);
    }

    /**
     * The country ID is left empty and is filled from the store country later; only the two
     * language values come from the caller.
     */
    public static void request(Context context,String requestId,Object requestParameter, String userLanguageId,String userCountryLanguageId, ServiceConnectorCompletion serviceConnectorCompletion){
        request(context, requestId, requestParameter, "", userLanguageId, userCountryLanguageId, false, true, false, serviceConnectorCompletion);
    }
    public static void request(Context context,String requestId,Object requestParameter, String requestCountryId,String userLanguageId, String userCountryLanguageId,boolean gUseCache,boolean bypassCache, ServiceConnectorCompletion serviceConnectorCompletion){
        request(context, requestId, requestParameter, requestCountryId, userLanguageId, userCountryLanguageId, gUseCache, bypassCache, false, serviceConnectorCompletion);
    }
    /**
     * userLanguageId must be non-null; an empty value falls back to the current user language.
     */
    public static void request(Context context,String requestId,Object requestParameter, String requestCountryId,String userLanguageId, String userCountryLanguageId,boolean gUseCache,boolean bypassCache, boolean isAsync, ServiceConnectorCompletion serviceConnectorCompletion){
        // create a request envelope object
        RequestEnvelope requestEnvelope = new RequestEnvelope();
        // assign the request ID
        requestEnvelope.setRequestId(requestId);
        // assign the request parameter
        requestEnvelope.setRequestParameter(requestParameter);
        // assign the language identifier
        if(!userLanguageId.equals("")){
            // a specific request sets the desired language
            requestEnvelope.setUserLanguageId(userLanguageId);
        }else{
            // By default, we use current country's language
            requestEnvelope.setUserLanguageId(Global.userLanguageId());
        }
        // An empty country language is replaced later by the user language inside the private
        // request.
        requestEnvelope.setUserCountryLanguageId(userCountryLanguageId);
        // assign the country identifier
        requestEnvelope.setRequestCountryId(requestCountryId);
        // A cache is used only when gUseCache is true, and it is read only when bypassCache is
        // also false.
        ServiceConnector serviceConnector = new ServiceConnector();
        serviceConnector.setBypassCache(bypassCache);
        if(gUseCache)
            serviceConnector.setUseGlobalCache();
        // post request
        serviceConnector.request(requestEnvelope, serviceConnectorCompletion);
    }
}
