/*
 * Requests a route between two points over HTTP and reports it to the controller's listener.
 * GetRoute adds the query parameters, sets a response listener, runs the request and opens the
 * loading dialog. The response listener parses the JSON into a RouteResponse with Gson and calls
 * back with the success code, or with the error code and the exception, then closes the dialog.
 */
package com.fenritix.routemap.controllers;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.fenritix.routemap.responses.RouteResponse;
import com.fenritix.routemap.utilities.HTTPRequestUtility;
import com.fenritix.routemap.utilities.JSONUtility;

import java.lang.reflect.Type;

public class MainController extends BaseController {
    /**
     * Routes are requested from the public OSRM routing service, unless the system property
     * routemap.route.server names another one.
     */
    private final String GENERATE_ROUTE = System.getProperty("routemap.route.server", "http://router.project-osrm.org/viaroute");

    /**
     * The listener tells results apart by code: with 0x01 the object is a RouteResponse, with 0x02
     * it is the exception that stopped the request or parse.
     */
    public static final int INVOKE_CODE_DO_GENERATE_ROUTE_SUCCESS = 0x01;
    public static final int INVOKE_CODE_DO_GENERATE_ROUTE_ERROR = 0x02;


    public MainController(Activity activity) {
        Init(activity);
    }

    public void GetRoute(LatLng source, LatLng destination) {
        HTTPRequestUtility utility = new HTTPRequestUtility(mContext);
        utility.SetMethod(HTTPRequestUtility.METHOD_GET);

        //region 1. Generate URI
        utility.AddParam("instructions", "true");
        utility.AddParam("alt", "true");
        utility.AddParam("compression", "false");
        // Each point is one loc value formatted as latitude,longitude with no space, such as
        // "1.5,2.0"; source is added before destination.
        utility.AddParam("loc", Double.toString(source.latitude) + "," + Double.toString(source.longitude));
        utility.AddParam("loc", Double.toString(destination.latitude) + "," + Double.toString(destination.longitude));
        utility.SetURI(GENERATE_ROUTE);

        //endregion


        //region 2. HTTPRequest OnResponse
        utility.SetListener(new HTTPRequestUtility.IListenerHTTPRequestGET() {
            @Override
            public void OnResult(Context context, HTTPRequestUtility.HTTPResponseModel response) {
                try {
                    // The anonymous TypeToken subclass captures RouteResponse as the Type passed
                    // to Gson.
                    Type type = new TypeToken<RouteResponse>() {
                    }.getType();

                    // A request failure or any parse failure is caught below, shown as a toast, and
                    // passed on with the ERROR code.
                    if (response.getError() != null) {
                        throw response.getError();
                    }
                    RouteResponse routes = JSONUtility.getGSON().fromJson(response.getResult(), type);
                    InvokeCallback(routes, INVOKE_CODE_DO_GENERATE_ROUTE_SUCCESS);

                } catch (Exception ex) {
                    Toast.makeText(mContext, ex.getMessage(), Toast.LENGTH_SHORT).show();
                    InvokeCallback(ex, INVOKE_CODE_DO_GENERATE_ROUTE_ERROR);
                }
                // Runs after both the success and the error path, so the dialog opened below
                // closes either way.
                StopLoading();
            }
        });
        //endregion


        //region - 3. Execute
        utility.Execute();
        //endregion

        ShowLoading("Generate Route", "Please wait for several time");
    }


}
