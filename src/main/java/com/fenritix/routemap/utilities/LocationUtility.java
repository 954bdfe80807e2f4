/*
 * Looks up addresses with the platform Geocoder, either from a place name or from a map position.
 * Each call starts its own thread, runs the lookup there and sends the outcome as a Message to a
 * handler. The handler is created by the calling thread, so calls must come from a thread with a
 * Looper. The handler then calls the listener on that calling thread. In each message, arg1
 * selects the callback (0 error, 1 by name, 2 by position) and arg2 carries the caller's request
 * code.
 */
package com.fenritix.routemap.utilities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationUtility {
    private Context mContext;
    /**
     * Read when each result is delivered, not when the lookup starts, so it must be set before
     * results arrive. While it is null, results are dropped.
     */
    private IListenerGeolocationName mListener;

    public LocationUtility(Context context) {
        mContext = context;
    }

    public void GetListOfAddressByName(final String locationAddress, final int maxResult, final int requestCode) {
        // Built here, on the caller's thread, so the handler runs callbacks there and not on the
        // worker thread.
        final Handler handler = new GeocoderHandler();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                message.arg2 = requestCode;

                ArrayList<Address> listOfAddress = new ArrayList<Address>();

                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

                try {
                    // Only IOException is turned into an error message. Any other exception ends
                    // the thread, and no callback is sent.
                    List<Address> addresses = geocoder.getFromLocationName(locationAddress, maxResult);
                    // A null result is passed on as an empty list, so listeners never receive null
                    // on success.
                    if (addresses != null) {
                        for (int i = 0; i < addresses.size(); i++) {
                            listOfAddress.add(addresses.get(i));
                        }
                    }

                    message.obj = listOfAddress;
                    message.arg1 = 1; // listener OnCompletedByName
                    handler.sendMessage(message);
                    return;
                }
                catch (IOException ce) {
                    // The text may be null. The request code is set in arg2 but is not passed to
                    // OnError.
                    message.obj = ce.getLocalizedMessage();
                    message.arg1 = 0; // listener OnError
                    handler.sendMessage(message);
                    return;
                }
            }
        };
        thread.start();
    }

    public void GetListOfAddressByPosition(final LatLng refPosition, final int maxResult, final int requestCode) {
        final Handler handler = new GeocoderHandler();
        Thread thread = new Thread() {
            @Override
            public void run() {
                Message message = new Message();
                message.arg2 = requestCode;

                ArrayList<Address> listOfAddress = new ArrayList<Address>();

                Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

                try {
                    // Same flow as the name lookup, but a success is tagged 2 so the handler calls
                    // OnCompletedByPosition.
                    List<Address> addresses = geocoder.getFromLocation(refPosition.latitude, refPosition.longitude, maxResult);
                    if (addresses != null) {
                        for (int i = 0; i < addresses.size(); i++) {
                            listOfAddress.add(addresses.get(i));
                        }
                    }

                    message.obj = listOfAddress;
                    message.arg1 = 2; // listener OnCompletedByPosition
                    handler.sendMessage(message);
                    return;
                }
                catch (IOException ce) {
                    message.obj = ce.getLocalizedMessage();
                    message.arg1 = 0;
                    handler.sendMessage(message);
                    return;
                }
            }
        };
        thread.start();
    }

    /**
     * Joins all address lines with single spaces. Each line gets a trailing space, and the last
     * one is cut off. Example: lines "A" and "B" give "A B " and then "A B".
     */
    public String GetName(Address place) {
        String result = "";
        for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
            result += (place.getAddressLine(i) + " ");
        }

        // With no address lines the loop does not run, and the empty string is returned here.
        if (result.isEmpty()) {
            return result;
        }
        return result.substring(0, result.length() - 1);
    }

    public void SetListener(IListenerGeolocationName listener) {
        mListener = listener;
    }

    public interface IListenerGeolocationName {
        void OnCompletedByName(ArrayList<Address> result, int requestCode);
        void OnCompletedByPosition(ArrayList<Address> result, int requestCode);
        void OnError(String errorMessage);
    }

    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            ArrayList<Address> locationAddresses = new ArrayList<Address>();

            // Values of arg1 other than 0, 1 and 2 are ignored, and no callback runs.
            switch (message.arg1) {
                case 0:
                    String errorMessage = (String) message.obj;
                    if (mListener != null) {
                        mListener.OnError(errorMessage);
                    }
                    break;

                case 1:
                    // The cast is unchecked; it relies on the worker storing an ArrayList of
                    // Address for codes 1 and 2.
                    locationAddresses = (ArrayList<Address>) message.obj;
                    if (mListener != null) {
                        mListener.OnCompletedByName(locationAddresses, message.arg2);
                    }
                    break;

                case 2:
                    locationAddresses = (ArrayList<Address>) message.obj;
                    if (mListener != null) {
                        mListener.OnCompletedByPosition(locationAddresses, message.arg2);
                    }
                    break;
            }
        }
    }
}
