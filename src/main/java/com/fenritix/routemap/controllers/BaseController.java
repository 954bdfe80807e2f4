/*
 * Base for screen controllers: Init binds an activity and builds a loading dialog that ShowLoading
 * and StopLoading open and close, and InvokeCallback hands results to an optional
 * IListenerController. Init must run before the dialog methods, or mLoadingBar is still null.
 */
package com.fenritix.routemap.controllers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

public abstract class BaseController {
    public Context mContext;
    public Activity mActivity;

    private ProgressDialog mLoadingBar;
    private IListenerController mListener;




    public void Init(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();

        // The dialog is built on the activity, not the application context in mContext, because a
        // dialog needs an activity window; back cancels it but touches outside do not.
        mLoadingBar = new ProgressDialog(mActivity);
        mLoadingBar.setIndeterminate(true);
        mLoadingBar.setCanceledOnTouchOutside(false);
        mLoadingBar.setCancelable(true);
    }


    public void SetListener(IListenerController listener) {
        mListener = listener;
    }

    public void InvokeCallback(Object obj, int code) {
        if (mListener != null) {
            mListener.OnCompletedRequest(obj, code);
        }
    }

    public void ShowLoading(String title, String msg) {
        mLoadingBar.setTitle(title);
        mLoadingBar.setMessage(msg);
        mLoadingBar.show();
    }

    public void StopLoading() {
        mLoadingBar.dismiss();
    }



    public interface IListenerController {
       void OnReceiveLocalBroadcast(Context context, Intent intent);
        void OnCompletedRequest(Object resObj, int invokeCode);
    }

}
