package com.fenritix.routemap.utilities;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Class Request
 * <p/>
 * Method supported : GET and POST
 * Headers and params can add into the request object
 * <p/>
 * SetListener to get result from the Request Methods
 * Execute method to execute the request
 */
public class HTTPRequestUtility {
    /**
     * Any value other than METHOD_GET is sent as POST.
     */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    private final String USER_AGENT = "Mozilla/5.0";
    // output data
    private String resultConnection = null;
    private int responseCode = 0;
    private Exception exception = null;
    private String responsePhrase = null;
    // GET method
    private HttpGet mHTTPGet;
    // POST method
    private HttpPost mHTTPPost;
    // request method object
    private HttpClient client;
    // the method selected
    private int Method;
    // full URI
    private String URI;
    // ArrayList parameters
    private ArrayList<DictionaryModel> Params;
    // ArrayList headers
    private ArrayList<DictionaryModel> Headers;
    // the background task running the request
    private ASyncConnection mASyncConnection;
    // response result delegate
    private IListenerHTTPRequestGET mListener;
    // true while a request is running
    private boolean isDoRequest = false;
    // the host context
    private Context mContext;

    /**
     * Starts as a GET with no params or headers. AddParam and AddHeader entries persist across
     * Execute calls, so reusing an instance keeps adding to them.
     */
    public HTTPRequestUtility(Context ctx) {
        mContext = ctx;
        SetMethod(METHOD_GET);
        Params = new ArrayList<DictionaryModel>();
        Headers = new ArrayList<DictionaryModel>();
        mASyncConnection = new ASyncConnection();
    }

    // set the method for the request
    public void SetMethod(int method) {
        Method = method;
    }

    // address for the request
    public void SetURI(String uri) {
        URI = uri;
    }

    public void AddParam(String name, String value) {
        Params.add(new DictionaryModel(name, value));
    }

    public void AddHeader(String name, String value) {
        Headers.add(new DictionaryModel(name, value));
    }

    public void Execute() {
        // A call while a request is running is ignored, not queued.
        if (!isDoRequest) {
            // Clears the previous outputs so the listener never sees values left over from an
            // earlier request.
            mHTTPGet = null;
            mHTTPPost = null;
            client = null;

            isDoRequest = true;
            exception = null;
            responseCode = 0;
            resultConnection = null;
            responsePhrase = null;

            // execute the request async
            mASyncConnection = new ASyncConnection();
            // THREAD_POOL_EXECUTOR runs this alongside other AsyncTasks instead of waiting on the
            // serial default executor.
            mASyncConnection.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Clearing isDoRequest first makes this callback report canceled. The background task itself
     * keeps running, and its onPostExecute still calls SendCallback, which also reports canceled
     * unless a new Execute has started.
     */
    public void Abort() {
        if (isDoRequest) {
            isDoRequest = false;
            if (mHTTPGet != null) {
                mHTTPGet.abort();
            }
            if (mHTTPPost != null) {
                mHTTPPost.abort();
            }
            SendCallback();
        }
    }

    private void SendCallback() {
        if (mListener != null) {
            // send result to the delegate
            HTTPResponseModel response = new HTTPResponseModel();
            // A normal completion calls this before isDoRequest is cleared, so canceled is false
            // there.
            response.setCanceled(!isDoRequest);
            response.setError(exception);
            response.setResponseCode(responseCode);
            response.setResult(resultConnection);
            response.setResponsePhrase(responsePhrase);

            // Runs on the main thread when it comes from onPostExecute, and on the caller's thread
            // when it comes from Abort.
            mListener.OnResult(mContext, response);
        }
    }

    // using POST request
    private void requestPOST() {
        // A local handle: after Abort, a new Execute may replace the client field before this ends.
        HttpClient requestClient = new DefaultHttpClient();
        try {
            client = requestClient;
            mHTTPPost = new HttpPost(URI);
            // add header
            mHTTPPost.addHeader("User-Agent", USER_AGENT);
            for (int i = 0; i < Headers.size(); i++) {
                mHTTPPost.addHeader(Headers.get(i).getName(), Headers.get(i).getValue());
            }

            List<NameValuePair> urlParameters = new ArrayList<NameValuePair>();
            for (int i = 0; i < Params.size(); i++) {
                urlParameters.add(new BasicNameValuePair(Params.get(i).getName(), Params.get(i).getValue()));
            }

            mHTTPPost.setEntity(new UrlEncodedFormEntity(urlParameters));
            HttpResponse response = client.execute(mHTTPPost);
            responseCode = response.getStatusLine().getStatusCode();
            responsePhrase = response.getStatusLine().getReasonPhrase();
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer result = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so the lines of a multi-line body are joined with no
            // separator.
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }
            rd.close();
            // result of the request
            resultConnection = result.toString();
        } catch (Exception e) {
            // Any failure ends up here. If it happens before a response arrives, responseCode
            // stays 0 and the result stays null.
            exception = e;
        } finally {
            // the per-request client is closed with its connection
            requestClient.getConnectionManager().shutdown();
        }
    }

    // using GET request
    private void requestGET() {
        HttpClient requestClient = new DefaultHttpClient();
        try {
            String url = URI;

            // add parameters to url
            if (Params.size() > 0) {
                // Names and values are appended verbatim, so callers must pass text that is
                // already URL-encoded. For example, a=1 and b=2 give "?a=1&b=2".
                String param = "?";
                for (int i = 0; i < Params.size(); i++) {
                    param += Params.get(i).getName() + "=" + Params.get(i).getValue();
                    if (i < Params.size() - 1) {
                        param += "&";
                    }
                }
                url += param;
            }

            client = requestClient;
            mHTTPGet = new HttpGet(url);
            // add header
            mHTTPGet.addHeader("User-Agent", USER_AGENT);
            for (int i = 0; i < Headers.size(); i++) {
                mHTTPGet.addHeader(Headers.get(i).getName(), Headers.get(i).getValue());
            }

            HttpResponse response = client.execute(mHTTPGet);
            responseCode = response.getStatusLine().getStatusCode();
            responsePhrase = response.getStatusLine().getReasonPhrase();

            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(response.getEntity().getContent()));

            StringBuffer result = new StringBuffer();
            String line = "";
            while ((line = rd.readLine()) != null) {
                result.append(line);
            }
            rd.close();
            // result of the request
            resultConnection = result.toString();
        } catch (Exception e) {
            exception = e;
        } finally {
            // the per-request client is closed with its connection
            requestClient.getConnectionManager().shutdown();
        }
    }

    public void SetListener(IListenerHTTPRequestGET listener) {
        mListener = listener;
    }

    /**
     * Delegate for the request
     */
    public interface IListenerHTTPRequestGET {

        // when completed : return the result to the caller
        void OnResult(Context context, HTTPResponseModel response);
    }

    /**
     * AsyncTask doing the request
     */
    private class ASyncConnection extends AsyncTask<Void, Void, Void> {

        // runs the request; results are stored in the outer fields
        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the main thread; the results are only read back in onPostExecute.
            if (Method == METHOD_GET) {
                requestGET();
            } else {
                // POST
                requestPOST();
            }

            return null;
        }

        // Return the result of the Request to the host
        @Override
        protected void onPostExecute(Void value) {
            // The callback runs before isDoRequest is cleared, so an Execute called from inside
            // OnResult is ignored.
            SendCallback();
            isDoRequest = false;
        }
    }

    // Header/Param for the request
    public class DictionaryModel {
        private String Name;
        private String Value;

        public DictionaryModel() {
        }

        public DictionaryModel(String name, String value) {
            setName(name);
            setValue(value);
        }

        // Return name
        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        // Return value
        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

    // Result of the request
    public class HTTPResponseModel {
        private String Result;
        private boolean Canceled;
        private Exception Error;
        private String ResponsePhrase;
        private int ResponseCode;


        // Result: the result from the server
        public String getResult() {
            return Result;
        }

        public void setResult(String result) {
            Result = result;
        }

        // True if the request is aborted
        public boolean isCanceled() {
            return Canceled;
        }

        public void setCanceled(boolean canceled) {
            Canceled = canceled;
        }

        // Error: any exception threw by the request
        public Exception getError() {
            return Error;
        }

        public void setError(Exception error) {
            Error = error;
        }

        public String getResponsePhrase() {
            return ResponsePhrase;
        }

        public void setResponsePhrase(String responsePhrase) {
            ResponsePhrase = responsePhrase;
        }

        public int getResponseCode() {
            return ResponseCode;
        }

        public void setResponseCode(int responseCode) {
            ResponseCode = responseCode;
        }
    }
}
