/*
 * Lets the user look up addresses by typed name and hand one back to the calling screen.
 * Initialize finds the views, builds the adapter, LocationUtility and controller, then registers
 * listeners. The search button sends the keyword to LocationUtility and opens the controller's
 * loading dialog, and the name callback closes that dialog and swaps the adapter's list. Tapping a
 * row stores that address in ApplicationState and finishes with RESULT_OK.
 */
package com.fenritix.routemap;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenritix.routemap.adapters.SearchLocationAdapter;
import com.fenritix.routemap.controllers.SearchLocationController;
import com.fenritix.routemap.cores.ApplicationState;
import com.fenritix.routemap.utilities.LocationUtility;

import java.util.ArrayList;

/**
 * Lets the user search for a place by name and returns the chosen address.
 */
public class SearchLocationActivity extends AppCompatActivity {
    /**
     * The activity itself is the context for the adapter, which inflates rows with it, and for
     * LocationUtility.
     */
    private Context mContext = this;

    /**
     * Only the initial empty list given to the adapter; after the first search the adapter holds
     * the list from the callback instead.
     */
    private ArrayList<Address> mListOfAddress;
    private SearchLocationAdapter mAdapter;
    private SearchLocationController mController;
    private LocationUtility mLocationUtility;


    private RelativeLayout search_location_layout_search;
    private EditText search_location_et_keyword;
    private ImageButton search_location_btn_search;
    private ImageButton search_location_btn_clear_search;
    private ListView search_location_lv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        Initialize();
    }


    public void InitializeComponent() {
        search_location_layout_search = (RelativeLayout) findViewById(R.id.search_location_layout_search);
        search_location_btn_search = (ImageButton) findViewById(R.id.search_location_btn_search);
        search_location_btn_clear_search = (ImageButton) findViewById(R.id.search_location_btn_clear_search);
        search_location_et_keyword = (EditText) findViewById(R.id.search_location_et_keyword);
        search_location_lv_result = (ListView) findViewById(R.id.search_location_lv_result);
    }

    /**
     * Order matters: views must be found before events attach listeners to them, and the adapter
     * and LocationUtility must exist before their listeners are set; the adapter goes onto the
     * ListView last.
     */
    public void Initialize() {
        InitializeComponent();
        InitializeVariables();
        InitializeEvents();
        OnLoaded();
    }


    public void InitializeVariables() {
        mListOfAddress = new ArrayList<>();
        mAdapter = new SearchLocationAdapter(mContext, mListOfAddress);
        mLocationUtility = new LocationUtility(mContext);
        mController = new SearchLocationController(SearchLocationActivity.this);
    }

    public void InitializeEvents() {
        mLocationUtility.SetListener(new LocationUtility.IListenerGeolocationName() {
            @Override
            public void OnCompletedByName(ArrayList<Address> listOfAddress, int requestCode) {
                mController.StopLoading();
                // A null result becomes an empty list, so the adapter's getCount never calls size
                // on null and the list simply shows no rows.
                if (listOfAddress == null)
                    listOfAddress = new ArrayList<>();
                // Replacing the list alone does not redraw; notifyDataSetChanged makes the
                // ListView re-read the count and rows.
                mAdapter.SetListOfAddress(listOfAddress);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnCompletedByPosition(ArrayList<Address> listOfAddress, int requestCode) {

            }

            @Override
            public void OnError(String error) {

            }
        });

        search_location_btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed and untrimmed; an empty field is still sent.
                String locationName = search_location_et_keyword.getText().toString();
                // These are passed unchanged to LocationUtility: at most 10 addresses, and request
                // code 1.
                int maxResults = 10;
                int requestCode = 1;
                mLocationUtility.GetListOfAddressByName(locationName, maxResults, requestCode);
                mController.ShowLoading("Getting Place", "Please wait for several times");
            }
        });


        search_location_btn_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field is cleared; results already listed stay.
                search_location_et_keyword.setText("");
            }
        });


        mAdapter.SetListener(new SearchLocationAdapter.IListenerAddress() {
            @Override
            public void ItemAddressOnClick(View v, Address address) {
                // The chosen address travels through ApplicationState, not the result Intent,
                // which goBack sends with no extras; the caller reads it after RESULT_OK.
                ApplicationState.SetObject(address);
                goBack();
            }

            @Override
            public void ViewMapItemAddressOnClick(View v, Address address) {

            }
        });
    }

    public void OnLoaded() {
        search_location_lv_result.setAdapter(mAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void goBack() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
