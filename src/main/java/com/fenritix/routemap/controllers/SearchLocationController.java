/*
 * Binds the base controller's loading dialog to the search activity.
 */
package com.fenritix.routemap.controllers;

import android.app.Activity;

public class SearchLocationController extends BaseController{


    public SearchLocationController(Activity activity) {
        Init(activity);
    }

}
